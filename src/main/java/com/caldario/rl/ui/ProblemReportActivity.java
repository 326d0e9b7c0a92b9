package com.caldario.rl.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.listener.R;

public class ProblemReportActivity extends CWBaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.problem_report;
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.title_title)).setText(getString(R.string.problem));
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.back).setOnClickListener(new ProblemReportBackListener(this));
	}

	@Override
	protected void initData() {
		View titleCont = findViewById(R.id.about_titlecontainer);
		// The title bar height is copied from MainActivity.menuHeight, which the main height
		// listeners set from the menu height.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleCont.getLayoutParams();
		// If this page opens before any height callback has run, the height is whatever
		// menuHeight holds at that point.
		params.height = MainActivity.menuHeight;
		titleCont.setLayoutParams(params);
	}
}
