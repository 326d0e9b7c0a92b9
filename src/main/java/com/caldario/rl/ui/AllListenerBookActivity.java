/*
 * Screen that lists books by subject and grade, with a two-level menu above a paged list: subjects
 * on the first level and that subject's grades on the second. subjectIndex and gradeIndex pick
 * entries from subjects and gradesBySubject. loadMore turns them into worktype and grade
 * parameters, increments page and requests ten books parsed by BookListHandler, while the footer
 * shows a spinner. Package-level static helpers let the separate listener and task classes change
 * the activity's fields. onStart runs LoadStateTask, and saveState stores the books and indexes in
 * a PageResult through SaveStateTask.
 */
package com.caldario.rl.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.listener.adapter.AllBookAdapter;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.parser.BookListHandler;
import com.caldario.rl.model.GradeLevel;
import com.caldario.rl.model.PageResult;
import com.caldario.rl.model.Subject;
import com.caldario.rl.ui.widget.RLDoubleLevelMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllListenerBookActivity extends CWBaseActivity {

    RLDoubleLevelMenu menu;

    ListView listView;

    private LinearLayout footerView;

    private TextView loadMoreText;

    ProgressBar progressBar;

    AllBookAdapter adapter;

    Context context;

    PageResult pageResult;

    private Animation menuOutAnim;

    private Animation menuInAnim;

    /**
     * Index into subjects and into the rows of gradesBySubject; 0 is the first subject.
     */
    int subjectIndex = 0;

    /**
     * Index into gradesBySubject[subjectIndex], so it must stay below that row's length: 9 for
     * subject 0 and 10 for subject 1.
     */
    int gradeIndex = 0;

    int listCount = 0;

    int pendingIndex;

    // First visible row and scroll state when the list last stopped, for BookListScrollListener
    int firstVisiblePosition;

    int scrollState;

    GestureDetector gestureDetector;

    /**
     * This order sets the first-level menu order and must match gradesBySubject, whose row i lists
     * the grades for subjects[i].
     */
    Subject[] subjects = new Subject[] { Subject.YUWEN, Subject.YINGYU };

    /**
     * Grades shown with subjects[1]: the nine standard grades plus one more level at index 9.
     */
    private final GradeLevel[] gradesWithEnglish = new GradeLevel[] { GradeLevel.XIAOXUE_GRADE1, GradeLevel.XIAOXUE_GRADE2, GradeLevel.XIAOXUE_GRADE3,
            GradeLevel.XIAOXUE_GRADE4, GradeLevel.XIAOXUE_GRADE5, GradeLevel.XIAOXUE_GRADE6, GradeLevel.CHUZHONG_GRADE1, GradeLevel.CHUZHONG_GRADE2,
            GradeLevel.CHUZHONG_GRADE3, GradeLevel.PINGPAI_YINGYU, };

    private final GradeLevel[] standardGrades = new GradeLevel[] { GradeLevel.XIAOXUE_GRADE1, GradeLevel.XIAOXUE_GRADE2, GradeLevel.XIAOXUE_GRADE3,
            GradeLevel.XIAOXUE_GRADE4, GradeLevel.XIAOXUE_GRADE5, GradeLevel.XIAOXUE_GRADE6, GradeLevel.CHUZHONG_GRADE1, GradeLevel.CHUZHONG_GRADE2,
            GradeLevel.CHUZHONG_GRADE3 };

    /**
     * Last page requested. loadMore increments it before sending, so the first loadMore asks for
     * page 2.
     */
    int page = 1;

    /**
     * Row 0 goes with subjects[0] and row 1 with subjects[1].
     */
    final GradeLevel[][] gradesBySubject = new GradeLevel[][] { standardGrades, gradesWithEnglish };

    List books = new ArrayList();

    /**
     * Shows the load-more footer only when the last result filled a page of 10, the pageSize sent.
     * For example, 7 removes the footer and 10 adds it. The footer-count checks stop it from being
     * added twice.
     */
    final void updateFooter(int size) {
        if (size < 10 && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        } else if (size >= 10 && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    // 索引 0 为学科，索引 1 为年级
    static void setMenuIndexes(AllListenerBookActivity activity, int[] indexes) {
        activity.gradeIndex = indexes[1];
        activity.subjectIndex = indexes[0];
    }

    static void resetPage(AllListenerBookActivity activity) {
        activity.page = 1;
    }

    public static void resetState() {
    }

    public static void releaseState() {
    }

    /**
     * Builds the shared part of a book request: the action, a pageSize of 10, XML parsing with a
     * fresh BookListHandler, and auth turned off. Callers add worktype, grade and page themselves.
     */
    final RequestTask createBookRequest() {
        Map params = new HashMap();
        params.put("action", ServerUrls.bookListAction);
        params.put("pageSize", "10");
        RequestTask request = new RequestTask(this, params, new BookLoadCallback(this));
        request.useXmlResponse();
        request.setXmlHandler(new BookListHandler());
        request.disableAuth();
        return request;
    }

    /**
     * The progress bar's visibility acts as the loading flag. GONE means idle, so the call
     * switches to loading; otherwise it switches back to the load-more text.
     */
    final void toggleLoading() {
        if (progressBar.getVisibility() == View.GONE) {
            loadMoreText.setText(getString(R.string.downloading));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loadMoreText.setText(getString(R.string.loadmore));
            progressBar.setVisibility(View.GONE);
        }
    }

    // 未在加载时请求下一页
    static void loadMore(AllListenerBookActivity activity) {
        if (activity.progressBar.getVisibility() == View.GONE) {
            activity.toggleLoading();
            RequestTask request = activity.createBookRequest();
            request.prepare();
            // Parameters go into the map from getParams after prepare and before execute.
            Map params = request.getParams();
            params.put("worktype", String.valueOf(activity.subjects[activity.subjectIndex].getCode()));
            params.put("grade", String.valueOf(activity.gradesBySubject[activity.subjectIndex][activity.gradeIndex].getCode()));
            params.put("page", String.valueOf(++activity.page));
            request.execute(Integer.valueOf(4));
        }
    }

    static void saveState(AllListenerBookActivity activity) {
        // Created on the first save and reused after that.
        if (activity.pageResult == null) {
            activity.pageResult = new PageResult();
        }
        activity.pageResult.setItems(activity.books);
        activity.pageResult.setGradeIndex(activity.gradeIndex);
        activity.pageResult.setSubjectIndex(activity.subjectIndex);
        // The storage work runs in SaveStateTask through a CallbackTask.
        CallbackTask task = new CallbackTask(new SaveStateTask(activity));
        task.execute();
    }

    static void resetListCount(AllListenerBookActivity activity) {
        activity.listCount = 0;
        activity.books.size();
    }

    @Override
    protected final int getLayoutId() {
        // context is set here because the base onCreate calls getLayoutId before initViews, which
        // uses it.
        context = this;
        return R.layout.all_listener_book;
    }

    /**
     * Refills the second level with firstIndex's grades before selecting, so secondIndex must be
     * valid in that subject's grade list.
     */
    public final void selectMenu(int firstIndex, int secondIndex) {
        GradeLevel[] grades = gradesBySubject[firstIndex];
        menu.setSecondLevelItems(GradeLevel.toLabels(grades));
        menu.selectFirstLevel(firstIndex);
        menu.selectSecondLevel(secondIndex);
    }

    @Override
    protected final void initViews() {
        gestureDetector = new GestureDetector(new BookFlingListener(this, (byte) 0));
        menuOutAnim = AnimationUtils.loadAnimation(context, R.anim.all_menu_out);
        menuInAnim = AnimationUtils.loadAnimation(context, R.anim.all_menu_in);

        menu = (RLDoubleLevelMenu) findViewById(R.id.all_book_menus);
        listView = (ListView) findViewById(R.id.all_book_list);

        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loadmore, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_tv);
        progressBar = (ProgressBar) footerView.findViewById(R.id.loadmore_pb);
        // The tag "show" marks the menu as visible; isMenuShown, hideMenu and showMenu read and
        // write this tag, not the view's visibility.
        menu.setTag("show");
    }

    @Override
    protected final void initListeners() {
        menu.setFirstLevelListener(new AllBooksSortListener(this));
        menu.setSecondLevelListener(new BookSelectListener(this));
        listView.setOnItemClickListener(new BookItemClickListener(this));
        listView.setOnScrollListener(new BookListScrollListener(this));
        listView.setOnTouchListener(new BookListTouchListener2(this));
    }

    @Override
    protected final void initData() {
        // Passing 10 adds the footer before any data has loaded.
        updateFooter(10);
        adapter = new AllBookAdapter(this, books, listView);
        menu.setBackgroundResource(R.drawable.mululist01);
        menu.setFirstLevelBackground(getResources().getDrawable(R.drawable.all_menu_selected));
        menu.setFirstLevelItems(Subject.toLabels(subjects));
        menu.setSecondLevelBackground(getResources().getDrawable(R.drawable.all_menu_selected));
        // The second level starts with the grades of the current subjectIndex, which is 0 by
        // default.
        menu.setSecondLevelItems(GradeLevel.toLabels(gradesBySubject[subjectIndex]));
    }

    public final AllBookAdapter getAdapter() {
        return adapter;
    }

    // Slides the grade menu out; the view animates while it is gone
    final void hideMenu() {
        if (isMenuShown()) {
            menu.setTag("hide");
            menu.startAnimation(menuOutAnim);
            menu.setVisibility(View.GONE);
        }
    }

    final void showMenu() {
        if (!isMenuShown()) {
            menu.setTag("show");
            menu.setVisibility(View.VISIBLE);
            // Made visible before the animation starts, the reverse of the order hideMenu uses.
            menu.startAnimation(menuInAnim);
        }
    }

    public final boolean isMenuShown() {
        return "show".equals(menu.getTag());
    }

    /**
     * 开始加载数据。
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the saved state is loaded again after the
        // user returns.
        CallbackTask task = new CallbackTask(new LoadStateTask(this));
        task.execute();
    }
}
