/*
 * Wraps an Android Toast: makeText builds the toast at once, and show on the wrapper displays it,
 * so a caller keeps one object for both steps.
 */
package com.caldario.rl.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A thin wrapper around a Toast.
 */
public final class ToastUtil {

    private final Toast toast;

    private ToastUtil(Toast toast) {
        this.toast = toast;
    }

    public static ToastUtil makeText(Context context, String text, int duration) {
        return new ToastUtil(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
