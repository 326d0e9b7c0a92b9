/*
 * Removes a book from the shelf when its delete button in the online list is tapped. The database
 * delete runs first. Only if it succeeds is the matching entry dropped from the parent
 * MainActivity's shelf list, the shelf marked changed, the list redrawn and a delete report sent.
 */
package com.caldario.listener.adapter;

import android.view.View;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;
import com.caldario.rl.ui.MainActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 移除点击监听器
 * 
 */
final class DeleteClickListener implements View.OnClickListener {
	final AllBookAdapter adapter;

	DeleteClickListener(AllBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Book book = (Book) v.getTag();
		// Stamps the subject code onto the book before the delete, so the DAO works on this
		// subject's copy.
		book.setWorkType(adapter.subject.getCode());
		if (BookDao.deleteBook(book)) {
			/* 删除内存中的数据 */
			// 书架列表保存在父级MainActivity中
			MainActivity mainActivity = (MainActivity) adapter.activity
					.getParent();
			List myBooks = mainActivity.getMyBooks();
			if(myBooks != null) {
				for (Iterator iterator = myBooks.iterator(); iterator.hasNext();) {
					Book bok = (Book) iterator.next();
					// A match needs both the book id and the subject code; the loop stops right
					// after removing the first match, so it does not go on iterating the changed
					// list.
					if (book.getBookId() == bok.getBookId()
							&& adapter.subject.getCode() == bok.getWorkType()) {
						myBooks.remove(bok);
						break;
					}
				}
			}
			
			// 更新我的听力主界面
			mainActivity.markMyBooksChanged();
			adapter.notifyDataSetChanged();
			/* 统计此操作 */
			ReportUtil.sendReport(ActionType.DEL_BOOK.getCode(),
					adapter.activity);
		}
	}
}
