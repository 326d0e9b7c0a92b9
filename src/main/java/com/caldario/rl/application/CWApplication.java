/*
 * Prepares app-wide state at start-up. It gives the application context to AppHelper and the three
 * DAOs and sets ServerUrls as the request action resolver. On a launch whose installed version
 * code is higher than the stored one, it records the new code and sets APK_UPDATE_CONFIG to false.
 */
package com.caldario.rl.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.data.SectionDao;
import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.download.ServerUrls;

public class CWApplication extends Application {
    public static final Object lock = new Object();

    public void onCreate() {
        AppHelper.setContext(this);
        BookDao.setContext(this);
        SectionDao.setContext(this);
        WordDao.setContext(this);
        RequestTask.setActionResolver(new ServerUrls());
        PackageManager pm = getPackageManager();
        try {
            int versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
            // A missing entry reads as 0, so the first launch after install also counts. For
            // example, stored 5 and installed 6 writes 6.
            if (versionCode > AppHelper.getDefaultPreferences().getInt("versionCode", 0)) {
                SharedPreferences.Editor editor = AppHelper.getDefaultPreferences().edit();
                editor.putInt("versionCode", versionCode);
                editor.commit();
                AppHelper.saveBoolean("APK_UPDATE_CONFIG", false);
                return;
            }
            return;
        } catch (PackageManager.NameNotFoundException ex) {
            // If the package lookup fails, the stack trace is printed and the stored version stays
            // as it was.
            ex.printStackTrace();
            return;
        }
    }
}
