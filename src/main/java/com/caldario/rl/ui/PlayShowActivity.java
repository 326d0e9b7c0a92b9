/*
 * Playback screen hosted inside MainActivity, which it reaches through getParent for pause, resume
 * and back. The launching intent sets the title bar height and the play area's bottom margin. It
 * also carries a Bookshelf whose book title and section name fill the title texts; onNewIntent
 * refreshes them. MainLoadCallback then drives it: showLoading opens a loading dialog, onPrepared
 * closes it, and the play count and button follow the playlist. The frame animation's running
 * state doubles as the play or pause state.
 */
package com.caldario.rl.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.model.Bookshelf;
import com.caldario.rl.ui.widget.LoadingDialog;

public class PlayShowActivity extends CWBaseActivity implements View.OnClickListener {
	private LinearLayout playShowContainer;
	
	private LinearLayout titleContainer;
	
	@Override
	protected int getLayoutId() {
		
		return R.layout.play_show;
	}

	@Override
	protected void initViews() {
		playShowContainer = (LinearLayout)findViewById(R.id.playShowContainer);
		titleContainer = (LinearLayout)findViewById(R.id.titleContainer);
		playPauseButton = (ImageView)findViewById(R.id.playPause);
		backButton = (ImageView)findViewById(R.id.back);
		bookTitleView = (TextView)findViewById(R.id.bookTitle);
		sectionTitleView = (TextView)findViewById(R.id.sectionTitle);
		playingAnimView = (ImageView)findViewById(R.id.playingAnim);
		playContainer = (ViewGroup)findViewById(R.id.playContainer);
        playCountView = (TextView)findViewById(R.id.playCount);
        // The loading dialog can be cancelled with back but not by touching outside it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		titleContainer.setOnClickListener(this);
		playShowContainer.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// The animation drawable is taken from a separate ImageView's background and then shown as
		// playingAnimView's image.
		ImageView anim = new ImageView(this);
		anim.setBackgroundResource(R.drawable.playing_anim);
		playingAnimation = (AnimationDrawable) anim.getBackground();
		playingAnimView.setImageDrawable(playingAnimation);
		
		if(intent != null){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
			// Both layout extras default to 50 pixels when missing.
			int height = intent.getIntExtra("DATA_TITLE_HEIGHT", 50);
			layoutParams.height = height;
			titleContainer.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams playLayoutParams = (LinearLayout.LayoutParams) playContainer.getLayoutParams();
			playLayoutParams.bottomMargin = intent.getIntExtra("DATA_BOTTOM_HEIGHT", 50);
			playContainer.setLayoutParams(playLayoutParams);
			
			handleIntent(intent);
		}
	}
	
	/**
	 * Stopping the animation here also means the next play/pause tap takes the resume branch.
	 */
	public void showLoading(){
		stopAnimation();
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	
	/**
	 * A count of zero or less disables the button with the play icon and stops the animation; a
	 * positive count enables it with the pause icon and starts the animation.
	 */
	public void onPlayStateChanged(int playCount){
		if(playCount <= 0){
			playPauseButton.setBackgroundResource(R.drawable.play_puase_usable);
			playPauseButton.setImageResource(R.drawable.play_play);
			playPauseButton.setEnabled(false);
			stopAnimation();
		}else{
			playPauseButton.setBackgroundResource(R.drawable.play_puase_selector);
			playPauseButton.setImageResource(R.drawable.play_puase);
			playPauseButton.setEnabled(true);
			startAnimation();
		}
	}
	
	public void setPlayCount(int position, int count){
		// Shown as position over total, e.g. 3 and 10 give "3/10".
		playCountView.setText(position + "/" + count);
	}
	
	public void setSectionTitle(String title){
		sectionTitleView.setText(title);
	}
	
	/**
	 * The dialog is closed whatever the result, but only true starts the animation and sets the
	 * pause icon; false leaves the button as it was.
	 */
	public void onPrepared(boolean result){
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if(result){
			startAnimation();
			playPauseButton.setImageResource(R.drawable.play_puase);
		}
	}
	
	/**
	 * Both animation helpers check isRunning first, so repeated calls have no effect.
	 */
	public void stopAnimation(){
		if(playingAnimation.isRunning()){
			playingAnimation.stop();
		}
	}
	
	private void startAnimation(){
		if(!playingAnimation.isRunning()){
			playingAnimation.start();
		}
	}

	private ImageView playPauseButton;

	private ImageView backButton;

	private TextView bookTitleView;

	private TextView sectionTitleView;

	private Bookshelf listenerData;

	private AnimationDrawable playingAnimation;

	private ImageView playingAnimView;

	private ViewGroup playContainer;
	
	private TextView playCountView;
	
	private LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		// Clicks on the title bar and the container fall into default and are consumed without
		// action.
		switch (v.getId()) {
		case R.id.playPause:

			// A running animation means playing, so this tap pauses; a stopped one means this tap
			// resumes.
			if (playingAnimation.isRunning()) {
				stopAnimation();
				((MainActivity) getParent()).pausePlayback();
				playPauseButton.setImageResource(R.drawable.play_play);				
			} else {
				startAnimation();
				playPauseButton.setImageResource(R.drawable.play_puase);
				((MainActivity) getParent()).resumePlayback();
			}

			break;
		case R.id.back:
			((MainActivity) getParent()).handleBack(false);
			stopAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// If the Bookshelf extra or its book is absent, only the button icon is reset and the
		// titles keep their current text.
		listenerData = (Bookshelf) intent.getSerializableExtra("DATA_LISTENER");
        playPauseButton.setImageResource(R.drawable.play_puase);
		if (listenerData != null) {
			if(listenerData.getBook() != null){
				if (listenerData.getBook().getTitle() != null) {
					bookTitleView.setText(listenerData.getBook().getTitle());
				}
				if (listenerData.getSectionName() != null) {
					sectionTitleView.setText(listenerData.getSectionName());
				}
			}
		}
	}

}
