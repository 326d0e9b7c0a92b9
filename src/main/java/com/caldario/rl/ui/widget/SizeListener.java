package com.caldario.rl.ui.widget;

/**
 * Told by CWViewGroup the index of the page it moved to.
 */
public interface SizeListener {

    /**
     * Called with the index of the page the view group has just moved to.
     */
    void onPageSelected(int index);
}
