/*
 * Runs WordPlayer actions on the handler's thread. A what of 3 updates the view's position from
 * arg1 and arg2, a what of 5 from PlayDelayTask plays the word at currentIndex, and other messages
 * are ignored.
 */
package com.caldario.rl.download;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 3:
            owner.playerView.onPositionChanged(message.arg1, message.arg2);
            return;

        case 5:
            Logger.logDebug("mHandler->playword");
            break;
        }
        // Reached only through case 5, because every other case returns.
        owner.playNextWord();
    }

    final WordPlayer owner;

    PlayerHandler(WordPlayer wordplayer)
    {
        owner = wordplayer;
    }
}
