package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import com.caldario.rl.download.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() {
        String url = "http://graph.wordapp.example/cover/1001.png";
        String path = ReportUtil.getImageDir() + ImageLoader.getCachePath(url);
        final Object[] got = new Object[2];
        Bitmap b = ImageLoader.loadBitmap(path, url, "tag", new ImageCallback() {
            public void onLoaded(Bitmap bitmap, Object o) { got[0] = bitmap; System.out.println("loaded " + bitmap); }
            public void onLoadFailed(Object o) { got[1] = o; System.out.println("failed"); }
        });
        System.out.println("direct " + b + " path " + path);
        until(() -> got[0] != null || got[1] != null);
        System.out.println("exists " + new java.io.File(path).exists());
    }
}
