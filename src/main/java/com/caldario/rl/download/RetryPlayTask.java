/*
 * Delayed start of playback that WordPlayer.initPlayback posts. It runs only if the player isn't
 * stopped (state 3) and the captured section is still current, so a section change or a stop
 * during the delay cancels it.
 */
package com.caldario.rl.download;

final class RetryPlayTask
    implements Runnable
{

    public final void run()
    {
        if (owner.playState != 3 && expectedSection == owner.wordBook.getSectionId())
        {
            owner.playState = 1;
            owner.playNextWord();
        }
    }

    private final int expectedSection;
    final WordPlayer owner;

    RetryPlayTask(WordPlayer wordplayer, int i)
    {
        owner = wordplayer;
        expectedSection = i;
    }
}
