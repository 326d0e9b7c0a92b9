package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;

import com.caldario.rl.ui.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetActiviy set = child(main, "WINDOW_SET");
        LoadingDialog d = new LoadingDialog(set);
        d.show(); System.out.println("1 " + d.isShowing());
        d.dismiss(); System.out.println("2 " + d.isShowing());
        d.show(); System.out.println("3 " + d.isShowing());
        d.dismiss(); idle(100);
        d.show(); System.out.println("4 " + d.isShowing());
    }
}
