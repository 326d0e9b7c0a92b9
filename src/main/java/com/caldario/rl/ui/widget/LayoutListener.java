package com.caldario.rl.ui.widget;

/**
 * Told by CWFrameLayout its height once it has been laid out.
 */
public interface LayoutListener {

    /**
     * Height in pixels, always above zero, given once per listener.
     */
    void onLayoutReady(int height);
}
