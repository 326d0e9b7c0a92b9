/*
 * Static helpers built on one shared Context: preference writes and reads, a connectivity check,
 * this app's package info, and storage directories that are created on demand. setContext stores
 * the Context in a static field that saveBoolean, isNetworkConnected and getDefaultPreferences
 * read, so it has to run before them. getPackageInfo takes its Context as an argument instead. The
 * three directory methods pick external storage when it reports mounted and the data directory
 * otherwise, create the folder with mkdirs when it is missing, and return its absolute path.
 */
package com.caldario.rl.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Static helpers that read from the Context stored by setContext; every method except
 * getPackageInfo needs that call first.
 */
public final class AppHelper {

    /**
     * Shared by every caller and null until setContext runs; the methods that read it would throw
     * NullPointerException before then.
     */
    private static Context context;

    public static void setContext(Context context) {
        AppHelper.context = context;
    }

    public static void saveBoolean(final String key, final boolean value) {
        final SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(AppHelper.context);
        final SharedPreferences.Editor editor = prefManager.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is stored by the time this method returns.
        editor.commit();
    }

    public static boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) AppHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // When there is no active network at all, getActiveNetworkInfo gives null, and this yields
        // false rather than an exception.
        return info != null && info.isConnected();
    }

    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppHelper.context);
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package manager throws NameNotFoundException, so callers must handle a
        // null result.
        return info;
    }

    public static String getCaldarioDir() {
        File rootDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory() : Environment
                .getDataDirectory();
        File caldarioDir = new File(rootDir, "caldario");
        if (!caldarioDir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            caldarioDir.mkdirs();
        }

        return caldarioDir.getAbsolutePath();
    }

    public static String getWordsDir() {
        // getCaldarioDir has already created the parent folder, so this step only adds the words
        // subfolder beneath it.
        File wordsDir = new File(getCaldarioDir() + "/words");
        if (!wordsDir.exists()) {
            wordsDir.mkdirs();
        }

        return wordsDir.getAbsolutePath();
    }

    public static String getRListenerDir() {
        File rootDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory() : Environment
                .getDataDirectory();
        // Resolves to a "caldario/rlistener" directory under the same root that getCaldarioDir picks.
        File caldarioDir = new File(rootDir, "caldario/rlistener");
        if (!caldarioDir.exists()) {
            caldarioDir.mkdirs();
        }

        return caldarioDir.getAbsolutePath();
    }
}
