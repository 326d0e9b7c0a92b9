/*
 * About screen that shows the app's version name, taken from ReportUtil and formatted into a
 * string resource, and offers a back button. The base class calls getLayoutId, initViews,
 * initListeners and initData in that order from onCreate.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.ReportUtil;

public class AboutActivity extends CWBaseActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected final void initViews() {
        TextView versionTv = (TextView) findViewById(R.id.about_version);
        // cur_version is a format string, and the version name fills its placeholder.
        String version = getString(R.string.cur_version, ReportUtil.getVersionName(this));
        versionTv.setText(version);
    }

    @Override
    protected final void initListeners() {
        // Only the back view gets a listener, so it is the one control on this screen that reacts
        // to taps.
        findViewById(R.id.back).setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    protected final void initData() {
        View titleView = findViewById(R.id.about_titlecontainer);
        RelativeLayout.LayoutParams lpParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Sets the title bar height from MainActivity.menuHeight, which must already be set
        // before this screen is built.
        lpParams.height = MainActivity.menuHeight;
        titleView.setLayoutParams(lpParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
