package com.caldario.rl.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage and count reports, and the app's version name and file locations.
 */
public final class ReportUtil {

    /**
     * Sends the usage report for one ActionType code; the reply is not read.
     */
    public static void sendReport(int code, Context context) {
        Map params = new HashMap();
        // The action picks the endpoint through the RequestTask resolver.
        params.put("action", ServerUrls.uploadOperationAction);
        params.put("code", String.valueOf(code));
        params.put("version", getVersionName(context));
        // Sent without a dialog and with retry on, so a network failure sends the report a second
        // time.
        new RequestTask(params, new ResponseCallback()).execute();
    }

    /**
     * Sends the count report for this start of the app.
     */
    public static void sendCountReport(Activity activity) {
        Map params = new HashMap();
        params.put("action", ServerUrls.countUserAction);
        params.put("version", getVersionName(activity));
        new RequestTask(params, new ResponseCallback()).execute();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = AppHelper.getPackageInfo(context);
        // Empty string when no PackageInfo comes back.
        return info != null ? info.versionName : "";
    }

    /**
     * Folder of the cached cover images, ending in '/'.
     */
    public static String getImageDir() {
        return AppHelper.getRListenerDir() + "/images/";
    }

    /**
     * File that keeps the last page of the book catalogue.
     */
    public static String getLastViewInfoPath() {
        return AppHelper.getRListenerDir() + "/lastview";
    }
}
