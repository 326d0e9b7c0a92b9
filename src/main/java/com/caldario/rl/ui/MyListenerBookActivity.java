/*
 * Shows the user's books in a grid. initData binds a MyBookAdapter over the books list and fills
 * it with a background CallbackTask, which runs again on each new intent. Back leaves the
 * adapter's delete mode first and otherwise uses the default handling.
 */
package com.caldario.rl.ui;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.widget.GridView;

import com.caldario.listener.R;
import com.caldario.listener.adapter.MyBookAdapter;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.Logger;
import com.caldario.rl.model.Book;

import java.util.ArrayList;
import java.util.List;

public class MyListenerBookActivity extends CWBaseActivity {
	List books = new ArrayList();

	/**
	 * Moves the book to the top in a background task instead of on the UI thread.
	 */
	final void moveBookToTop(Book book) {
		new CallbackTask(new MoveBookToTopTask(this, book)).execute();
	}

	private void loadBooks() {
		new CallbackTask(new LoadBooksTask(this)).execute();
	}

	private GridView gridView;
	Context context;
	GestureDetector gestureDetector;
	MyBookAdapter adapter;
	boolean doubleTapPending;

	@Override
	protected final int getLayoutId() {
		// The context kept here is later used by initListeners to build the GestureDetector.
		context = this;
		return R.layout.my_listener_book;
	}

	@Override
	protected final void initViews() {
		gridView = (GridView) findViewById(R.id.allListener_gv);
	}

	@Override
	protected final void initListeners() {
		gestureDetector = new GestureDetector(context,
				new BookListGestureListener(this, (byte) 0));
		gridView.setOnItemClickListener(new BookListItemClickListener(this));
		gridView.setOnItemLongClickListener(new BookListItemLongClickListener(
				this));
		gridView.setOnTouchListener(new BookListTouchListener(this));
	}

	@Override
	protected final void initData() {
		adapter = new MyBookAdapter(books, this, gridView);
		gridView.setAdapter(adapter);
		loadBooks();
	}

	/**
	 * Turns delete mode off and redraws the grid so the items leave delete mode on screen.
	 */
	final void exitDeleteMode() {
		adapter.setDeleteMode(false);
		adapter.notifyDataSetChanged();
	}

	public final MyBookAdapter getAdapter() {
		return adapter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.logDebug("ONKEYDOWN");
		if (adapter.isDeleteMode()) {
			exitDeleteMode();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		loadBooks();
		Logger.logDebug("onNewIntent");
	}

}
