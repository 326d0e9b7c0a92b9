/*
 * Lists the words of one book section so the user can select them and set the play interval and
 * repeat count, and starts background downloads of each word's voice file. Words and sections come
 * from the local DAOs first and are fetched from the server only when none are stored. The static
 * helpers take the activity as their first argument so the listener, callback and task classes it
 * creates can call back into it. Play settings are kept as indexes into the option arrays in
 * SharedPreferences and written as values into the parent MainActivity's Bookshelf. initData runs
 * again from onNewIntent, so every entry resets the list and adapter.
 */
package com.caldario.rl.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.listener.adapter.WordListAdapter;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.Bookshelf;
import com.caldario.rl.model.StudyRecord;
import com.caldario.rl.data.SectionDao;
import com.caldario.rl.data.WordDao;
import com.caldario.rl.ui.widget.ToastUtil;
import com.caldario.rl.ui.widget.LoadingDialog;
import com.caldario.rl.ui.widget.MarqueeTextView;
import com.caldario.rl.ui.widget.OptionDialog;
import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.DownloadManager;
import com.caldario.rl.util.ErrorCodeUtil;
import com.caldario.rl.download.FileNameUtil;
import com.caldario.rl.download.Logger;
import com.caldario.rl.download.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class ListenerListActivity extends CWBaseActivity {
    /**
     * Preferences store an index into these arrays, not the value itself, so index 1 means 2
     * seconds or 2 times.
     */
    static final int[] secondOptions = {1, 2, 3, 4, 5};
    static final int[] countOptions = {1, 2, 3, 4, 5};
    private ListView listView;
    WordListAdapter adapter;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place, never
     * replaced.
     */
    private List items = new ArrayList();
    TextView titleView;
    TextView wordCountView;
    private MarqueeTextView bookTitleView;
    CheckBox selectAllBox;
    private EditText playSpaceEdit;
    private EditText playCountEdit;
    int playSpaceIndex;
    int playCountIndex;
    Book book;
    StudyRecord currentSection;
    List sections;
    LoadingDialog loadingDialog;
    private Bookshelf listenerData;
    private ViewGroup titleContainer;
    private ViewGroup listenerContainer;
    /**
     * Download queue, created on the first synced showItems call; showItems changes it only inside
     * a synchronized block.
     */
    private List pendingItems;
    int downloadingCount;
    private ImageView noWordView;

    Context context;
    @Override
    protected final int getLayoutId() {
        // context is assigned here, and initViews uses it for the LoadingDialog, so getLayoutId
        // must run before initViews.
        context = this;
        return R.layout.listener_list;
    }

    /**
     * Switching sections reloads without the loading dialog and without queuing any downloads.
     */
    public final void setSection(StudyRecord section) {
        currentSection = section;
        titleView.setText(currentSection.getSectionName());
        loadItems(false, false);
    }

    @Override
    protected final void initViews() {
        listView = (ListView)findViewById(R.id.bookdetail_listview);
        titleView = (TextView)findViewById(R.id.bookdetail_title);
        wordCountView = (TextView)findViewById(R.id.bookdetail_wordcount);
        bookTitleView = (MarqueeTextView)findViewById(R.id.bookTitle);
        listenerContainer = (ViewGroup)findViewById(R.id.listenerContainer);
        titleContainer = (ViewGroup)findViewById(R.id.titleContainer);
        selectAllBox = (CheckBox)findViewById(R.id.bookdetail_selectall);
        playSpaceEdit = (EditText)findViewById(R.id.bookdetail_playspace);
        playCountEdit = (EditText)findViewById(R.id.bookdetail_playcount);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        noWordView = (ImageView)findViewById(R.id.bookdetail_noword);
    }

    /**
     * space and count must be 0 to 4, or the array lookups throw; the parsed values, not the
     * indexes, go to listenerData.
     */
    private void applyPlaySettings(int space, int count) {
        listenerData.setPlayCount(countOptions[count]);
        listenerData.setInterval(secondOptions[space]);
        playSpaceEdit.setText(new StringBuilder().append(secondOptions[space]).append(
            getString(R.string.second)).toString());
        playCountEdit.setText(new StringBuilder().append(countOptions[count]).append(
            getString(R.string.times)).toString());
    }

    // only a network error has its own message; everything else shows the generic request error
    static void showError(ListenerListActivity activity, int code) {
        int messageId = code == RequestTask.ERROR_NETWORK ? ErrorCodeUtil.getMessageId(code) : R.string.request_error;
        ToastUtil.makeText(activity.context, activity.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    static void changePlaySettings(ListenerListActivity activity, int space, int count) {
        activity.applyPlaySettings(space, count);
    }

    /**
     * Marks the item downloaded before running ItemTask through CallbackTask.
     */
    static void onItemDownloaded(ListenerListActivity activity, BookItem item) {
        item.setDownloaded(true);
        new CallbackTask(new ItemTask(activity, item)).execute();
    }

    static void reloadWords(ListenerListActivity activity, String bookId, String sectionId, String workType) {
        activity.requestWordList(bookId, sectionId, workType, true);
    }

    static void saveSectionsInBackground(ListenerListActivity activity, List list, int bookId) {
        new CallbackTask(new WordSaveTask(activity, list, bookId)).execute();
    }

    static void saveWordsInBackground(ListenerListActivity activity, List list, int sectionId, int bookId) {
        new CallbackTask(new WordPlayTask(activity, list, sectionId, bookId)).execute();
    }

    /**
     * The preselected index follows prefKey: the play-space key picks playSpaceIndex, and any
     * other key picks playCountIndex.
     */
    static void showChoiceDialog(ListenerListActivity activity, String[] options, String prefKey) {
        OptionDialog dialog = new OptionDialog(activity.context);
        dialog.setOptions(options,
            "PREFRENCE_FLAG_PLAYSPACE".equals(prefKey) ? activity.playSpaceIndex : activity.playCountIndex,
            new PrefChoiceListener(activity, prefKey));
        dialog.show();
    }

    /**
     * Each setting lives in its own preference file, named the same as its key, and is written
     * synchronously with commit.
     */
    static void savePlaySettings(ListenerListActivity activity, int space, int count) {
        activity.getSharedPreferences("PREFRENCE_FLAG_PLAYSPACE", Context.MODE_PRIVATE).edit().putInt("PREFRENCE_FLAG_PLAYSPACE", space)
                .commit();
        activity.getSharedPreferences("PREFRENCE_FLAG_PLAYCOUNT", Context.MODE_PRIVATE).edit().putInt("PREFRENCE_FLAG_PLAYCOUNT", count)
                .commit();
    }

    /**
     * Shows the list and also queues its voice downloads.
     */
    static void showWords(ListenerListActivity activity, List list) {
        activity.showItems(list, true);
    }

    static void hideLoading(ListenerListActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Checking isShowing keeps the dialog from being shown twice; hideLoading does the same check
     * before dismissing.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Replaces the shown words, selects all of them and refreshes the counter; with sync set, it
     * also queues their downloads.
     */
    private void showItems(List items, boolean sync) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        selectAllBox.setChecked(true);
        updateSelectionState();

        if (sync) {
            if (pendingItems == null)
                pendingItems = new ArrayList();
            synchronized (pendingItems) {
                // New items go to the head of the queue, so this section's words download before
                // anything queued earlier.
                pendingItems.addAll(0, this.items);
                // keep the download queue short
                if (pendingItems.size() > 5 * 3) {
                    // The loop removes from the end down to index 14, so a queue of 20 loses
                    // indices 19 to 14 and keeps 14 items.
                    for (int i = pendingItems.size() - 1; i >= 15 - 1; i--) {
                        pendingItems.remove(i);
                    }
                }
                downloadNext();
            }
        }

        if (items == null || items.isEmpty()) {
            noWordView.setVisibility(View.VISIBLE);
        } else {
            noWordView.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Stored words are shown at once; when none are stored the server request is made instead, and
     * sync is not passed along that path.
     */
    private void loadItems(boolean showLoading, boolean sync) {
        List items = WordDao.listWords(book.getBookId(), currentSection.getSectionId(), book.getWorkType());
        if (items == null || items.isEmpty()) {
            requestWordList(String.valueOf(book.getBookId()), String.valueOf(currentSection.getSectionId()),
                String.valueOf(book.getWorkType()), showLoading);
        } else {
            showItems(items, sync);
        }
    }

    /**
     * Selection is all or nothing, so with 12 words the counter reads "12/12" or "0/12".
     */
    final void updateSelectionState() {
        if (selectAllBox.isChecked()) {
            adapter.selectAll();
            wordCountView.setText(
                new StringBuilder().append(items.size()).append("/").append(items.size()).toString());
        } else {
            adapter.clearSelection();
            wordCountView.setText("0/" + items.size());
        }
    }

    /**
     * WordListCallback receives the server reply; the loading dialog is shown first only when
     * showLoading is set.
     */
    final void requestWordList(final String bookId, final String sectionId, final String workType, boolean showLoading) {
        if (showLoading)
            showLoading();
        BookItem.fetchWordList(bookId, sectionId, workType,
            new WordListCallback(this),
            (new StringBuilder().append(sectionId)).toString());
    }

    // starts downloads for queued items, at most 10 running at a time
    final void downloadNext() {
        DownloadManager downloader = DownloadManager.getInstance();

        // downloadingCount caps running downloads at 10. The download callback is expected to lower
        // it so queued items can start.
        while (downloadingCount < 10
            && pendingItems.size() > 0) {
            // Each pass takes the head of the queue and removes it, so every item is looked at
            // only once.
            BookItem item = (BookItem)pendingItems.get(0);
            String url = item.getVoiceUrl();
            Logger.logDebug("BOOK:" + item.getBookId() + ";section:" 
                + item.getSectionId() + ";word:" + item.getId() + "url:"
                + url);
            pendingItems.remove(0);
            // Items already downloaded are skipped by recursing, and the recursion drains the
            // queue under the same cap before the outer loop checks again.
            if (!item.isDownloaded()) {
                // The target file goes in the words directory, named from the voice URL, so one
                // URL always maps to one local file.
                downloader.enqueue(
                    url,
                    new StringBuilder().append(AppHelper.getWordsDir()).append("/")
                    .append(FileNameUtil.toFileName(item.getVoiceUrl())).toString(),
                    new ListenerCallback(this) ,item,
                    -1);
                downloadingCount++;
            } else {
                downloadNext();
            }
        }
    }
    @Override
    protected final void initListeners() {
        // Each listener holds the activity and calls back into its methods.
        selectAllBox.setOnClickListener(new ListReloadClickListener(this));
        findViewById(R.id.back).setOnClickListener(new ListenerBackClickListener(this));
        titleContainer.setOnClickListener(new EmptyClickListener(this));
        listView.setOnItemClickListener(new CheckItemClickListener(this));
        titleView.setOnClickListener(new NoopClickListener(this));
        findViewById(R.id.bookdetail_line_chooseall).setOnClickListener(new SelectAllClickListener(this));
        playSpaceEdit.setOnClickListener(new PlaySpaceClickListener(this));
        playCountEdit.setOnClickListener(new PlayCountClickListener(this));
    }

    @Override
    protected final void initData() {
        // The parent must be a MainActivity, since the cast here supplies the Bookshelf that the
        // play settings are written to.
        listenerData = ((MainActivity)getParent()).getListenerData();
        items.clear();
        wordCountView.setText("0/0");
        noWordView.setVisibility(View.INVISIBLE);
        // The old adapter is released because initData runs again on every onNewIntent.
        if (adapter != null) {
            adapter.release();
        }
        adapter = new WordListAdapter(this, items, listView, wordCountView);
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        Intent intent = getIntent();
        if (intent != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)titleContainer.getLayoutParams();
            // Both layout sizes fall back to 50 when the launching intent omits them.
            params.height = intent.getIntExtra("DATA_TITLE_HEIGHT", 50);
            titleContainer.setLayoutParams(params);

            LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams)listenerContainer.getLayoutParams();
            bparams.bottomMargin = intent.getIntExtra("DATA_BOTTOM_HEIGHT", 50);
            listenerContainer.setLayoutParams(bparams);
            // With a book extra the sections come from the book; otherwise the intent must carry a
            // section extra.
            Book b = (Book)intent.getSerializableExtra("DATA_BOOK_INFO");
            if (b != null) {
                book = b;
                bookTitleView.setText(book.getTitle());
                sections = book != null ? SectionDao.listSections(
                    book.getBookId(),book.getWorkType()) : null;
                // With no stored sections the list comes from the server, with the loading dialog
                // shown, and SectionListCallback handles the reply.
                if (sections == null || sections.isEmpty()) {
                    final String bookId = String.valueOf(book.getBookId());
                    final String workType = String.valueOf(book.getWorkType());
                    showLoading();
                    StudyRecord.fetchSectionList(bookId, workType,
                        new SectionListCallback(this),0);
                } else {
                    int index = 0;
                    // The book's saved position is used only when it is within range, so position
                    // 7 with 5 sections opens section 0.
                    if (book.getPosition() < sections.size()) {
                        index = book.getPosition();
                    }
                    currentSection = (StudyRecord)sections.get(index);
                    Logger.logError("BOOKID:" + book.getBookId() + ";SECTIONID:" 
                        + currentSection.getSectionId());
                    titleView.setText(currentSection.getSectionName());
                    loadItems(true, true);
                    ((MainActivity)getParent()).applySections(sections);
                }
            } else {
                // The section-only path keeps a book from an earlier intent; otherwise it builds
                // one that holds only the book id.
                currentSection = (StudyRecord)intent.getSerializableExtra("DATA_SECTION_INFO");
                if (book == null) {
                    book = new Book();
                    book.setBookId(currentSection.getBookId());
                }
                titleView.setText(currentSection.getSectionName());
                loadItems(true, true);
            }
        }
        SharedPreferences countPerf = getSharedPreferences("PREFRENCE_FLAG_PLAYCOUNT", Context.MODE_PRIVATE);
        // The defaults are count index 1 and space index 0, which give 2 times and 1 second before
        // the user picks anything.
        playCountIndex = countPerf.getInt("PREFRENCE_FLAG_PLAYCOUNT", 1);
        SharedPreferences spacePerf = getSharedPreferences("PREFRENCE_FLAG_PLAYSPACE", Context.MODE_PRIVATE);
        playSpaceIndex = spacePerf.getInt("PREFRENCE_FLAG_PLAYSPACE", 0);
        applyPlaySettings(playSpaceIndex, playCountIndex);
    }

    public final void stopPlayback() {
        if (adapter != null){
            adapter.stopPlayback();	
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }
}
