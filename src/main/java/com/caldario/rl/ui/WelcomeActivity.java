/*
 * Splash screen: it sends a count report, records the start time and runs an update check. The
 * check's WelcomeCallback later opens MainActivity.
 */
package com.caldario.rl.ui;

import android.content.Intent;

import com.caldario.listener.R;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.notify.UpdateManager;

import java.util.Date;

public class WelcomeActivity extends CWBaseActivity {

	void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the welcome screen, so back from the main screen does not return here.
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.welcome;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
		ReportUtil.sendCountReport(this);
		long startTime = new Date().getTime();
		UpdateManager manager = new UpdateManager(this, ServerUrls.updateXmlUrl, new WelcomeCallback(this, startTime));
		manager.checkUpdate(true);
	}
}
