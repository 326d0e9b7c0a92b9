/*
 * Persists a book's units, and then each unit's words, in the background, all keyed by the book id
 * and the adapter's current subject code. It starts after the last unit fetch of a batch.
 */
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
		// Saves under the subject code from the adapter at run time, not under the book's
		// work type.
		SectionDao.saveSections(book.getUnits(), book.getBookId(),
				adapter.subject.getCode());
		List units = book.getUnits();
		int bookId = book.getBookId();
		// Words are saved per unit after the sections, each under its unit's own section id.
		for (int i = 0; i < units.size(); i++) {
			StudyRecord unit = (StudyRecord) units.get(i);
			WordDao.saveWords(unit.getWords(), unit.getSectionId(),
					bookId, adapter.subject.getCode());
		}
		return null;
	}
}
