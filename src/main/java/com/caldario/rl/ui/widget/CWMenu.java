/*
 * Draws a row of menu items, with a bar under the selected one and optional dividers between them.
 * A tap calls selectItem, which records the index and may start a 0-to-1 animator. dispatchDraw
 * then reads the animator's fraction to place the bar between where it was last drawn and the
 * target item.
 */
package com.caldario.rl.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.caldario.listener.StyleableIds;

/**
 * The top menu: its child views are the items. A bar under the selected item slides to a tapped
 * item, and the listener is told that item's index. A divider drawable, when given, is drawn
 * between the items.
 */
public class CWMenu extends LinearLayout {

    /**
     * Bar thickness in pixels; without the attribute it is 3 dp, so 9 px at density 3.
     */
    private final int barHeight;
    private final int duration;
    private final Drawable divider;
    private final Paint barPaint = new Paint();
    private HeightListener listener;
    private int selected;
    private ValueAnimator animator;
    private float barLeft;
    private float barRight;
    private float fromLeft;
    private float fromRight;

    public CWMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.cwMenu);
        barHeight = a.getDimensionPixelSize(StyleableIds.cwMenu_scrollRectHeight,
                (int) (3 * getResources().getDisplayMetrics().density));
        // With the default of 0, selectItem moves the bar at once instead of sliding it.
        duration = a.getInt(StyleableIds.cwMenu_duration, 0);
        divider = a.getDrawable(StyleableIds.cwMenu_divierRes);
        a.recycle();
        barPaint.setColor(0xFFF4760F);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation finishes get a click listener; each lambda keeps
        // its own copy of index.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                selectItem(index);
                if (listener != null) {
                    listener.onPageSelected(index);
                }
            });
        }
    }

    public void setListener(HeightListener listener) {
        this.listener = listener;
    }

    /** Moves the selection bar to the item at index without telling the listener. */
    public void selectItem(int index) {
        // Ignores indexes out of range and the current item; selected starts at 0, so item 0 is
        // selected before any tap.
        if (index < 0 || index >= getChildCount() || index == selected) {
            return;
        }
        selected = index;
        // A new slide starts from the bar's last drawn place, so a quick second tap continues from
        // mid-way.
        if (animator != null) {
            animator.cancel();
        }
        // Before layout there are no item edges to slide between, so the bar is just redrawn at
        // the target.
        if (duration <= 0 || getWidth() == 0) {
            invalidate();
            return;
        }
        fromLeft = barLeft;
        fromRight = barRight;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(anim -> invalidate());
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider != null) {
            // Each divider is centred on an item's left edge, 1 px wide if the drawable has no
            // width; a 4 px divider at x=100 spans 98 to 102.
            int width = divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : 1;
            for (int i = 1; i < getChildCount(); i++) {
                int x = getChildAt(i).getLeft();
                divider.setBounds(x - width / 2, 0, x - width / 2 + width, getHeight());
                divider.draw(canvas);
            }
        }
        View child = getChildAt(selected);
        if (child == null) {
            return;
        }
        barLeft = child.getLeft();
        barRight = child.getRight();
        if (animator != null && animator.isRunning()) {
            // Linear blend of the edges: from 0..100 to 100..200 at fraction 0.5 gives 50..150.
            float f = animator.getAnimatedFraction();
            barLeft = fromLeft + (barLeft - fromLeft) * f;
            barRight = fromRight + (barRight - fromRight) * f;
        }
        // Drawn after the children so the bar lies on top, along the bottom edge.
        canvas.drawRect(barLeft, getHeight() - barHeight, barRight, getHeight(), barPaint);
    }
}
