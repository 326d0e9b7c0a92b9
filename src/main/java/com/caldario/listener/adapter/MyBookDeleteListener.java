/*
 * Deletes a shelf book from the database on tap and plays a disappear animation on its cell. After
 * 300 ms, RemoveBookRunnable drops the book from the list, so the animation shows before the grid
 * redraws; a delete report follows. A failed database delete changes nothing.
 */
package com.caldario.listener.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.caldario.listener.R;
import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;

/**
 * 删除监听
 * 
 *
 */
final class MyBookDeleteListener implements View.OnClickListener
{
	/** 删除的View */
	private final View itemView;
	
	final MyBookAdapter adapter;
	
	MyBookDeleteListener(MyBookAdapter adapter, View itemView)
	{
		super();
		this.adapter = adapter;
		this.itemView = itemView;
	}
	
	@Override
	public final void onClick(View v)
	{
		Book book = (Book) v.getTag();
		if (BookDao.deleteBook(book))
		{
			itemView.clearAnimation();
			itemView.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.mybook_disappear_anim));
			new Handler().postDelayed(new RemoveBookRunnable(adapter, book), 300L);
			/** 统计此操作 */
			ReportUtil.sendReport(ActionType.DEL_BOOK.getCode(), adapter.activity);
		}
	}
	
}
