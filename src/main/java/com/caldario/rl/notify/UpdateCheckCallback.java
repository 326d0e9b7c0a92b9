/*
 * Decides, once the version check returns, whether to force an update, offer one, or report that
 * none is needed. It compares the installed versionCode with the server's minimum and latest
 * codes. For a forced update it sets the shared UpdateManager.forced flag, and it wires dialog
 * buttons to the listener classes that lead to ApkDownloader. Errors and the case that needs no
 * dialog go straight to the manager's callback.
 */
package com.caldario.rl.notify;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.download.Logger;
import com.caldario.rl.parser.VersionHandler;
import com.caldario.rl.model.Question;
import com.caldario.rl.ui.widget.SingleChoiceDialog;

/** 当前App版本检查回调 */
final class UpdateCheckCallback extends ResponseCallback {

    final UpdateManager manager;
    /**
     * Holds the saved do-not-remind preference and the needRemind argument, both captured when the
     * check started.
     */
    private final boolean remindSaved;
    private final boolean remindEnabled;

    UpdateCheckCallback(UpdateManager manager, boolean remindSaved, boolean remindEnabled) {
        this.manager = manager;
        this.remindSaved = remindSaved;
        this.remindEnabled = remindEnabled;
    }

    @Override
    public final void onError(int errorType) {
        Logger.logError("更新应用出错" + "    errorType:" + errorType);
        if (null != manager.listener) {
            // Errors pass this string flag, so the caller can tell them apart from the integer 1
            // sent when no prompt is needed.
            manager.listener.onResult("UPDATE_FLAG_ERROR");
        }
    }

    @Override
    public final void onSuccess(XmlResponseHandler xmlHandler) {
        // The cast relies on UpdateManager having set a VersionHandler on the request.
        Question updateInfo = ((VersionHandler) xmlHandler).getVersionInfo();

        PackageInfo packageInfo = AppHelper.getPackageInfo(manager.activity);
        // Without package info the local code is -1, so any server code of 0 or more counts as
        // newer.
        int local_version = packageInfo != null ? packageInfo.versionCode : -1;

        /*  本地版本号VS服务器版本号，服务器版本号分为最局版本号和最新版本号 */
        if (updateInfo.getMinVersionCode() > local_version) {// 强制更新
            // Set before any dialog appears, so later steps, including the download and its error
            // handling, treat the update as forced.
            manager.forced = true;
            SingleChoiceDialog dialog = new SingleChoiceDialog(manager.activity);
            dialog.setTitle(R.string.version_too_low_alert);
            dialog.setCancelable(false);
            dialog.hideContent().setPositiveButton(R.string.button_ok, new ShowUpdateDialogListener(this, updateInfo))
                    .setNegativeButton(R.string.button_cancel, new ExitOnClickListener(this));
            try {
                dialog.show();
            } catch (Exception e) {
            }
        } else if (updateInfo.getVersionCode() > local_version && (!remindSaved || !remindEnabled)) {// 最新版本更新
            SingleChoiceDialog dialog = new SingleChoiceDialog(manager.activity);
            View updateView = LayoutInflater.from(manager.activity).inflate(R.layout.apk_update_info, null);
            CheckBox noRemindBox = (CheckBox) updateView.findViewById(R.id.noRemainMe);
            if (manager.forced || !manager.remindEnabled) {
                noRemindBox.setVisibility(View.INVISIBLE);
            }
            noRemindBox.setOnCheckedChangeListener(new RemindCheckListener(manager));
            TextView updateInfosView = (TextView) updateView.findViewById(R.id.updateInfos);

            String[] detailUpdateInfo = updateInfo.getUpdateInfo();
            String updateInfos = "";
            for (String string : detailUpdateInfo) {
                updateInfos += string + "\n";
            }
            dialog.setTitle(manager.activity.getString(R.string.update_info, updateInfo.getVersionName()));
            dialog.setIcon(R.drawable.ic_launcher);
            updateInfosView.setText(updateInfos);
            dialog.setContentView(updateView);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.update_immediately, new DownloadClickListener(manager, updateInfo))
                    .setNegativeButton(R.string.update_temporary, new SkipClickListener(manager));
            dialog.show();
        } else if (null != manager.listener) {// 无需弹出更新提示
            manager.listener.onResult(1);
        }
    }
}
