/*
 * Downloads an update APK into a fixed directory and shows its progress in a dialog or, after the
 * user sends it to the background, in an ongoing status-bar notification. showDownloadDialog
 * checks the file name, clears any old file, shows the dialog and enqueues the download with a
 * DownloadProgressListener, which then calls back into updateProgress and onDownloadFinished. The
 * inBackground flag, the animation index and the static UpdateManager.forced flag are shared with
 * the listener classes and decide which path runs at each step.
 */
package com.caldario.rl.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.DownloadManager;
import com.caldario.rl.download.Logger;
import com.caldario.rl.ui.InstallActivity;
import com.caldario.rl.ui.widget.SingleChoiceDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/** APK下载器 */
public final class ApkDownloader {

    /**
     * Target directory for every download. The constructor creates it if it is missing, and
     * isInDownloadDir treats it as the boundary that a file name must stay within.
     */
    public static final String downloadDir = AppHelper.getCaldarioDir() + "/download/";
    /**
     * Static copy of the most recently constructed instance's notifier. Each construction replaces
     * it, and getNotificationManager exposes it to code that holds no instance.
     */
    private static NotificationManager notificationManager;

    final Activity activity;
    final Resources resources;
    final String versionName;
    UpdateCallback callback;
    final Notification notification;
    final NotificationManager notifier;
    final String fileName;
    final String downloadUrl;
    /**
     * Set by BackgroundDownloadListener. Once true, progress goes to the notification, and
     * completion posts an install notification instead of launching the installer.
     */
    boolean inBackground;
    DecimalFormat percentFormat = new DecimalFormat("0.00");

    /** 定义通知栏的icon数组 */
    final int[] animFrames = {
            R.drawable.stat_sys_download_anim1,
            R.drawable.stat_sys_download_anim2,
            R.drawable.stat_sys_download_anim3,
            R.drawable.stat_sys_download_anim4,
            R.drawable.stat_sys_download_anim5 };
    final int animFrameCount = animFrames.length;
    /** 通知栏icon数组下标移位器 */
    int animIndex = 0;

    public ApkDownloader(Activity activity, String versionName, String fileName, String downloadUrl,
            UpdateCallback listener) {
        this.activity = activity;
        this.versionName = versionName;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.callback = listener;

        File downloadPath = new File(downloadDir);
        if (!downloadPath.exists()) {
            downloadPath.mkdirs();
        }
        // 设置通知栏相关参数
        this.notifier = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager = notifier;
        this.resources = activity.getResources();
        String appName = resources.getString(R.string.app_name);
        // The notification starts on the first frame with a ticker built from the app name. Its
        // custom view holds the name and version, and updateProgress fills in the progress fields
        // later.
        this.notification = new Notification(animFrames[0], resources.getString(R.string.downing_update, appName),
                System.currentTimeMillis());
        RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.download_notice_view);
        notificationView.setTextViewText(R.id.app_version_info, appName + "    "
                + resources.getString(R.string.version_code, versionName));
        this.notification.contentView = notificationView;
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /** 更新进度 */
    final void updateProgress(int downloadedSize, int totalSize) {
        // Clamps overshoot so the bar and the percentage stop at 100, e.g. 2100 of 2048 is shown
        // as 2048 of 2048. A zero total makes the float division give NaN instead of throwing.
        if (downloadedSize > totalSize) {
            downloadedSize = totalSize;
        }
        RemoteViews notView = notification.contentView;
        notView.setImageViewResource(R.id.download_indicate, animFrames[animIndex]);
        // Example: 512 of 2048 gives 512 * 100 / 2048 = 25, formatted as 25.00%.
        notView.setTextViewText(R.id.download_percent,
                percentFormat.format(downloadedSize * 100f / totalSize) + "%");
        notView.setProgressBar(R.id.download_progress, totalSize, downloadedSize, false);
        notification.icon = animFrames[animIndex];
        notification.tickerText = "sss";
        notView.setTextViewText(R.id.download_app_size, totalSize + "kb");
        // The ongoing flag keeps the notification from being swiped away while the download runs;
        // onDownloadFinished drops it later.
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity,
                InstallActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // Posting under the same NOTIFICATION_ID replaces the earlier notification, so each call
        // updates one entry instead of stacking new ones.
        notifier.notify(NOTIFICATION_ID, notification);

        // Advances after drawing, so the next call shows the next frame.
        if (++animIndex >= animFrameCount) {
            animIndex = 0;
        }
    }

    final void onDownloadFinished(SingleChoiceDialog updateDialog) {
        // In the foreground, the method dismisses the dialog, removes any progress notification
        // and opens the system installer on the saved file.
        if (!inBackground) {
            updateDialog.dismiss();
            notifier.cancel(NOTIFICATION_ID);
            Uri uri = Uri.parse("file://" + downloadDir + fileName);
            
            Logger.logInfo(downloadDir + fileName);
            
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(i);

            // A forced update finishes the activity instead of notifying the callback. Otherwise
            // the callback gets a result with no arguments.
            if (!UpdateManager.forced) {
                if (callback != null) {
                    callback.onResult();
                }
            } else {
                activity.finish();
            }
        } else {
            // In the background the callback already ran when the user moved the download there,
            // so completion only posts a finished notification. That notification opens
            // InstallActivity with the file path as an extra keyed by the directory string.
            Intent intent = new Intent(activity, InstallActivity.class);
            intent.putExtra(downloadDir, downloadDir + fileName);
            // Dropping FLAG_ONGOING_EVENT lets the user clear the finished notification.
            notification.flags = Notification.FLAG_SHOW_LIGHTS;
            notification.icon = R.drawable.ic_notification;

            PendingIntent pendingintent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(activity, activity.getString(R.string.download_complete),
                    activity.getString(R.string.update_download_complete), pendingintent);
            notifier.notify(NOTIFICATION_ID, notification);
        }
    }

    /** 提示下载对话框 */
    public final void showDownloadDialog() {
        // Rejects names that resolve outside the download directory. For a forced update the
        // method just logs and returns; otherwise it tells the callback the flow has ended.
        if (!isInDownloadDir(fileName)) {
            Logger.logError("更新包文件名无效" + "     文件名:" + fileName);
            if (callback != null && !UpdateManager.forced) {
                callback.onResult();
            }
            return;
        }
        final DownloadManager downloadManager = DownloadManager.getInstance();

        SingleChoiceDialog downloadDialog = new SingleChoiceDialog(activity);
        View downloadView = LayoutInflater.from(activity).inflate(R.layout.update_download, null);
        ProgressBar downProgress = (ProgressBar) downloadView.findViewById(R.id.downloadProgress);
        TextView downPercent = (TextView) downloadView.findViewById(R.id.downloadPercent);
        TextView downAppSize = (TextView) downloadView.findViewById(R.id.downloadAppSize);
        downloadDialog.setContentView(downloadView);
        downloadDialog.setIcon(R.drawable.stat_sys_download_anim1);
        // The dialog already shows the first frame, so the index moves on and the first progress
        // update shows the second frame.
        animIndex++;
        downloadDialog.setTitle(R.string.downloading);
        // The cancel and background buttons are added only for optional updates, so a forced
        // download offers neither.
        if (!UpdateManager.forced) {
            downloadDialog.setPositiveButton(R.string.button_cancel, new CancelDownloadListener(this, downloadManager)).setNegativeButton(
                    R.string.update_background, new BackgroundDownloadListener(this));
        }
        // Deletes any earlier file at the target path before the dialog appears and the download
        // is enqueued.
        File file = new File(downloadDir + fileName);
        if (file.exists()) {
            file.delete();
        }
        downloadDialog.show();
        downloadManager.enqueue(downloadUrl, downloadDir + fileName, new DownloadProgressListener(this,
                downloadDialog, downProgress, downPercent, downAppSize), downloadUrl);
    }

    /**
     * Compares canonical paths, which resolve ".." segments. The base ends with a separator, so a
     * sibling folder such as ".../download2/x.apk" fails the prefix test, and so does an empty
     * name, which resolves to the directory itself. "a.apk" passes and "../a.apk" fails. Any
     * IOException counts as outside.
     */
    private static boolean isInDownloadDir(String name) {
        try {
            String base = new File(downloadDir).getCanonicalPath() + File.separator;
            return new File(downloadDir + name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /** 下载通知 ID */
    public final static int NOTIFICATION_ID = 90465501;
}
