/*
 * Runs the update check from the splash and from the settings screen against update XML given to
 * the test server, and follows each decision. The cases are: already latest, a parse error, an
 * optional update that can be postponed or silenced at start, a forced update that downloads and
 * opens the installer, and a background download that ends in a notification. Tests click through
 * dialogs by their button text and wait with AppRun.until.
 */
package com.caldario.rl.notify;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.caldario.listener.R;
import com.caldario.rl.application.TestCWApplication;
import com.caldario.rl.ui.InstallActivity;
import com.caldario.rl.ui.MainActivity;
import com.caldario.rl.ui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The update check, its decision, and the download of the new version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Builds the update reply. With versionCode 2, a minVersionCode of 1 brings the optional
     * dialog, and a minVersionCode of 2 brings the version-too-low alert first, as the tests below
     * show.
     */
    private static void serve(int versionCode, int minVersionCode) throws Exception {
        TestCWApplication.server.setUpdateXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><update>"
                + "<versionCode>" + versionCode + "</versionCode><versionName>2.0</versionName>"
                + "<minVersionCode>" + minVersionCode + "</minVersionCode>"
                + "<updateInfo>新版<info>更快</info></updateInfo>"
                + "<downloadUrl>http://appstore.wordapp.example:7080/appstore/update/apks/wordapp_reportlistener.apk</downloadUrl>"
                + "<fileName>wordapp_reportlistener.apk</fileName></update>");
    }

    /**
     * UpdateManager.forced is static, so it is set to false before each test instead of being left
     * over from a forced run.
     */
    @Before
    public void notForced() {
        UpdateManager.forced = false;
    }

    @After
    public void serveTheFile() throws Exception {
        // A null XML returns the server to its default reply, which the settings test reads as
        // already latest.
        TestCWApplication.server.setUpdateXml(null);
    }

    private static Dialog awaitDialog() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsSaysLatestOrError() throws Exception {
        MainActivity main = launch();
        // The settings screen is MainActivity's embedded WINDOW_SET activity; set_more starts the
        // check, and set_loading shows while the check runs.
        View check = main.getLocalActivity("WINDOW_SET").findViewById(R.id.set_more);
        View bar = main.getLocalActivity("WINDOW_SET").findViewById(R.id.set_loading);
        check.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        until(() -> bar.getVisibility() == View.GONE);
        assertEquals(app().getString(R.string.alreadylatest), lastToast());

        // A non-numeric versionCode makes the check end in the update error toast.
        TestCWApplication.server.setUpdateXml("<update><versionCode>x</versionCode></update>");
        check.performClick();
        until(() -> bar.getVisibility() == View.GONE);
        assertEquals(app().getString(R.string.updateerror), lastToast());
    }

    @Test
    public void optionalUpdateCanBeSkippedAtStart() throws Exception {
        serve(2, 1);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), app().getString(R.string.update_info, "2.0")));
        // For an optional update the don't-remind checkbox is visible, and update_temporary lets
        // the splash go on to its next activity.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.noRemainMe).getVisibility());
        clickInDialog(app().getString(R.string.update_temporary));
        until(() -> shadowOf(welcome).getNextStartedActivity() != null);
    }

    @Test
    public void dontRemindAgainSkipsTheOptionalUpdateAtStartOnly() throws Exception {
        serve(2, 1);
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        ((CheckBox) dialog.findViewById(R.id.noRemainMe)).setChecked(true);
        clickInDialog(app().getString(R.string.update_temporary));
        until(() -> shadowOf(first).getNextStartedActivity() != null);

        // A second splash goes straight on without a dialog: the latest dialog is still the first
        // one.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        until(() -> shadowOf(second).getNextStartedActivity() != null);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The settings check ignores that choice and shows the update dialog again, so the choice
        // only holds at start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getLocalActivity("WINDOW_SET").findViewById(R.id.set_more).performClick();
        until(() -> ShadowDialog.getLatestDialog() != dialog);
        assertNotNull(findText(awaitDialog().getWindow().getDecorView(), app().getString(R.string.update_info, "2.0")));
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        serve(2, 2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog alert = awaitDialog();
        // minVersionCode 2 first shows the version-too-low alert; after OK, the info dialog hides
        // the checkbox as INVISIBLE.
        assertNotNull(findText(alert.getWindow().getDecorView(), app().getString(R.string.version_too_low_alert)));
        clickInDialog(app().getString(R.string.button_ok));
        Dialog info = awaitDialog();
        assertEquals(View.INVISIBLE, info.findViewById(R.id.noRemainMe).getVisibility());
        clickInDialog(app().getString(R.string.update_immediately));
        // The progress dialog holds downloadProgress while the APK downloads, and the splash
        // finishes once the download is done.
        Dialog progress = awaitDialog();
        assertNotNull(progress.findViewById(R.id.downloadProgress));
        until(() -> welcome.isFinishing());
        // The install intent is ACTION_VIEW with the APK MIME type. It points at a non-empty file
        // of the same length as the one in ApkDownloader.downloadDir.
        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(ApkDownloader.downloadDir, "wordapp_reportlistener.apk").length(),
                new File(install.getData().getPath()).length());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void backgroundDownloadEndsInANotification() throws Exception {
        serve(2, 1);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        awaitDialog();
        // Choosing update now and then background in the progress dialog lets the splash go on
        // while the download continues.
        clickInDialog(app().getString(R.string.update_immediately));
        awaitDialog();
        clickInDialog(app().getString(R.string.update_background));
        until(() -> shadowOf(welcome).getNextStartedActivity() != null);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until the notification with NOTIFICATION_ID exists and no longer has
        // FLAG_ONGOING_EVENT set; its title then reads download_complete.
        until(() -> shadowOf(notifications).getNotification(ApkDownloader.NOTIFICATION_ID) != null
                && (shadowOf(notifications).getNotification(ApkDownloader.NOTIFICATION_ID).flags
                        & android.app.Notification.FLAG_ONGOING_EVENT) == 0);
        Notification done = shadowOf(notifications).getNotification(ApkDownloader.NOTIFICATION_ID);
        assertEquals(app().getString(R.string.download_complete), shadowOf(done).getContentTitle());

        Intent tapped = shadowOf(done.contentIntent).getSavedIntent();
        // The notification's saved intent opens InstallActivity, which is already finishing after
        // create. It starts an activity with the APK MIME type on the downloaded file's path.
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class, tapped).create().get();
        assertTrue(install.isFinishing());
        Intent installer = shadowOf(install).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(new File(ApkDownloader.downloadDir, "wordapp_reportlistener.apk").getPath(),
                installer.getData().getPath());
    }
}
