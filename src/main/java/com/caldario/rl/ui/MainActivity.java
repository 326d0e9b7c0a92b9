/*
 * Runs a paged home screen with three child activities (my books, all books, settings) under a
 * bottom play bar, and slides a listener list panel and a play-show panel in over them. Opened
 * panels are kept as UpdatePanel entries in panelStack, and the last entry counts as the top;
 * isTopPanel, handleBack and updateNavButtons read it. setBook and applySections set currentIndex
 * and currentSection, which navigation, the section popup and togglePlay then use. togglePlay
 * switches playState between 3 and 1, creating the WordPlayer on the first start and reloading it
 * afterwards. Back presses pop the panel stack first, then hide the first-run guide, then need a
 * second press within 2.5 s to exit.
 */
package com.caldario.rl.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.listener.adapter.SectionAdapter;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.ImageLoader;
import com.caldario.rl.download.Logger;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.download.WordPlayer;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.Bookshelf;
import com.caldario.rl.model.StudyRecord;
import com.caldario.rl.update.api.UpdatePanel;
import com.caldario.rl.ui.widget.CWFrameLayout;
import com.caldario.rl.ui.widget.CWMenu;
import com.caldario.rl.ui.widget.CWViewGroup;
import com.caldario.rl.ui.widget.MarqueeTextView;
import com.caldario.rl.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends CWBaseActivityGroup implements View.OnClickListener {
	/**
	 * Created lazily by pushPanel, so null and empty both mean no panel is open; the last element
	 * is the top panel.
	 */
	private List panelStack;
	int[] imageSize;
	private StudyRecord currentSection;
	TimerTask hintTask;
	Timer hintTimer;
	int currentIndex;
	PlayShowActivity playShowActivity;
	int previousIndex = -1, blinkCount = 0;
	// Title colour of the blinking hint: -1 white, otherwise orange
	int highlightColor = -1;
	/**
	 * sectionListDirty makes the next section-list tap rebuild the popup adapter; exitPending is
	 * set by the first back press and cleared by clearExitPending; myBookPending is set by
	 * markMyBooksChanged and consumed by refreshMyBookPage.
	 */
	boolean sectionListDirty, exitPending, myBookPending;
	Book book;
	SectionAdapter sectionAdapter;
	FrameLayout listenerPanel, playShowPanel, myBookPanel;
	private FrameLayout allBookPanel, settingPanel;
	LinearLayout sectionInfoPanel;
	private LinearLayout mainPanel, sectionListContainer;
	ImageView startButton, coverView, prevButton;
	MarqueeTextView bookName, sectionName, popupBookName;
	CWFrameLayout playPanel;
	private TextView noDataView;
	private boolean firstRun;
	private ImageView guideView;
	CWMenu menu;
	ImageView popupErrorIcon;
	PopupWindow sectionPopup;
	ListView sectionListView;
	CWViewGroup contentGroup;
	private Animation slideLeftAnim, slideRightAnim, fadeInAnim;
	private WordPlayer playController;
	// 3 = stopped, 1 = playing
	private int playState;
	private ImageView nextButton, sectionButton;
	SeekBar progressBar;
	Bookshelf listenerData;
	Animation fadeOutAnim;
	public static int menuHeight = 0;

	/**
	 * Sends the ENTER_APP report as a side effect, so it is sent whenever the base class asks for
	 * the layout id.
	 */
	@Override
	protected final int getLayoutId() {
		ReportUtil.sendReport(ActionType.ENTER_APP.getCode(), this);
		return R.layout.main;
	}

	public final Activity getLocalActivity(String id) {
		return localActivityManager.getActivity(id);
	}

	/**
	 * Resets the section state to the book's saved position: currentSection becomes null until
	 * applySections picks one, the word list is cleared and the popup is marked for rebuild. The
	 * panel is opened and info shown with isDownload true, so no fade runs and the progress bar is
	 * left as it is.
	 */
	public final void setBook(Book book) {
		sectionListDirty = true;
		this.book = book;
		listenerData.setBook(book);
		currentSection = null;
		listenerData.getWords().clear();
		currentIndex = book.getPosition();
		Bundle b = new Bundle();
		b.putSerializable("DATA_BOOK_INFO", book);
		openListenerPanel(b);
		showListenerInfo(listenerData, true);
	}

	public final void applySections(List sections) {
		book.setUnits(sections);
		if (sections != null && !sections.isEmpty()) {
			// Clamps a saved position that no longer fits: a saved index of 5 with 3 sections
			// falls back to 0, while an index of 2 is kept.
			currentIndex = currentIndex < sections.size() ? currentIndex : 0;
			currentSection = (StudyRecord) sections.get(currentIndex);
			listenerData.setSectionName(currentSection.getSectionName());
			listenerData.setSectionId(currentSection.getSectionId());
			sectionName.setText(listenerData.getSectionName());
			updateNavButtons(currentIndex);
		} else {
			// With no sections the name is cleared and the section id set to -1, so the section label
			// shows the "not selected" text instead of a stale name.
			listenerData.setSectionName(null);
			listenerData.setSectionId(-1);
			sectionName.setText(getString(R.string.not_select_section));
			currentSection = null;
		}
	}

	@Override
	protected final void initViews() {
		mainPanel = (LinearLayout) findViewById(R.id.mainPanel);
		listenerPanel = (FrameLayout) findViewById(R.id.listenerPanel);
		playShowPanel = (FrameLayout) findViewById(R.id.playShowPanel);
		myBookPanel = (FrameLayout) findViewById(R.id.myListenerBook);
		allBookPanel = (FrameLayout) findViewById(R.id.allListenerBook);
		settingPanel = (FrameLayout) findViewById(R.id.setPainel);
		playPanel = (CWFrameLayout) findViewById(R.id.playPanel);
		contentGroup = (CWViewGroup) findViewById(R.id.contentVeiwGroup);
		menu = (CWMenu) findViewById(R.id.rlMenu);
		prevButton = (ImageView) findViewById(R.id.playLeft);
		startButton = (ImageView) findViewById(R.id.startListener);
		nextButton = (ImageView) findViewById(R.id.playRight);
		sectionButton = (ImageView) findViewById(R.id.sectionList);
		progressBar = (SeekBar) findViewById(R.id.playProgressBar);
		sectionInfoPanel = (LinearLayout) findViewById(R.id.sectionInfo);
		coverView = (ImageView) findViewById(R.id.bookCover);
		bookName = (MarqueeTextView) findViewById(R.id.bookName);
		sectionName = (MarqueeTextView) findViewById(R.id.sectionName);

		// The flag is written false as soon as the guide is added, so the guide appears only on
		// the first launch even if it is never dismissed.
		SharedPreferences sp = getSharedPreferences("PREF_FIRST", MODE_PRIVATE);
		firstRun = sp.getBoolean("PREF_FIRST", true);
		if (firstRun) {
			guideView = new ImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			guideView.setBackgroundResource(R.drawable.guide);
			guideView.setLayoutParams(params);
			ViewGroup parent = (ViewGroup) findViewById(R.id.main);
			guideView.setOnClickListener(new MainClickListener(this));
			parent.addView(guideView);
			sp.edit().putBoolean("PREF_FIRST", false).commit();
		}
	}

	/**
	 * The slide-out animation is loaded once and shared by every panel.
	 */
	private void slideOutView(View view) {
		if (slideRightAnim == null) {
			slideRightAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_right);
		}
		// The listener is replaced on each call because the animation object is shared; the latest
		// view is the one the listener hides.
		slideRightAnim.setAnimationListener(new HideViewAnimationListener(this,
				view));
		startViewAnimation(view, slideRightAnim);
	}

	public final void setMyBooks(List list) {
		this.myBooks = list;
	}

	@Override
	protected final void initListeners() {
		menu.setListener(new MainHeightListener(this));
		contentGroup.setListener(new MainSizeListener(this));
		prevButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		sectionButton.setOnClickListener(this);
		sectionInfoPanel.setOnClickListener(this);
	}

	private List myBooks;

	public final List getMyBooks() {
		return myBooks;
	}

	/**
	 * playState starts at 3 (stopped), so the first start press takes togglePlay's start branch,
	 * and sectionListDirty starts true so the first popup open builds its adapter.
	 */
	@Override
	protected final void initData() {
		listenerData = new Bookshelf();
		playPanel.setListener(new MainLayoutListener(this));
		sectionListDirty = true;
		localActivityManager = getLocalActivityManager();
		startChildActivity(myBookPanel, MyListenerBookActivity.class,
				"WINDOW_MY_LISTENER_BOOK");
		startChildActivity(allBookPanel, AllListenerBookActivity.class,
				"WINDOW_ALL_LISTENER_BOOK");
		startChildActivity(settingPanel, SetActiviy.class, "WINDOW_SET");
		playState = 3;
	}

	// The 2.5 s for a second back press to exit are over
	final void clearExitPending() {
		exitPending = false;
	}

	public final void markMyBooksChanged() {
		myBookPending = true;
	}

	/**
	 * Acts only while the all-books page (page 1) is showing and no panel is open. Returns true
	 * when it showed or hid that page's menu, and false otherwise, including when the child
	 * activity is not found.
	 */
	public final boolean toggleAllBookMenu() {
		final boolean result;
		if (contentGroup.getCurrentPage() == 1 && (panelStack == null || panelStack.isEmpty())) {
			final AllListenerBookActivity activity = (AllListenerBookActivity) getLocalActivity("WINDOW_ALL_LISTENER_BOOK");
			if (activity != null) {
				if (activity.isMenuShown()) {
					activity.hideMenu();
				} else {
					activity.showMenu();
				}
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public final void showAllBooksPage() {
		contentGroup.setCurrentPage(1);
	}

	public final Bookshelf getListenerData() {
		return listenerData;
	}


	public final void pausePlayback() {
		playController.pause();
	}

	public final void resumePlayback() {
		playController.resume();
	}

	// Reloads the "my books" page the first time it is shown after a change
	final void refreshMyBookPage(int index) {
		// Any index other than 0 leaves the flag set, so the reload waits until page 0 is actually
		// shown.
		if (myBookPending) {
			switch (index) {
			case 0:
				startChildActivity(myBookPanel, MyListenerBookActivity.class,
						"WINDOW_MY_LISTENER_BOOK");
				myBookPending = false;
				break;
			default:
				break;
			}
		}
	}

	// Shows the words that failed to play in the section popup
	final void showErrorWords(List words) {
		// An empty or null list shows nothing. Otherwise the section popup is reused with an
		// orange title, the error icon and no item click handler. It is marked dirty so the next
		// section-list tap builds a SectionAdapter again instead of showing these words.
		if (words != null && !words.isEmpty()) {
			ensurePopup();
			popupBookName.setText(getString(R.string.errorplayword));
			popupBookName.setTextColor(getResources().getColor(R.color.orange));
			popupErrorIcon.setVisibility(View.VISIBLE);
			ArrayAdapter adapter = new ArrayAdapter(this, R.layout.section_item,
					R.id.sectionName, words);
			sectionListView.setAdapter(adapter);
			sectionListView.setOnItemClickListener(null);
			showSectionPopup();
			sectionListDirty = true;
		}
	}

	/**
	 * Page indexes 0, 1 and 2 are my books, all books and settings; any other index sends no
	 * report.
	 */
	final void reportPageEnter(int index) {
		switch (index) {
		case 0:
			ReportUtil.sendReport(ActionType.ENTER_MYBOOK.getCode(), this);
			break;
		case 1:
			ReportUtil.sendReport(ActionType.ENTER_ALLBOOK.getCode(), this);
			break;
		case 2:
			ReportUtil.sendReport(ActionType.ENTER_SETTING.getCode(), this);
			break;
		default:
			break;
		}
	}

	final void hideListenerPanel() {
		slideOutView(listenerPanel);
	}

	/**
	 * Passing false fades the info panel back in and hides the progress bar before the play-show
	 * panel slides out.
	 */
	final void onPlayShowClosed() {
		showListenerInfo(listenerData, false);
		slideOutView(playShowPanel);
		Logger.logDebug("height:" + playPanel.getHeight());
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, so any button first stops playback in the listener list child
		// activity if it exists.
		refreshListenerList();
		switch (v.getId()) {
		case R.id.playLeft:
			Logger.logDebug("playLeft click");
			// Navigation acts only when the button's tag is "0", the enabled state kept by
			// updateNavButtons.
			if (prevButton.getTag().equals("0")) {
				selectSection(currentIndex - 1);
				reportNavClick(R.id.playLeft);
			}
			break;
		case R.id.startListener:
			if (listenerData.getBook() != null && currentSection != null) {
				// Stopping goes through handleBack(false), which pops the top panel and calls
				// togglePlay when that panel is the play-show panel.
				if (playState == 1) {
					handleBack(false);
					ReportUtil.sendReport(
											ActionType.CLICK_STOP_IN_REPORTING.getCode(),
											MainActivity.this);
				} else {
					togglePlay();
					ReportUtil.sendReport(
											ActionType.CLICK_START_REPORT.getCode(),
											MainActivity.this);
				}
			} else {
				showHint();
			}
			break;
		case R.id.playRight:
			if (nextButton.getTag().equals("0")) {
				selectSection(currentIndex + 1);
				reportNavClick(R.id.playRight);
			}
			break;
		case R.id.sectionInfo:
			if (listenerData.getBook() != null) {
				// With no current section, setBook reopens the book at its saved position;
				// otherwise the current section is reopened.
				if (!isTopPanel(listenerPanel)) {

					if (currentSection == null) {
						setBook(book);
					} else {
						showSection(currentSection);
					}

					ReportUtil.sendReport(ActionType.CLICK_BOOK.getCode(),
											MainActivity.this);
				}
			} else {
				showHint();
			}
			break;
		case R.id.sectionList:
			if (listenerData.getBook() != null) {
				ensurePopup();
				sectionListView
						.setOnItemClickListener(new MainItemClickListener(this));
				popupBookName.setTextColor(getResources().getColor(
						R.color.lightgreen));
				popupErrorIcon.setVisibility(View.GONE);

				// The adapter and the no-data views are rebuilt only when dirty; otherwise the
				// previous contents are shown again.
				if (sectionListDirty) {
					sectionListDirty = false;
					if (book != null) {
						sectionAdapter = new SectionAdapter(this, book
								.getUnits());
						sectionListView.setAdapter(sectionAdapter);
					}
					if (book == null) {
						sectionListContainer.setVisibility(View.GONE);
						noDataView.setVisibility(View.VISIBLE);
						noDataView.setText(R.string.not_select_book);
					} else if (book.getUnits() == null
							|| book.getUnits().size() == 0) {
						sectionListContainer.setVisibility(View.GONE);
						noDataView.setVisibility(View.VISIBLE);
						noDataView.setText(R.string.no_section);
					} else {
						popupBookName.setText(book.getTitle());
						sectionListContainer.setVisibility(View.VISIBLE);
						noDataView.setVisibility(View.GONE);
					}
				}
				showSectionPopup();

				// The current section is highlighted and scrolled to after the popup is shown.
				if (sectionAdapter != null) {
					sectionAdapter.setSelected(currentIndex);
					sectionListView.setSelection(currentIndex);
				}

			} else {
				showHint();
			}
			// The report is sent even when no book is set and only the hint was shown.
			reportNavClick(R.id.sectionList);

			break;
		}
	}

	/**
	 * Inflates the popup once; sectionListView, noDataView, popupBookName, popupErrorIcon and
	 * sectionListContainer stay null until then, which is why callers run this before touching
	 * them. The popup is 10 px narrower than the screen, as tall as its background image, and
	 * focusable.
	 */
	final void ensurePopup() {
		if (sectionPopup == null) {

			View popview = LayoutInflater.from(this).inflate(
					R.layout.popu_section_list, null);
			sectionListView = (ListView) popview.findViewById(R.id.sectionList);
			sectionListView
					.setSelector(R.drawable.rl_listview_selector);
			noDataView = (TextView) popview.findViewById(R.id.noData);
			popupBookName = (MarqueeTextView) popview
					.findViewById(R.id.bookName);
			popupErrorIcon = (ImageView) popview.findViewById(R.id.pop_error);
			sectionListContainer = (LinearLayout) popview
					.findViewById(R.id.sectionListContainer);
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			Drawable sectionBG = getResources().getDrawable(
					R.drawable.popu_section_info_bg);
			sectionPopup = new PopupWindow(popview, screenWidth - 10,
					sectionBG.getIntrinsicHeight(), true);
			// A background drawable is set alongside outside-touchable, since PopupWindow needs a
			// background to be dismissed by touches outside it.
			sectionPopup.setBackgroundDrawable(new BitmapDrawable());
			sectionPopup.setOutsideTouchable(true);
			sectionPopup.setAnimationStyle(R.style.popu_window);
		}
	}

	/**
	 * Needs ensurePopup to have run first; the popup is anchored to the bottom and lifted by the
	 * play bar's height, so it sits just above the bar.
	 */
	final void showSectionPopup() {
		sectionPopup.showAtLocation(playPanel, Gravity.BOTTOM, 0, playPanel
				.getHeight());
	}

	private void showHint() {
		// A blink runs only while blinkCount is 0, which keeps a second tap from starting an
		// overlapping timer; the task starts after 1 ms and repeats every 100 ms.
		if (blinkCount == 0) {
			hintTimer = new Timer();
			hintTask = new BlinkTask(this);
			hintTimer.schedule(hintTask, 1, 100);
		}
	}

	/**
	 * Fresh instances are loaded each time, so a listener set earlier on fadeOutAnim, such as the
	 * one in togglePlay, does not carry over.
	 */
	final void loadFadeAnimations() {
		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
	}

	/**
	 * An out-of-range index leaves the selection unchanged but still refreshes the buttons; with 4
	 * sections, index 4 is ignored. While the play-show panel is on top, the player jumps to the
	 * section and the listener list is told; otherwise the listener panel opens for that section.
	 * In both cases a MainBackgroundTask runs afterwards.
	 */
	void selectSection(int index) {
		final Book book = listenerData.getBook();
		if (book != null && book.getUnits() != null) {
			if (index >= 0 && index < book.getUnits().size()) {
				currentIndex = index;
				currentSection = (StudyRecord) listenerData.getBook().getUnits()
						.get(currentIndex);
				if (isTopPanel(playShowPanel)) {
					playController.jumpToSection(currentIndex);
					((ListenerListActivity) getLocalActivity("WINDOW_LISTENER_LIST"))
							.setSection(currentSection);
				} else {
					showSection(((StudyRecord) listenerData.getBook()
							.getUnits().get(currentIndex)));
				}

				new CallbackTask(new MainBackgroundTask(this)).execute();
			}
			updateNavButtons(index);
		} else {
			showHint();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.logDebug("main onKeyDown");
		boolean result = true;
		// Back is always consumed here and handleBack decides what it does; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// Closes the top panel, then the guide; a second back press within 2.5 s exits
	public final boolean handleBack(boolean isKeyDown) {
		final boolean result; 
		// The top entry is removed and reset; popping the play-show panel calls togglePlay, and
		// popping the listener panel stops the listener list's playback.
		if (panelStack != null && !panelStack.isEmpty()) {
			int count = panelStack.size() - 1;
			UpdatePanel panel = (UpdatePanel) panelStack.remove(count);
			panel.reset();
			if (panel.getView() == playShowPanel) {
				togglePlay();
			} else if (panel.getView() == listenerPanel) {
				refreshListenerList();
			}
			result = true;
		} else if (firstRun && guideView != null) {
			hideGuide();
			result = true;
		} else if (!isKeyDown) {
			result = true;
		} else {
			// A second press while the flag is still set exits the process; otherwise the flag is
			// set and a DelayTask runs after 2500 ms.
			if (exitPending) {
				finish();
				System.exit(0);
			}
			ToastUtil toastUtil = ToastUtil.makeText(this, getString(R.string.doublebackexit), Toast.LENGTH_SHORT);
			toastUtil.show();
			exitPending = true;
			new Timer().schedule(new DelayTask(this), 2500);
			result = true;
		}
		return result;
	}

	/**
	 * Only stops playback; before the listener panel is first opened the lookup returns null and
	 * nothing happens.
	 */
	private void refreshListenerList() {
		if (getLocalActivity("WINDOW_LISTENER_LIST") != null) {
			((ListenerListActivity) getLocalActivity("WINDOW_LISTENER_LIST"))
					.stopPlayback();
		}
	}

	final void hideGuide() {
		// Cleared here so that later back presses skip the guide branch of handleBack.
		firstRun = false;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		guideView.setAnimation(anim);
		anim.setFillAfter(false);
		anim.start();
		guideView.setVisibility(View.GONE);
	}

	// Tag "0" marks a navigation button as enabled, "1" as disabled
	private void updateNavButtons(int index) {
		// The previous button is disabled at the first section and whenever the play-show panel is
		// not on top. With 5 sections and play-show on top, index 0 disables previous, 4 disables
		// next, and 2 enables both. Fades run only when a tag actually changes.
		if (index <= 0 || !isTopPanel(playShowPanel)) {
			if (prevButton.getTag().equals("0")) {
				startViewAnimation(prevButton, fadeOutAnim);
			}
			prevButton.setTag("1");
		} else {
			if (!prevButton.getTag().equals("0")) {
				prevButton.setTag("0");
				startViewAnimation(prevButton, fadeInAnim);
			}
		}
		// Disabling next also needs index > 0, so at index 0 the next button's tag is left as it
		// is.
		if (index >= listenerData.getBook().getUnits().size() - 1
				&& nextButton.getTag().equals("0") && index > 0) {
			nextButton.setTag("1");
			startViewAnimation(nextButton, fadeOutAnim);
		} else if (!nextButton.getTag().equals("0")
				&& index < listenerData.getBook().getUnits().size() - 1) {
			nextButton.setTag("0");
			startViewAnimation(nextButton, fadeInAnim);
		}
	}

	/**
	 * Previous always sends the in-reporting code; next and section list choose between the in and
	 * not-in codes by whether the play-show panel is on top.
	 */
	private void reportNavClick(int viewId) {
		switch (viewId) {
		case R.id.playLeft:
			ReportUtil.sendReport(
									ActionType.CLICK_NEXT_PRE_IN_REPAORTING
											.getCode(), MainActivity.this);
			break;
		case R.id.playRight:
			if (isTopPanel(playShowPanel)) {
				ReportUtil.sendReport(
						ActionType.CLICK_NEXT_PRE_IN_REPAORTING.getCode(),
						MainActivity.this);
			} else {
				ReportUtil.sendReport(
						ActionType.CLICK_NEXT_NOT_IN_REPORTING.getCode(),
						MainActivity.this);
			}
			break;
		case R.id.sectionList:
			if (isTopPanel(playShowPanel)) {
				ReportUtil.sendReport(
						ActionType.CLICK_CHOOSE_IN_REPORTING.getCode(),
						MainActivity.this);
			} else {
				ReportUtil.sendReport(
						ActionType.CLICK_CHOOSE_NOT_IN_REPORTING.getCode(),
						MainActivity.this);
			}
			break;
		}
	}

	/**
	 * The menu and play bar heights go to the child as extras. The play bar is brought to the
	 * front after the panel so it stays above it. If the listener panel is not on top it slides in
	 * and a new MainGuideStepOne entry is pushed.
	 */
	private void openListenerPanel(Bundle b) {
		b.putInt("DATA_TITLE_HEIGHT", menu.getHeight());
		b.putInt("DATA_BOTTOM_HEIGHT", playPanel.getHeight());
		startChildActivityWithExtras(listenerPanel, ListenerListActivity.class,
										"WINDOW_LISTENER_LIST", b);
		listenerPanel.bringToFront();
		playPanel.bringToFront();
		if (!isTopPanel(listenerPanel)) {
			slideInView(listenerPanel);
			pushPanel(new MainGuideStepOne(this));
		} else {
			moveToTop(listenerPanel);
		}
	}

	private void showSection(StudyRecord currentSection) {
		listenerData.getWords().clear();
		listenerData.setSectionName(currentSection.getSectionName());
		listenerData.setSectionId(currentSection.getSectionId());
		sectionName.setText(listenerData.getSectionName());
		Bundle b = new Bundle();
		// openListenerPanel puts DATA_TITLE_HEIGHT again with putInt, which replaces this entry in
		// the bundle.
		b.putSerializable("DATA_TITLE_HEIGHT", menu.getHeight());
		b.putSerializable("DATA_SECTION_INFO", currentSection);
		openListenerPanel(b);
	}

	/**
	 * Needs data.getBook() to be non-null for the title. The cover is requested from the cache
	 * path derived from its URL, and the default cover is shown when no bitmap comes back at once.
	 */
	private void showListenerInfo(Bookshelf data, boolean isDownload) {
		if (!isDownload) {
			loadFadeAnimations();
			startViewAnimation(sectionInfoPanel, fadeInAnim);
			progressBar.setVisibility(View.GONE);
		}
		bookName.setText(data.getBook().getTitle());
		sectionName.setText(data.getSectionName());
		if (book != null) {
			String filePath = ReportUtil.getImageDir()
					.concat(ImageLoader.getCacheFileName(book
							.getCoverUrl()));
			Bitmap bm = ImageLoader.loadBitmap(filePath, book
					.getCoverUrl(), new MainCoverCallback(this),
					imageSize);
			if (bm != null) {
				coverView.setImageBitmap(bm);
			} else {
				coverView.setImageResource(R.drawable.book_conver_def_bg);
			}
		}
	}

	private void togglePlay() {
		// The start branch hides the info panel, starts the play-show child with listenerData, and
		// creates the player on first use; later starts reload it with currentSection's id, so
		// currentSection must be set, as onClick checks.
		if (playState == 3) {
			progressBar.setVisibility(View.VISIBLE);
			loadFadeAnimations();
			fadeOutAnim.setAnimationListener(new AnimationHideListener(this));
			startViewAnimation(sectionInfoPanel, fadeOutAnim);
			Bundle b = new Bundle();
			b.putSerializable("DATA_LISTENER", this.listenerData);
			b.putInt("DATA_TITLE_HEIGHT", menu.getHeight());
			b.putInt("DATA_BOTTOM_HEIGHT", playPanel.getHeight());
			startChildActivityWithExtras(playShowPanel,
											PlayShowActivity.class,
											"WINDOW_PLAY_SHOW_PANEL", b);
			if (playShowActivity == null) {
				playShowActivity = (PlayShowActivity) localActivityManager
						.getActivity("WINDOW_PLAY_SHOW_PANEL");
			}
			playShowPanel.bringToFront();
			playPanel.bringToFront();
			if (!isTopPanel(playShowPanel)) {
				slideInView(playShowPanel);
				pushPanel(new MainGuideStepTwo(this));
			} else {
				moveToTop(listenerPanel);
			}
			if (playController == null) {
				Logger.logDebug("playCount:" + this.listenerData.getPlayCount()
						+ "   interval:" + this.listenerData.getInterval());
				playController = new WordPlayer(this.listenerData,
												new MainLoadCallback(this),
												this);
			} else {
				playController.reload(this.listenerData, currentSection
						.getSectionId());
			}
			playState = 1;
			startButton.setImageResource(R.drawable.stop_listener_selector);
		} else if (playState == 1) {
			// The stop branch pops the play-show panel if it is on top, stops the player and its
			// animation, and restores the info panel when a book is set.
			playState = 3;
			UpdatePanel panel;
			if (!panelStack.isEmpty()) {
				panel = (UpdatePanel) panelStack.get(panelStack.size() - 1);
				if (playShowPanel == panel.getView()) {
					handleBack(false);
				}
			}
			playController.stop();
			playShowActivity.stopAnimation();
			startButton.setImageResource(R.drawable.start_listener_selector);
			if (listenerData != null && book != null) {
				showListenerInfo(listenerData, false);
			}
		}
		// Runs in both branches because whether the previous button is enabled depends on whether
		// the play-show panel is on top.
		updateNavButtons(currentIndex);
	}

	private void slideInView(View view) {
		if (slideLeftAnim == null) {
			slideLeftAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_left);
		}
		startViewAnimation(view, slideLeftAnim);
	}

	private void pushPanel(UpdatePanel panel) {
		if (panelStack == null) {
			panelStack = new ArrayList();
		}
		panelStack.add(panel);
	}

	/**
	 * Moves the first entry whose view matches to the end of the stack; with [A, B, C] and A's
	 * view the stack becomes [B, C, A]. Stacks of 0 or 1 entries are left unchanged, and
	 * panelStack must not be null.
	 */
	private void moveToTop(View view) {
		int size = panelStack.size();
		if (size > 1) {
			for (int i = 0; i < size; i++) {
				UpdatePanel panel = (UpdatePanel) panelStack.get(i);
				if (panel.getView() == view) {
					if (i != size - 1) {
						panelStack.remove(i);
						panelStack.add(panel);
					}
					return;
				}
			}
		}
	}

	/**
	 * Compares the top entry's view by identity; with no panels, no view counts as top.
	 */
	final boolean isTopPanel(View view) {
		if (panelStack != null && !panelStack.isEmpty()) {
			int index = panelStack.size() - 1;
			UpdatePanel panel = (UpdatePanel) panelStack.get(index);
			return panel.getView() == view;
		} else {
			return false;
		}
	}

}
