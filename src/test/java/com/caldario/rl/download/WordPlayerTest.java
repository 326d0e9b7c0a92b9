/*
 * Plays a two-word Bookshelf through WordPlayer under Robolectric's MediaPlayer shadow, whose
 * media info from the test application gives each sound 300 ms. It checks the repeat count, the
 * pause between plays, the position reports and resuming after stop. A second test checks the
 * defaults that Bookshelf.copy fills in.
 */
package com.caldario.rl.download;

import static com.caldario.rl.AppRun.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.Bookshelf;
import com.caldario.rl.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** WordPlayer's repeats and intervals, and Bookshelf.copy's defaults that it plays with. */
@RunWith(RobolectricTestRunner.class)
public class WordPlayerTest {
    /**
     * Each onPositionChanged call is kept as "position/total"; the other callbacks are ignored.
     */
    private final List<String> positions = new ArrayList<>();

    private final DownloadViewCallback view = new DownloadViewCallback() {
        public void onStart() {
        }

        public void onCountChanged(int count) {
        }

        public void onPositionChanged(int position, int total) {
            positions.add(position + "/" + total);
        }

        public void onMessage(String message) {
        }

        public void onPlaybackEnded(List failedWords) {
        }

        public void onToggle(boolean states) {
        }

        public void onFinish() {
        }
    };

    private static BookItem word(String name) throws Exception {
        BookItem word = new BookItem();
        word.setVoiceUrl("http://graph.wordapp.example/voice/" + name);
        // Creates an empty file under the name FileNameUtil gives the voice URL, so each word
        // already has a local file in the words folder.
        new File(AppHelper.getWordsDir(), FileNameUtil.toFileName(word.getVoiceUrl())).createNewFile();
        return word;
    }

    @Test
    public void eachWordRepeatsThreeSecondsApartThenWaitsTheInterval() throws Exception {
        Bookshelf shelf = new Bookshelf();
        shelf.setPlayCount(2);
        shelf.setInterval(1);
        shelf.setSectionId(10011);
        shelf.getWords().add(word("a.wav"));
        shelf.getWords().add(word("b.wav"));
        WordPlayer player = new WordPlayer(shelf, view, Robolectric.buildActivity(LoginActivity.class).get());
        ShadowMediaPlayer media = shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "player"));
        until(() -> media.getState() == ShadowMediaPlayer.State.STARTED);
        // With playCount 2, the first word plays, repeatsPlayed becomes 1 and the wait before its
        // second play is 3000 ms. Once repeatsPlayed falls back to 0, the player is on word 1 and
        // the wait is the interval of 1 second, as 1000 ms.
        until(() -> player.repeatsPlayed == 1);
        assertEquals(0, player.currentIndex);
        assertEquals(3000, player.pauseDelay);
        until(() -> player.repeatsPlayed == 0);
        assertEquals(1, player.currentIndex);
        assertEquals(1000, player.pauseDelay);
        // "2/2" is reported when the second of the two words is reached.
        until(() -> positions.contains("2/2"));
        player.stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, media.getState());
        // As on a device: start() on a stopped player is an error.
        media.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With invalid calls emulated as on a device, resume must still bring the player from
        // STOPPED to STARTED.
        player.resume();
        until(() -> media.getState() == ShadowMediaPlayer.State.STARTED);
        player.stop();
    }

    @Test
    public void copyTakesTwoForAnUnsetPlayCountOrIntervalAndSharesTheWords() {
        Bookshelf shelf = new Bookshelf();
        // An unset playCount and interval both copy as 2, and the copy holds the very same words
        // list object.
        Bookshelf copy = Bookshelf.copy(shelf);
        assertEquals(2, copy.getPlayCount());
        assertEquals(2, copy.getInterval());
        assertSame(shelf.getWords(), copy.getWords());
        shelf.setPlayCount(4);
        shelf.setInterval(5);
        copy = Bookshelf.copy(shelf);
        assertEquals(4, copy.getPlayCount());
        assertEquals(5, copy.getInterval());
    }
}
