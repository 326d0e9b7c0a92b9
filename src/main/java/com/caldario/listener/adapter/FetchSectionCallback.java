/*
 * Handles the network reply for one unit's sentence list. It stores the parsed words on the unit
 * and, when the first value of the request data is true, starts a SyncSectionsTask for the book.
 * Errors are only logged.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.Logger;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.parser.WordListHandler;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.StudyRecord;

import java.util.List;

/**
 * 获取句子回调接口类
 * 
 */
final class FetchSectionCallback extends ResponseCallback {
	final FetchSectionTask parent;

	FetchSectionCallback(FetchSectionTask parent) {
		super();
		this.parent = parent;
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
		// The data array is the one FetchSectionTask built: the save flag at 0, the unit at 1 and
		// the book at 2.
		Object[] datas = (Object[]) data;
		WordListHandler wordListHandler = (WordListHandler) responseHandler;
		List sections = wordListHandler.getWords();
		StudyRecord unit = (StudyRecord) datas[1];
		Book book = (Book) datas[2];
		// The fetched words are stored on the unit before any sync, because SyncSectionsTask reads
		// them through getWords.
		unit.setWords(sections);
		if ((Boolean) datas[0]) {
			CallbackTask task = new CallbackTask(new SyncSectionsTask(
					parent.adapter, book));
			task.execute();
		}
	}
}
