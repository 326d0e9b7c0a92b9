package com.caldario.rl.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two rows of text items, one above the other. The selected item of each row is drawn on that
 * row's background drawable; a tap selects an item and tells its row's listener the index.
 */
public class RLDoubleLevelMenu extends LinearLayout {

    private final Row firstRow;
    private final Row secondRow;

    public RLDoubleLevelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstRow = new Row(context);
        secondRow = new Row(context);
        addView(firstRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(secondRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFirstLevelItems(String[] labels) {
        firstRow.setItems(labels);
    }

    public void setSecondLevelItems(String[] labels) {
        secondRow.setItems(labels);
    }

    /** Marks the item selected without telling the listener. */
    public void selectFirstLevel(int index) {
        firstRow.select(index);
    }

    /** Marks the item selected without telling the listener. */
    public void selectSecondLevel(int index) {
        secondRow.select(index);
    }

    public void setFirstLevelListener(ItemSelectListener listener) {
        firstRow.listener = listener;
    }

    public void setSecondLevelListener(ItemSelectListener listener) {
        secondRow.listener = listener;
    }

    public void setFirstLevelBackground(Drawable background) {
        firstRow.setSelectedBackground(background);
    }

    public void setSecondLevelBackground(Drawable background) {
        secondRow.setSelectedBackground(background);
    }

    /** One horizontal row of equally wide items. */
    private static final class Row extends LinearLayout {

        ItemSelectListener listener;
        private Drawable selectedBackground;
        private int selected;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        void setItems(String[] labels) {
            removeAllViews();
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < labels.length; i++) {
                final int index = i;
                TextView item = new TextView(getContext());
                item.setText(labels[i]);
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(v -> {
                    select(index);
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                });
                addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            select(Math.max(0, Math.min(selected, labels.length - 1)));
        }

        void setSelectedBackground(Drawable background) {
            selectedBackground = background;
            select(selected);
        }

        void select(int index) {
            selected = index;
            // All old backgrounds go first: clearing a view's background also clears the callback
            // of the drawable it shares with the newly selected item.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setBackground(null);
            }
            if (index >= 0 && index < getChildCount()) {
                getChildAt(index).setBackground(selectedBackground);
            }
        }
    }
}
