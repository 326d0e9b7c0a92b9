/*
 * Swipeable guide screen: a ViewPager shows one page for each drawable in GUIDE_IMAGES through
 * GuidePagerAdapter. A row of small indicator images, one per page, is added to the pointers
 * layout and kept in pointerViews. The page change listener receives this activity.
 */
package com.caldario.rl.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldario.listener.R;
import com.caldario.listener.adapter.GuidePagerAdapter;

public class FunctionGuideActivity extends CWBaseActivity {

    private ViewPager pager;

    private GuidePagerAdapter pagerAdapter;

    private LinearLayout pointerLayout;

    private Context context;

    /**
     * Its length sets both the page count and the number of indicators, so adding a drawable adds
     * a page and a dot.
     */
    private static final int[] GUIDE_IMAGES = { R.drawable.welcome, R.drawable.main_bg };

    /**
     * Sized from GUIDE_IMAGES so that index i belongs to page i.
     */
    ImageView[] pointerViews = new ImageView[GUIDE_IMAGES.length];

    @Override
    protected final int getLayoutId() {
        // context is set here because the base onCreate calls getLayoutId before initData uses it.
        context = this;
        return R.layout.function_guide;
    }

    @Override
    protected final void initViews() {
        pager = (ViewPager) findViewById(R.id.function_pager);
        pointerLayout = (LinearLayout) findViewById(R.id.pointers);
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
        pagerAdapter = new GuidePagerAdapter(GUIDE_IMAGES, context);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));

        // 每页一个指示点
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.cw_dialog_default_icon);
            // 20 by 20 with a left margin of 10; LayoutParams takes raw pixels, so the on-screen
            // size changes with screen density.
            LinearLayout.LayoutParams lays = new LinearLayout.LayoutParams(20, 20);
            lays.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(lays);
            pointerLayout.addView(imageView);
            pointerViews[i] = imageView;
        }
    }
}
