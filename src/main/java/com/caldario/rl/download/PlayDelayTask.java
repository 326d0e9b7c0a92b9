/*
 * Sleeps pauseDelay milliseconds on its own thread and then sends message 5 to the player's
 * handler. PlayerHandler answers by calling playNextWord, which plays the word at currentIndex.
 */
package com.caldario.rl.download;

import android.os.Message;

final class PlayDelayTask
    implements Runnable
{

    public final void run()
    {
        Message message;
        try
        {
            Thread.sleep(owner.pauseDelay);
            message = owner.handler.obtainMessage(5);
            message.arg1 = owner.currentIndex;
            message.sendToTarget();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final WordPlayer owner;

    PlayDelayTask(WordPlayer wordplayer)
    {
        owner = wordplayer;
    }
}
