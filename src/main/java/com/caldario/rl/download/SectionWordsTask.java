/*
 * Loads a section's words for WordPlayer.jumpToSection. WordDao is queried on a background thread.
 * On completion, stored words are installed and playback is reloaded; if none were stored, a
 * network fetch is started with SectionRequestListener. The parameters carry the requested section
 * id as a string and are compared with the current section, so a result for a section that was
 * left does nothing.
 */
package com.caldario.rl.download;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.StudyRecord;
import com.caldario.rl.ui.MainActivity;

import java.util.List;

final class SectionWordsTask extends BackgroundTask
{

    protected final Object doInBackground(Object aobj[])
    {
        List list = WordDao.listWords(owner.wordBook.getBook().getBookId(), section.getSectionId(), owner.wordBook.getBook().getWorkType());
        // words stays null when the query returns null or an empty list, which selects the network
        // path in onPostExecute.
        if (list != null && !list.isEmpty())
            words = list;
        return null;
    }

    protected final void onPostExecute(Object aobj[])
    {
        super.onPostExecute(aobj);
        // aobj holds the original execute parameters, handed back by CallbackTask.
        if (aobj[0].equals(String.valueOf(owner.wordBook.getSectionId())))
        {
            if (words != null && !words.isEmpty())
            {
                Logger.logDebug((new StringBuilder("REFRESHLIST:")).append(words.size()).toString());
                owner.wordBook.setWords(words);
                ((MainActivity)owner.activity).getListenerData().setWords(words);
                owner.reload(owner.wordBook, Integer.parseInt(aobj[0].toString()));
            } else
            {
                owner.playerView.onStart();
                String bookId = String.valueOf(owner.wordBook.getBook().getBookId());
                String sectionId = String.valueOf(section.getSectionId());
                String workType = String.valueOf(owner.wordBook.getBook().getWorkType());
                ResponseCallback responsecallback = new SectionRequestListener(owner);
                // The section id is passed as the extra object that SectionRequestListener
                // compares with the current section.
                BookItem.fetchWordList(bookId, sectionId, workType, responsecallback, String.valueOf(section.getSectionId()));
            }
        }
    }

    List words;
    final WordPlayer owner;
    private final StudyRecord section;

    SectionWordsTask(WordPlayer wordplayer, StudyRecord studyrecord)
    {
        owner = wordplayer;
        section = studyrecord;
    }
}
