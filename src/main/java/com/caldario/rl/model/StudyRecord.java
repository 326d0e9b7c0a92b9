/*
 * Holds a section's data and fetches a book's section list. fetchSectionList sends the section
 * list action, the book id and the work type as parameters. It asks for an XML response read by
 * SectionListHandler, turns authentication off, and runs the task with the tag given.
 */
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
 * A section (unit) of a book with its words. The last-view file stores it: its field names and
 * serialVersionUID stay.
 */
public final class StudyRecord implements Serializable {
    /**
     * Java serialization checks this value when reading, so changing it makes stored sections fail
     * to load.
     */
    private static final long serialVersionUID = 4256464590665421718L;
    /**
     * The accessors use fields of other names: id is kept in recordId, book id in totalCount,
     * words in history, section name in bookName, free in reported, section id in finishedCount,
     * order number in score, work type in errors, section type in duration, parent id in position
     * and status in stars.
     */
    private String bookName;
    private int duration;
    private int errors;
    /**
     * Starts empty so getWords does not return null before setWords is called.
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
     * Both ids travel as strings, and the callback and tag are passed to the task unchanged.
     */
    public static void fetchSectionList(String bookId, String workType, ResponseCallback callback, Object tag) {
        Map params = new HashMap();
        params.put("action", ServerUrls.sectionListAction);
        params.put("bookId", bookId);
        params.put("workType", workType);
        RequestTask task = new RequestTask(params, callback);
        task.useXmlResponse();
        task.setXmlHandler(new SectionListHandler());
        task.disableAuth();
        task.execute(tag);
    }

    public final long getId() {
        return this.recordId;
    }

    public final void setBookId(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setId(long recordId) {
        this.recordId = recordId;
    }

    public final void setWords(List history) {
        this.history = history;
    }

    public final void setSectionName(String bookName) {
        this.bookName = bookName;
    }

    public final void setFree(boolean reported) {
        this.reported = reported;
    }

    public final int getBookId() {
        return this.totalCount;
    }

    public final void setSectionId(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public final int getSectionId() {
        return this.finishedCount;
    }

    public final void setOrderNum(int score) {
        this.score = score;
    }

    public final int getOrderNum() {
        return this.score;
    }

    public final void setWorkType(int errors) {
        this.errors = errors;
    }

    public final String getSectionName() {
        return this.bookName;
    }

    public final void setSectionType(int duration) {
        this.duration = duration;
    }

    public final int getWorkType() {
        return this.errors;
    }

    public final void setParentId(int position) {
        this.position = position;
    }

    public final List getWords() {
        return this.history;
    }

    public final void setStatus(int stars) {
        this.stars = stars;
    }

    public final int getSectionType() {
        return this.duration;
    }

    public final int getParentId() {
        return this.position;
    }

    public final int getStatus() {
        return this.stars;
    }

    public final boolean isFree() {
        return this.reported;
    }
}
