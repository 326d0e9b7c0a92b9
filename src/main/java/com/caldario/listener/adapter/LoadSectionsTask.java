/*
 * Finds a book's sections by reading the database in the background, and asks the network when
 * none are stored. Both paths set the units on the book and end in AllBookAdapter.loadSections,
 * either directly or through LoadSectionsCallback.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.data.SectionDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.StudyRecord;

import java.util.List;

/**
 * 载入任务
 * 
 */
final class LoadSectionsTask extends BackgroundTask {
	/**
	 * Holds the result of the background read, which onPostExecute checks.
	 */
	List sections;

	final AllBookAdapter adapter;

	LoadSectionsTask(AllBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The book's id and work type are the lookup keys for its sections.
		Book book = (Book) params[0];
		sections = SectionDao.listSections(book.getBookId(),
				book.getWorkType());
		return null;
	}

	@Override
	protected final void onPostExecute(Object[] args) {
		super.onPostExecute(args);
		Book book = (Book) args[0];
		if (sections == null || sections.isEmpty()) {
			// 如果从数据库中没有找到单元，则从网络获取
			StudyRecord.fetchSectionList(book.getBookId() + "", book
					.getWorkType()
					+ "", new LoadSectionsCallback(this), book);
		} else {
			book.setUnits(sections);
			adapter.loadSections(book);
		}
	}
}
