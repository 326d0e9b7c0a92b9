/*
 * Loads one unit's sentences by reading the local database in the background, and falls back to a
 * network request when none are found. With local words the unit is filled directly. Either path
 * starts a SyncSectionsTask only when the save flag is true.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.StudyRecord;

import java.util.List;

/**
 * 并发下载
 * 
 */
final class FetchSectionTask extends BackgroundTask {
	private final boolean saveAfterFetch;

	/**
	 * Written in doInBackground and read in onPostExecute; null or empty means no local words.
	 */
	List words;

	final AllBookAdapter adapter;

	FetchSectionTask(AllBookAdapter adapter, boolean saveAfterFetch) {
		super();
		this.adapter = adapter;
		this.saveAfterFetch = saveAfterFetch;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		StudyRecord unit = (StudyRecord) args[1];
		Book book = (Book) args[2];
		words = WordDao.listWords(book.getBookId(), unit
				.getSectionId(), book.getWorkType());
		return null;
	}

	@Override
	protected final void onPostExecute(Object args[]) {
		StudyRecord unit = (StudyRecord) args[1];
		Book book = (Book) args[2];
		if (words == null || words.isEmpty()) {
			// 如果本地未读取到句子,则从网络获取
			BookItem.fetchWordList(book.getBookId() + "", unit.getSectionId() + "", book.getWorkType() + "", new FetchSectionCallback(this), new Object[] {
					saveAfterFetch, unit, book });
		} else {
			unit.setWords(words);
			if ((Boolean) args[0]) {
				CallbackTask task = new CallbackTask(new SyncSectionsTask(
						adapter, (Book) args[2]));
				task.execute();
			}
		}
		super.onPostExecute(args);
	}
}
