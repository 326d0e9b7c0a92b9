package com.caldario.rl.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two rows of text items, one above the other. The selected item of each row is drawn on that
 * row's background drawable; a tap selects an item and tells its row's listener the index.
 * Each row scrolls sideways when its items don't fit.
 */
public class RLDoubleLevelMenu extends LinearLayout {

    private final Row firstRow;
    private final Row secondRow;

    public RLDoubleLevelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstRow = new Row(context);
        secondRow = new Row(context);
        // Each row is full width and as tall as its items.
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

    /**
     * One horizontal row of items as wide as their labels, filling the row when they fit and
     * scrolling sideways when they don't; the selected item is scrolled into view.
     */
    private static final class Row extends HorizontalScrollView {

        /**
         * Set directly by the outer class.
         */
        ItemSelectListener listener;
        private final LinearLayout items;
        private Drawable selectedBackground;
        /**
         * Kept across setItems and clamped to the new count.
         */
        private int selected;
        /**
         * Scrolling needs laid-out positions, so select marks it and onLayout performs it.
         */
        private boolean scrollPending;

        Row(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            // Lets the items stretch to the row's width when they fit.
            setFillViewport(true);
            items = new LinearLayout(context);
            items.setOrientation(HORIZONTAL);
            addView(items, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setItems(String[] labels) {
            items.removeAllViews();
            // 8 dp, 16 px at density 2.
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
                // Weight 1 shares leftover width when the row is filled; otherwise each item keeps
                // its label's width.
                items.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
            }
            // With 3 labels a previous selection of 5 becomes 2; no labels gives 0 with nothing
            // highlighted.
            select(Math.max(0, Math.min(selected, labels.length - 1)));
        }

        void setSelectedBackground(Drawable background) {
            selectedBackground = background;
            // Reapplied so the current item shows the new drawable at once.
            select(selected);
        }

        void select(int index) {
            // An out-of-range index highlights nothing and scrolls nowhere.
            selected = index;
            // All old backgrounds go first: clearing a view's background also clears the callback
            // of the drawable it shares with the newly selected item.
            for (int i = 0; i < items.getChildCount(); i++) {
                items.getChildAt(i).setBackground(null);
            }
            if (index >= 0 && index < items.getChildCount()) {
                items.getChildAt(index).setBackground(selectedBackground);
            }
            scrollPending = true;
            // The pending scroll runs in the layout this requests.
            requestLayout();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Null for an index outside the items.
            View item = items.getChildAt(selected);
            if (scrollPending && item != null) {
                scrollPending = false;
                // Centred where it can be; scrollTo keeps the row within its ends.
                scrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // A row wider than the screen keeps its sideways drags from the pages around it.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && (canScrollHorizontally(1) || canScrollHorizontally(-1))) {
                // Holds until this gesture ends; a row that fits lets the parent take swipes.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(event);
        }
    }
}
