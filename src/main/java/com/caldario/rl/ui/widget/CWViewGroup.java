/*
 * Lays out the children as full-size pages in a row and shows one by scrolling the group. Page i
 * starts at i times the group's width. Touches reach the pages until a mostly sideways drag passes
 * the touch slop. onInterceptTouchEvent then claims the gesture, and onTouchEvent moves the
 * content with the finger. On release, the drag distance and fling speed pick a neighbouring page.
 * setCurrentPage reports the new page to the listener; showPage only moves to it.
 */
package com.caldario.rl.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.caldario.listener.StyleableIds;

/**
 * Pages side by side, each as large as the group, one shown at a time. A horizontal swipe moves
 * to the next or previous page and tells the listener the new page's index.
 */
public class CWViewGroup extends ViewGroup {

    private final int touchSlop;
    private final int minFlingVelocity;
    private SizeListener listener;
    private int currentPage;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;

    public CWViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.cwViewGroup);
        // Page shown first, taken from the layout attribute; 0 by default.
        currentPage = a.getInt(StyleableIds.cwViewGroup_default_screen, 0);
        a.recycle();
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // A fling must reach four times the system's minimum fling speed to turn the page.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page and tells the listener. */
    public void setCurrentPage(int page) {
        showPage(page);
        if (listener != null) {
            listener.onPageSelected(currentPage);
        }
    }

    /** Shows the page without telling the listener. */
    public void showPage(int index) {
        // Clamped to the pages that exist; with no children, min gives -1 and max raises it to 0.
        currentPage = Math.max(0, Math.min(index, getChildCount() - 1));
        // Before the first layout the width is 0, so this scrolls to 0; onLayout scrolls again
        // once the width is known.
        scrollTo(currentPage * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page is measured to exactly the group's own size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, height);
        }
        // Skipped during a drag, so a relayout does not snap the content away from the finger.
        if (!dragging) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Only a move past the slop that is more sideways than vertical is taken; vertical
                // gestures stay with the pages.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Events are tracked here too, so the fling speed includes movement from before the
        // gesture was claimed.
        trackVelocity(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                trackVelocity(event);
                // Returning true on the down is what makes the later moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    // The page's start minus the finger's travel: at width 480 on page 1, a finger
                    // 100 px to the left gives 580. The result is then clamped between the first
                    // and last pages.
                    int x = (int) (currentPage * getWidth() - dx);
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(event);
                // Speed in pixels per second; a positive value means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                float distance = event.getX() - downX;
                int page = currentPage;
                // A right drag of over a quarter width (120 px at width 480), or a fast enough
                // right fling, goes back one page. The mirrored case goes forward one page.
                if (dragging && (distance > getWidth() / 4f || velocity > minFlingVelocity)) {
                    page--;
                } else if (dragging && (distance < -getWidth() / 4f || velocity < -minFlingVelocity)) {
                    page++;
                }
                // Clears dragging and recycles the tracker before the snap; the next gesture
                // obtains a new tracker.
                endTouch();
                page = Math.max(0, Math.min(page, getChildCount() - 1));
                if (page != currentPage) {
                    setCurrentPage(page);
                } else {
                    showPage(currentPage);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                // A cancelled gesture returns to the page it started on.
                showPage(currentPage);
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent event) {
        // The tracker is cleared here for reuse; only endTouch recycles it.
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
