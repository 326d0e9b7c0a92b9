package com.caldario.rl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldario.rl.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the launcher activity under Robolectric, lets the splash run its
 * update check against the server stand-in and open MainActivity, and saves that screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.launch();
        // Two more seconds of app clock so the screen settles before it is captured.
        AppRun.idle(2000);
        View screen = main.getWindow().getDecorView();
        // The laid-out decor view gives the size; NATIVE graphics mode is what makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, printed as an absolute path so the file can be found.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity screen: " + file);
    }
}
