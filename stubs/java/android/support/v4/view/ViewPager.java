// Stand-in for the obfuscated support-library ViewPager: a small working pager. The adapter's
// pages lie side by side, each the pager's size; page 0 shows first; a horizontal swipe of at
// least 25dp moves one page on or back (clamped) and tells the listener.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    private final int touchSlop;
    private final int minSwipe;
    private e adapter;
    private Object[] keys = new Object[0];
    private q listener;
    private int current;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSwipe = (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the adapter and creates all its pages; shows page 0. */
    public void a(e newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < keys.length; i++) {
                adapter.b(this, i);
            }
        }
        adapter = newAdapter;
        int count = adapter == null ? 0 : adapter.a();
        keys = new Object[count];
        for (int i = 0; i < count; i++) {
            keys[i] = adapter.a(this, i);
        }
        current = 0;
        requestLayout();
        scrollTo(0, 0);
    }

    /** Sets the listener told about page changes. */
    public void a(q pageListener) {
        listener = pageListener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            child.layout(position * width, 0, (position + 1) * width, height);
        }
        scrollTo(current * width, 0);
    }

    /** The page position whose key the adapter matches to the view; its child index otherwise. */
    private int positionOf(View child) {
        for (int i = 0; i < keys.length; i++) {
            if (adapter.a(child, keys[i])) {
                return i;
            }
        }
        return indexOfChild(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo((int) (current * getWidth() - dx), 0);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (Math.abs(dx) >= minSwipe) {
                    setCurrent(current + (dx < 0 ? 1 : -1));
                } else {
                    scrollTo(current * getWidth(), 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollTo(current * getWidth(), 0);
                return true;
            default:
                return true;
        }
    }

    /** Shows the page (clamped to the pages there are); tells the listener when it changed. */
    private void setCurrent(int position) {
        int clamped = Math.max(0, Math.min(position, keys.length - 1));
        boolean changed = clamped != current;
        current = clamped;
        scrollTo(current * getWidth(), 0);
        if (changed && listener != null) {
            listener.a(current);
        }
    }
}
