/*
 * Clears the download notification, then hands an APK file path from the launching intent to the
 * system package installer and closes itself at once. The result callback only logs the request
 * and result codes.
 */
package com.caldario.rl.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.caldario.rl.notify.ApkDownloader;
import com.caldario.rl.download.Logger;

public class InstallActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, 
        Intent data) {
        Logger.logDebug("requestCode:" + requestCode + "     resultCode:" + resultCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager notificationManager = ApkDownloader.getNotificationManager();
        if (notificationManager != null)
            notificationManager.cancel(ApkDownloader.NOTIFICATION_ID);
        String apkPath = getIntent().getStringExtra(ApkDownloader.downloadDir);
        // A missing or empty path skips the installer launch, but the activity still finishes.
        if (apkPath != null && !"".equals(apkPath)) {
            Uri uri = Uri.parse("file://" + apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivityForResult(intent, 0);
        }
        finish();
    }
}
