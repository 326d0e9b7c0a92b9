/*
 * Handles the add button of an online-library row. It stamps the current subject onto the tagged
 * book, shows the adding label, starts an AddBookTask unless the book is already shelved, and
 * sends an add-book report on every click.
 */
package com.caldario.listener.adapter;

import android.view.View;
import android.widget.Button;

import com.caldario.listener.R;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;

/**
 * 加入书架监听器
 * 
 */
final class AddClickListener implements View.OnClickListener {
	final AllBookAdapter adapter;

	AddClickListener(AllBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Book book = (Book) v.getTag();
		book.setWorkType(adapter.subject.getCode());
		((Button) v).setText(adapter.activity.getString(R.string.adding));
		if (!adapter.isInShelf(book)) {
			// add book
			CallbackTask task = new CallbackTask(new AddBookTask(adapter));
			task.execute(book);
		}
		ReportUtil.sendReport(ActionType.ADD_BOOK.getCode(), adapter.activity);
	}
}
