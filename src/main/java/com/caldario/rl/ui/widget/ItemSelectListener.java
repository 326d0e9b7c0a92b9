package com.caldario.rl.ui.widget;

/**
 * Told which item of an RLDoubleLevelMenu row was tapped.
 */
public interface ItemSelectListener {

    /**
     * Called only on a tap, after the row has marked the item selected.
     */
    void onItemSelected(int position);
}
