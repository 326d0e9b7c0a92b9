/*
 * Base activity that fixes the setup order for its subclasses: onCreate sets the layout from
 * getLayoutId, then calls initViews, initListeners and initData, and sends volume keys to the
 * music stream. When the activity runs inside a MainActivity parent, the Back and Menu keys are
 * forwarded to it.
 */
package com.caldario.rl.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract class CWBaseActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    public void click(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initViews();
        initListeners();
        initData();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean flag = false;
            // getParent is cast to MainActivity, so a parent of any other type throws
            // ClassCastException.
            MainActivity parent = (MainActivity) getParent();
            if (parent != null) {
                parent.handleBack(true);
                flag = true;
            } else {
                // Without a parent, the normal back action runs, and the key still goes on to
                // super.onKeyDown.
                super.onBackPressed();
                flag = false;
            }

            if (flag) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            MainActivity parent = (MainActivity) getParent();
            if (parent != null) {
                parent.toggleAllBookMenu();
            }
        }

        // The Menu key reaches this line even after toggling the menu, as does every other key.
        return super.onKeyDown(keyCode, event);
    }
}
