/*
 * Handles the word list for one section. The request's extra is the section id as a string, and
 * both success and error act only when it still equals the current section's id, so answers for an
 * earlier section are dropped apart from logging.
 */
package com.caldario.rl.ui;

import com.caldario.rl.download.Logger;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.parser.WordListHandler;

import java.util.ArrayList;
import java.util.List;

final class WordListCallback extends ResponseCallback {
    
    final ListenerListActivity activity;
    
    WordListCallback(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onErrorWithExtra(int i, Object obj) {
        Logger.logError((new StringBuilder("GET_WORD_LIST_FROM_NET ERROR:")).append(i).toString());
        if (obj.equals(String.valueOf(activity.currentSection.getSectionId())))
        {
            ListenerListActivity.hideLoading(activity);
            // On error the view shows an empty list and a zero count.
            activity.wordCountView.setText("0/0");
            ListenerListActivity.showError(activity, i);
            ListenerListActivity.showWords(activity, new ArrayList());
        }
    }

    @Override
    public final void onResult(XmlResponseHandler xmlresponsehandler, int i, String s, Object obj) {
        super.onResult(xmlresponsehandler, i, s, obj);
        if (obj.equals(String.valueOf(activity.currentSection.getSectionId())))
        {
            ListenerListActivity.hideLoading(activity);
            List list = ((WordListHandler)xmlresponsehandler).getWords();
            ListenerListActivity.showWords(activity, list);
            // Words are cached under the current section and book after being shown.
            ListenerListActivity.saveWordsInBackground(activity, list, activity.currentSection.getSectionId(), activity.book.getBookId());
        }
    }
}
