/*
 * Starts an update check. It records the reminder mode, reads the saved do-not-remind preference,
 * and sends an XML request to the given URL whose response goes to an UpdateCheckCallback. The
 * static forced and remindEnabled flags are shared with that callback, the dialogs and the
 * downloader.
 */
package com.caldario.rl.notify;

import android.app.Activity;

import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.parser.VersionHandler;

/** 更新管理器 */
public final class UpdateManager {

    Activity activity;
    UpdateCallback listener;
    private String apkUrl;

    public UpdateManager(Activity activity, String apkUrl, UpdateCallback callback) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.listener = callback;
    }

    static boolean forced; // true: 版本过低，强制更新
    static boolean remindEnabled; // true: 启用下次不再提示

    /**
     * 检查版本信息
     *<br/>
     * @param needRemind true(暂时更新)时启用下次不再提示
     */
    public final void checkUpdate(boolean needRemind) {
        // Stored statically before the request is sent, so the dialogs built later read the mode
        // of this check.
        remindEnabled = needRemind;
        boolean remindSaved = AppHelper.getDefaultPreferences().getBoolean("APK_UPDATE_CONFIG", false);

        VersionHandler xmlHandler = new VersionHandler();
        RequestTask request = new RequestTask(apkUrl, new UpdateCheckCallback(this, remindSaved, needRemind));

        // The custom timeouts and the disabled retry apply only in reminder mode.
        if (remindEnabled) {
            request.setConnectTimeout();
            request.setReadTimeout();
            request.disableRetry();
        }
        request.useXmlResponse();
        request.setXmlHandler(xmlHandler);
        request.disableAuth();
        request.execute();
    }
}
