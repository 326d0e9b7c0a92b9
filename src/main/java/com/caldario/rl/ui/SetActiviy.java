/*
 * Settings screen with about, problem report and update check entries, and with the app version
 * from ReportUtil shown in a text view.
 */
package com.caldario.rl.ui;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.ReportUtil;

public class SetActiviy extends CWBaseActivity {

	Context context;

	@Override
	protected int getLayoutId() {
		// context is set inside getLayoutId, so it has to be assigned before any click; the click
		// listeners and UpdateCheckCallback read it.
		this.context = this;
		return R.layout.set;
	}

	@Override
	protected void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.set_loading);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.set_about).setOnClickListener(new OpenAboutListener(this));
		findViewById(R.id.set_problem).setOnClickListener(new OpenProblemReportListener(this));
		findViewById(R.id.set_more).setOnClickListener(new CheckUpdateClickListener(this));
	}

	@Override
	protected void initData() {
		String versionName = ReportUtil.getVersionName(this);
		((TextView) findViewById(R.id.about_version)).setText(versionName);
	}

	/**
	 * Shown while an update check runs; CheckUpdateClickListener uses its visibility as the busy
	 * flag.
	 */
	ProgressBar loadingBar;
}
