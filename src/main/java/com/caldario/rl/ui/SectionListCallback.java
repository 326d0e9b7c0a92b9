/*
 * Receives the section list for the open book. On success it picks the book's saved position as
 * the current section, or the first section if that position is out of range, shows its name,
 * loads its words, saves the sections in the background and passes them to the parent
 * MainActivity. On error it clears the parent's sections and shows the error with a no-section
 * title.
 */
package com.caldario.rl.ui;

import com.caldario.listener.R;
import com.caldario.rl.download.Logger;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.parser.SectionListHandler;
import com.caldario.rl.model.StudyRecord;

final class SectionListCallback extends ResponseCallback {
    
    final ListenerListActivity activity;
    
    SectionListCallback(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onErrorWithExtra(int i, Object obj) {
        onError(i);
        Logger.logError((new StringBuilder("GET_SECTION_LIST_FROM_NET ERROR:")).append(i).toString());
        ListenerListActivity.hideLoading(activity);
        ((MainActivity)activity.getParent()).applySections(null);
        ListenerListActivity.showError(activity, i);
        activity.titleView.setText(activity.getString(R.string.no_section));
    }

    @Override
    public final void onResult(XmlResponseHandler xmlresponsehandler, int i, String s, Object obj) {
        super.onResult(xmlresponsehandler, i, s, obj);
        activity.sections = ((SectionListHandler)xmlresponsehandler).getSections();
        // A null or empty list only hides the loading view; the title, words and the parent's
        // sections are left unchanged.
        if (activity.sections == null || activity.sections.isEmpty())
        {
            ListenerListActivity.hideLoading(activity);
            return;
        }
        int j;
        // With three sections and a saved position of 5, section 0 is used.
        if (activity.book.getPosition() < activity.sections.size())
        {
            j = activity.book.getPosition();
        } else
        {
            j = 0;
        }
        activity.currentSection = (StudyRecord)activity.sections.get(j);
        activity.titleView.setText(activity.currentSection.getSectionName());
        ListenerListActivity.reloadWords(activity, String.valueOf(activity.book.getBookId()),
                String.valueOf(activity.currentSection.getSectionId()), String.valueOf(activity.book.getWorkType()));
        ListenerListActivity.saveSectionsInBackground(activity, activity.sections, activity.book.getBookId());
        ((MainActivity)activity.getParent()).applySections(activity.sections);
    }
}
