/*
 * Dictation tests open book 1001 with WordListTest.openBook and pick the first entry of the
 * play-count dialog. They start playback with the main start button and follow the shadowed
 * MediaPlayer inside MainActivity's WordPlayer. The checks cover which sound files play and in
 * what order, the count shown, the failure popup, pause, resume and stop, switching sections from
 * the list and during playback, and the operation reports sent to the server.
 */
package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static com.caldario.rl.ui.WordListTest.openBook;
import static com.caldario.rl.ui.WordListTest.soundFile;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.download.WordPlayer;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Dictation. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    /** Opens book 1001 at one play of each word, and starts the dictation. */
    private static ListenerListActivity startDictation(MainActivity main) {
        // Tapping the play-count view opens a dialog, and clickOnItem(0) takes its first entry
        // before the start button is pressed.
        ListenerListActivity list = openBook(main, 1001, 3);
        list.findViewById(R.id.bookdetail_playcount).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        main.startButton.performClick();
        return list;
    }

    /**
     * Reads the private field playController from main, then the private field player from it, so
     * the test watches the MediaPlayer the app really plays through. The field names must match
     * the app's own, or ReflectionHelpers fails.
     */
    private static ShadowMediaPlayer player(MainActivity main) {
        WordPlayer controller = ReflectionHelpers.getField(main, "playController");
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(controller, "player"));
    }

    @Test
    public void playsTheWordsInOrderThenClosesThePanel() {
        MainActivity main = launch();
        ListenerListActivity list = startDictation(main);
        PlayShowActivity show = child(main, "WINDOW_PLAY_SHOW_PANEL");
        assertTrue(main.isTopPanel(main.playShowPanel));
        assertEquals("Book 1001", main.bookName.getText().toString());
        assertEquals("第1单元 识字", ((TextView) show.findViewById(R.id.sectionTitle)).getText().toString());
        TextView count = show.findViewById(R.id.playCount);
        List<DataSource> played = new ArrayList<>();
        // Polls until the play panel is no longer on top. On each poll the player's current data
        // source is recorded if it differs from the last one recorded, so a word seen across
        // several polls counts once and the list ends up as the order in which the sources played.
        until(() -> {
            DataSource source = player(main).getDataSource();
            if (source != null && (played.isEmpty() || !played.get(played.size() - 1).equals(source))) {
                played.add(source);
            }
            return !main.isTopPanel(main.playShowPanel);
        });
        // The counter ends at "3/3". The played sources must equal the three adapter items' sound
        // files in adapter order, with no skip or extra.
        assertEquals("3/3", count.getText().toString());
        List<DataSource> words = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            words.add(DataSource.toDataSource(soundFile((BookItem) list.adapter.getItem(i)).getPath()));
        }
        assertEquals(words, played);
        // No failure popup shows when every word plays, and the start of the run is reported as
        // CLICK_START_REPORT.
        assertFalse(main.sectionPopup != null && main.sectionPopup.isShowing());
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.CLICK_START_REPORT.getCode()));
    }

    @Test
    public void aWordThatFailsShowsInThePopupAtTheEnd() {
        MainActivity main = launch();
        ListenerListActivity list = openBook(main, 1001, 3);
        // The second word is given another voice URL and marked not downloaded before the run
        // starts. Once the run ends, the section popup lists exactly that word object, under the
        // errorplayword title.
        BookItem broken = (BookItem) list.adapter.getItem(1);
        broken.setVoiceUrl("http://graph.wordapp.example/voice/missing.wav");
        broken.setDownloaded(false);
        list.findViewById(R.id.bookdetail_playcount).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        main.startButton.performClick();
        until(() -> main.sectionPopup != null && main.sectionPopup.isShowing());
        assertEquals(1, main.sectionListView.getAdapter().getCount());
        assertSame(broken, main.sectionListView.getAdapter().getItem(0));
        assertEquals(main.getString(R.string.errorplayword), main.popupBookName.getText().toString());
    }

    @Test
    public void pauseResumeAndStop() {
        MainActivity main = launch();
        startDictation(main);
        PlayShowActivity show = child(main, "WINDOW_PLAY_SHOW_PANEL");
        // Waits until playback is really started. playPause then pauses and resumes the same
        // player, and pressing start during playback stops it, closes the panel and reports
        // CLICK_STOP_IN_REPORTING.
        until(() -> player(main).getState() == ShadowMediaPlayer.State.STARTED);
        show.findViewById(R.id.playPause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player(main).getState());
        show.findViewById(R.id.playPause).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player(main).getState());
        main.startButton.performClick();
        assertFalse(main.isTopPanel(main.playShowPanel));
        assertEquals(ShadowMediaPlayer.State.STOPPED, player(main).getState());
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.CLICK_STOP_IN_REPORTING.getCode()));
    }

    @Test
    public void nextSectionAndThePopupSwitchSections() {
        MainActivity main = launch();
        ListenerListActivity list = openBook(main, 1001, 3);
        // playRight moves to the next section in both the list title and the main section name,
        // and the list reloads its three words with "你" first.
        main.findViewById(R.id.playRight).performClick();
        until(() -> "第2单元 课文".equals(list.titleView.getText().toString()));
        assertEquals("第2单元 课文", main.sectionName.getText().toString());
        until(() -> list.adapter.getCount() == 3
                && ((BookItem) list.adapter.getItem(0)).getWord().equals("你"));

        // The section list popup offers both sections. Choosing position 0 closes the popup and
        // brings back section 1.
        main.findViewById(R.id.sectionList).performClick();
        assertTrue(main.sectionPopup.isShowing());
        assertEquals(2, main.sectionListView.getAdapter().getCount());
        main.sectionListView.performItemClick(null, 0, 0);
        assertFalse(main.sectionPopup.isShowing());
        until(() -> "第1单元 识字".equals(list.titleView.getText().toString()));

        main.startButton.performClick();
        PlayShowActivity show = child(main, "WINDOW_PLAY_SHOW_PANEL");
        until(() -> player(main).getState() == ShadowMediaPlayer.State.STARTED);
        // During playback, playRight changes the panel's section title at once. Playback then
        // restarts on the first word of the new section, with the player's source set to that
        // word's sound file. The final start click stops playback.
        main.findViewById(R.id.playRight).performClick();
        assertEquals("第2单元 课文", ((TextView) show.findViewById(R.id.sectionTitle)).getText().toString());
        until(() -> player(main).getState() == ShadowMediaPlayer.State.STARTED
                && "你".equals(((BookItem) main.getListenerData().getWords().get(0)).getWord())
                && player(main).getDataSource().equals(DataSource.toDataSource(
                        soundFile((BookItem) main.getListenerData().getWords().get(0)).getPath())));
        main.startButton.performClick();
    }
}
