package com.caldario.rl.model;

import com.caldario.rl.parser.SectionListHandler;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.ServerUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One study session record with its score, errors, stars, progress and history.
 */
public final class StudyRecord implements Serializable {
    private String bookName;
    private int duration;
    private int errors;
    /**
     * Starts empty so getHistory does not return null before setHistory is called.
     */
    private List history = new ArrayList();
    private int position;
    private long recordId;
    private boolean reported;
    private int score;
    private int stars;
    private int totalCount;
    private int finishedCount;

    /**
     * Requests the section list of a book; the XML reply is parsed by SectionListHandler and
     * passed to callback.
     */
    public static void sendRequest(String equipId, String type, ResponseCallback callback, Object tag) {
        Map params = new HashMap();
        params.put("action", ServerUrls.sectionListAction);
        // equipId is sent as the bookId parameter.
        params.put("bookId", equipId);
        params.put("workType", type);
        RequestTask task = new RequestTask(params, callback);
        // The response is read as XML, so setXmlHandler must be set before execute.
        task.useXmlResponse();
        task.setXmlHandler(new SectionListHandler());
        // Sent without auth, so it works before any login.
        task.disableAuth();
        // tag is handed to execute and does not go into the request parameters.
        task.execute(tag);
    }

    public final long getRecordId() {
        return this.recordId;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public final void setHistory(List history) {
        this.history = history;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setReported(boolean reported) {
        this.reported = reported;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public final int getFinishedCount() {
        return this.finishedCount;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setErrors(int errors) {
        this.errors = errors;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getErrors() {
        return this.errors;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final List getHistory() {
        return this.history;
    }

    public final void setStars(int stars) {
        this.stars = stars;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getStars() {
        return this.stars;
    }

    public final boolean isReported() {
        return this.reported;
    }
}
