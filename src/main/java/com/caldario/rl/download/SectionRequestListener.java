/*
 * Handles the network reply for a section's word list that SectionWordsTask requests. A success
 * installs the parsed words and an error installs an empty list, in both the player's wordBook and
 * the activity's Bookshelf, and then the player is reloaded. The extra object is the requested
 * section id as a string, and a reply for a section that is no longer current is dropped.
 */
package com.caldario.rl.download;

import com.caldario.rl.parser.WordListHandler;
import com.caldario.rl.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

final class SectionRequestListener extends ResponseCallback
{

    public final void onErrorWithExtra(int i, Object obj)
    {
        Logger.logError((new StringBuilder("GET_WORD_LIST_FROM_NET ERROR:")).append(i).toString());
        owner.playerView.onToggle(false);
        if (obj.equals(String.valueOf(owner.wordBook.getSectionId())))
        {
            List list = new ArrayList();
            Logger.logDebug((new StringBuilder("REFRESHLIST:")).append(list.size()).toString());
            owner.wordBook.setWords(list);
            ((MainActivity)owner.activity).getListenerData().setWords(list);
            // With the empty list, initPlayback shows zero words and schedules no playback.
            owner.reload(owner.wordBook, Integer.parseInt(obj.toString()));
        }
    }

    public final void onResult(XmlResponseHandler xmlresponsehandler, int i, String s, Object obj)
    {
        super.onResult(xmlresponsehandler, i, s, obj);
        owner.playerView.onToggle(false);
        if (obj.equals(String.valueOf(owner.wordBook.getSectionId())))
        {
            List list = ((WordListHandler)xmlresponsehandler).getWords();
            Logger.logDebug((new StringBuilder("REFRESHLIST:")).append(list.size()).toString());
            owner.wordBook.setWords(list);
            ((MainActivity)owner.activity).getListenerData().setWords(list);
            // The section id is parsed from obj, so reload passes RetryPlayTask the section that
            // was actually requested.
            owner.reload(owner.wordBook, Integer.parseInt(obj.toString()));
        }
    }

    final WordPlayer owner;

    SectionRequestListener(WordPlayer wordplayer)
    {
        owner = wordplayer;
    }
}
