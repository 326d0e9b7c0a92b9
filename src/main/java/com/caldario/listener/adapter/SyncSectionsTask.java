package com.caldario.listener.adapter;

import com.caldario.rl.data.SectionDao;
import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.StudyRecord;

import java.util.List;

/**
 * 持久化句子线程
 * 
 */
final class SyncSectionsTask extends BackgroundTask {
	final AllBookAdapter adapter;

	private final Book book;

	SyncSectionsTask(AllBookAdapter adapter, Book book) {
		super();
		this.adapter = adapter;
		this.book = book;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		// Saves under the account code from the adapter at run time, not under the book's
		// duration.
		SectionDao.saveSections(book.getUnits(), book.getBookId(),
				adapter.account.getCode());
		List units = book.getUnits();
		int finishedCount = book.getBookId();
		// Saves the words of every unit, including units beyond the three fetched ones.
		for (int i = 0; i < units.size(); i++) {
			StudyRecord unit = (StudyRecord) units.get(i);
			WordDao.saveWords(unit.getWords(), unit.getSectionId(),
					finishedCount, adapter.account.getCode());
		}
		return null;
	}
}
