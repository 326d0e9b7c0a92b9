package com.caldario.rl.ui.widget;

/**
 * Told by CWMenu the index of the tapped menu item.
 */
public interface HeightListener {

    /**
     * Called after the bar starts moving; selectItem alone never calls it.
     */
    void onPageSelected(int index);
}
