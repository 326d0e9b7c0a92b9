/*
 * Covers the settings window inside MainActivity and the screens it opens. About and Problem
 * report are each started by an intent, which the shadow application captures and the test then
 * builds, checks and closes with its back button. The function guide pager and the login screen
 * are built on their own.
 */
package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.listener.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.support.v4.view.ViewPager;

/** Settings with About and Problem report, the function guide, login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowVersionAndOpenAboutAndProblemReport() {
        MainActivity main = launch();
        SetActiviy set = child(main, "WINDOW_SET");
        // The settings window shows version 1.0. Tapping About starts AboutActivity; the captured
        // intent is used to build it, it shows the cur_version text, and its back button finishes
        // it.
        assertEquals("1.0", ((TextView) set.findViewById(R.id.about_version)).getText().toString());

        set.findViewById(R.id.set_about).performClick();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(main.getString(R.string.cur_version, "1.0"),
                ((TextView) aboutScreen.findViewById(R.id.about_version)).getText().toString());
        aboutScreen.findViewById(R.id.back).performClick();
        assertTrue(aboutScreen.isFinishing());

        // Tapping Problem report starts a screen titled with the problem string, and its back
        // button finishes it.
        set.findViewById(R.id.set_problem).performClick();
        Intent problem = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProblemReportActivity report = Robolectric.buildActivity(ProblemReportActivity.class, problem).setup().get();
        assertEquals(main.getString(R.string.problem),
                ((TextView) report.findViewById(R.id.title_title)).getText().toString());
        report.findViewById(R.id.back).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void guidePagerMarksTheCurrentDot() {
        // The guide has two pages and two dots. A swipe from 0.9f to 0.1f turns to the second
        // page, which gives dot 1 the alert icon and dot 0 the default icon.
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.function_pager);
        LinearLayout dots = guide.findViewById(R.id.pointers);
        assertEquals(2, dots.getChildCount());
        assertEquals(2, pager.getChildCount());
        swipe(pager, 0.9f, 0.1f);
        assertEquals(R.drawable.cw_dialog_alert_icon,
                shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cw_dialog_default_icon,
                shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void loginShowsItsLayout() {
        // The login screen's content view holds a single child, its inflated layout.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) login.findViewById(android.R.id.content)).getChildCount());
    }
}
