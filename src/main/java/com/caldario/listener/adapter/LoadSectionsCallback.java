/*
 * Receives the network section list for a book, stores it as the book's units, and hands the book
 * to the adapter's loadSections to start fetching unit sentences. Errors are only logged, so the
 * chain stops there.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.download.Logger;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.parser.SectionListHandler;
import com.caldario.rl.model.Book;

import java.util.List;

/**
 * 获取单元接口响应类
 * 
 */
final class LoadSectionsCallback extends ResponseCallback {
	final LoadSectionsTask task;

	LoadSectionsCallback(LoadSectionsTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onError(int errorCode) {
		super.onError(errorCode);
		Logger.logError("GET_SECTION_CONNECT_TIME_OUT");
	}

	@Override
	public final void onResult(XmlResponseHandler responseHandler,
			int errorCode, String errorType, Object data) {
		super.onResult(responseHandler, errorCode, errorType, data);
		// The request data is the book that LoadSectionsTask passed along.
		Book book = (Book) data;
		SectionListHandler sectionListHandler = (SectionListHandler) responseHandler;
		List sections = sectionListHandler.getSections();
		book.setUnits(sections);
		task.adapter.loadSections(book);
	}
}
