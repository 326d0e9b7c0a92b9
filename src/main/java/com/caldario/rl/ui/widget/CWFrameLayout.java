package com.caldario.rl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells its listener its height once it has been laid out with a non-zero
 * height (or at once, when the listener is set after that).
 */
public class CWFrameLayout extends FrameLayout {

    private LayoutListener listener;
    private boolean reported;

    public CWFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(LayoutListener listener) {
        this.listener = listener;
        // Reset so a new listener is told the height even if an earlier one was.
        reported = false;
        reportHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        reportHeight();
    }

    private void reportHeight() {
        // A zero-height layout is skipped; the first pass with a height above zero reports.
        if (listener != null && !reported && getHeight() > 0) {
            reported = true;
            listener.onLayoutReady(getHeight());
        }
    }
}
