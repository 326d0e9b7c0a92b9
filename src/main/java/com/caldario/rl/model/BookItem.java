/*
 * Holds one word entry, fetches a section's word list from the server and deletes files through a
 * background task. fetchWordList packs bookId, sectionId and workType into a RequestTask set up
 * for an XML response handled by WordListHandler, passing the given callback along. Each getter
 * and setter pair reads and writes one private field, and the pairs follow the accessor names.
 * equals and hashCode look only at the word.
 */
package com.caldario.rl.model;

import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.FileNameUtil;
import com.caldario.rl.download.Logger;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.parser.WordListHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain data holder for one row of the word table; WordDao stores its fields in word columns whose
 * names differ from these field names, so the mapping lives in WordDao. The last-view file stores
 * it: its field names and serialVersionUID stay.
 */
public final class BookItem implements Serializable {
    private static final long serialVersionUID = -4340165704732301715L;

    /**
     * downloaded backs setSelected and isSelected, while finished backs setDownloaded and
     * isDownloaded, so the two flags change independently.
     */
    private boolean downloaded;
    private boolean finished;

    /**
     * curSection holds the duration, and sectionCount holds the work type, through setDuration and
     * setWorkType.
     */
    private int curSection;
    private int sectionCount;
    private long id;
    /**
     * bookKey holds the word and is the only field that equals, hashCode and toString use.
     */
    private String bookKey;
    /**
     * resourceUrl holds the remark, resourceName the picture URL, title the voice URL, bookCover
     * the sound mark and bookName the part of speech.
     */
    private String resourceUrl;
    private String resourceName;
    private String title;
    private String bookCover;
    private String bookName;
    /**
     * workType holds the section id and userId holds the book id, through setSectionId and
     * setBookId.
     */
    private int workType;
    private int userId;

    public static void fetchWordList(String bookId, String sectionId,
                                     String workType, ResponseCallback callback, Object extra) {
        Logger.logDebug("getWordList->bookId:" + bookId + ";sectionId:"+sectionId+";workType:"+workType);

        // All three ids travel as strings, and the work type goes under the lowercase key
        // worktype.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("action", ServerUrls.wordListAction);
        params.put("bookId", bookId);
        params.put("sectionId", sectionId);
        params.put("worktype", workType);
        final RequestTask task = new RequestTask(params, callback);
        task.useXmlResponse();
        task.setXmlHandler(new WordListHandler());
        // Auth is turned off for this request, and extra is passed straight to execute.
        task.disableAuth();
        task.execute(extra);
    }

    public final void setBookId(int userId) {
        this.userId = userId;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setWord(String bookKey) {
        this.bookKey = bookKey;
    }

    public final void setSelected(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public final int getBookId() {
        return this.userId;
    }

    public final void setSectionId(int workType) {
        this.workType = workType;
    }

    public final void setSoundMark(String bookCover) {
        this.bookCover = bookCover;
    }

    public final void setDownloaded(boolean finished) {
        this.finished = finished;
    }

    public final int getSectionId() {
        return workType;
    }

    public final void setWorkType(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public final void setPartOfSpeech(String bookName) {
        this.bookName = bookName;
    }

    public final String getWord() {
        return this.bookKey;
    }

    public final void setDuration(int curSection) {
        this.curSection = curSection;
    }

    /**
     * The deletion runs in FileDeleteTask.doInBackground wrapped in a CallbackTask, and the result
     * of File.delete is not passed back.
     */
    public static void deleteFile(String filePath) {
        new CallbackTask(new FileDeleteTask(filePath)).execute();
    }

    public final long getId() {
        return this.id;
    }

    public final void setRemark(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public final String getSoundMark() {
        return this.bookCover;
    }

    public final void setPicUrl(String resourceName) {
        this.resourceName = resourceName;
    }

    public final String getPartOfSpeech() {
        return this.bookName;
    }

    public final void setVoiceUrl(String title) {
        this.title = title;
    }

    public final String getRemark() {
        return this.resourceUrl;
    }

    public final String getPicUrl() {
        return this.resourceName;
    }

    public final String getVoiceUrl() {
        return title;
    }

    public final int getWorkType() {
        return sectionCount;
    }

    public final boolean isSelected() {
        return downloaded;
    }

    public final int getDuration() {
        return curSection;
    }

    public final boolean isDownloaded() {
        return finished;
    }

    /**
     * Equality and hashCode both use only the normalized word, so two items with different ids
     * but matching keys are equal.
     */
    @Override
    public final boolean equals(Object o) {
        // A non-BookItem argument makes the cast throw, and the check then falls back to identity
        // equality; null equals nothing.
        if (o == null) {
            return false;
        }
        try {
            BookItem other = (BookItem) o;
            return FileNameUtil.normalize(bookKey).equals(
                    FileNameUtil.normalize(other.bookKey));
        } catch (ClassCastException e) {
            return super.equals(o);
        }
    }

    @Override
    public final int hashCode() {
        return FileNameUtil.normalize(bookKey).hashCode();
    }

    @Override
    public final String toString() {
        // Returns the raw word, not the normalized form that equals compares.
        return bookKey;
    }

}
