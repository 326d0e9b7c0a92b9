/*
 * Keeps the guide screen's page indicators in step with the pager: on each page change the
 * indicator at the selected index gets one drawable and every other indicator gets the other.
 */
package com.caldario.rl.ui;

import android.support.v4.view.ViewPager;

import com.caldario.listener.R;

final class GuidePageChangeListener
    extends ViewPager.SimpleOnPageChangeListener
{

    final FunctionGuideActivity activity;

    GuidePageChangeListener(FunctionGuideActivity functionguideactivity)
    {
        activity = functionguideactivity;
    }

    // Highlights the indicator of the selected guide page.
    @Override
    public final void onPageSelected(int position)
    {
        // If position lies outside pointerViews, no indicator is highlighted.
        for(int i = 0; i < activity.pointerViews.length; i++)
            if(i == position)
                activity.pointerViews[i].setBackgroundResource(R.drawable.cw_dialog_alert_icon);
            else
                activity.pointerViews[i].setBackgroundResource(R.drawable.cw_dialog_default_icon);

    }

}
