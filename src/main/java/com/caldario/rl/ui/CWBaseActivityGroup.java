/*
 * Base ActivityGroup that hosts child activities inside a container view of its own layout.
 * Subclasses supply the layout and the three init steps, which onCreate runs in order after
 * setContentView. The two start methods launch a child through the group's LocalActivityManager
 * under a string id and keep its Window in activityWindow. They then replace whatever the
 * container held with that window's decor view. The back key asks a MainActivity parent to handle
 * it, and falls back to the default handling when the parent returns false or there is none.
 */
package com.caldario.rl.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

public abstract class CWBaseActivityGroup extends ActivityGroup {

    protected Window activityWindow;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    /**
     * Forces the view visible, then clears any running animation so the new one starts from its
     * first frame.
     */
    protected static void startViewAnimation(View v, Animation anim) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
        v.clearAnimation();
        v.startAnimation(anim);
    }

    protected LocalActivityManager localActivityManager;

    private void initActivityManager() {
        // Fetched the first time a child is started and cached after that.
        if (localActivityManager == null) {
            localActivityManager = getLocalActivityManager();
        }
    }

    protected final void startChildActivity(ViewGroup container, Class cls, String id) {
        initActivityManager();

        Intent newIntent = new Intent(this, cls);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id keys the child in the LocalActivityManager, so calls with the same id refer to
        // the same child record.
        activityWindow = localActivityManager.startActivity(id, newIntent);

        // The old content is removed first, so the container holds only the new child's view.
        container.removeAllViews();
        container.addView(activityWindow.getDecorView());
    }

    protected final void startChildActivityWithExtras(ViewGroup container, Class cls, String id, Bundle extras) {
        initActivityManager();
        Intent newIntent = new Intent(this, cls);
        newIntent.putExtras(extras);
        // SINGLE_TOP here, unlike the CLEAR_TOP used in startChildActivity, with the extras
        // attached to the intent.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activityWindow = localActivityManager.startActivity(id, newIntent);
        container.removeAllViews();
        container.addView(activityWindow.getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initViews();
        initListeners();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean flag = false;
            MainActivity parent = (MainActivity) getParent();
            if (parent != null) {
                // Unlike CWBaseActivity, the parent's return value decides whether the key is
                // consumed.
                flag = parent.handleBack(true);
            }

            if (flag) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
