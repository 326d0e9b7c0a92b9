/*
 * Binds a list of BookItem words to rows that show a check box, the word with its phonetic mark,
 * its meaning and a sound icon, and lets the user pre-listen to each word. All rows share one
 * MediaPlayer. PreListenClickListener, DownloadCallback and PlayCompletionListener write
 * playingItem, loadState and playState, and getView reads them to give each row the playing
 * animation, a progress bar or the idle icon. The selection methods keep each word's selected flag
 * in step with the word list of the Bookshelf taken from the parent MainActivity.
 */
package com.caldario.listener.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.rl.ui.MainActivity;
import com.caldario.rl.ui.widget.ToastUtil;
import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.FileNameUtil;
import com.caldario.rl.download.Logger;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.Bookshelf;

import java.util.List;

public final class WordListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ForegroundColorSpan greyColorSpan = new ForegroundColorSpan(Color.GRAY);
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Sets the size of the phonetic mark and the meaning; the constructor swaps it for 28 on
     * screens denser than 300 dpi.
     */
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22);
    private List words;
    Activity activity;
    private Bookshelf bookData;
    private TextView countView;
    private ListView listView;
    // 1 while the audio of the playing item is still being downloaded
    int loadState;
    /**
     * The word whose row shows the loading or playing state. getView compares it by identity with
     * each row's item, and null means no row is active.
     */
    Object playingItem;
    /**
     * A single player that all rows share; playAudio resets it before each clip, so starting one
     * word cuts off the one before.
     */
    MediaPlayer player;
    // 0 once playback was stopped; playAudio does nothing then
    int playState;

    /**
     * Requires the activity to have a MainActivity parent, whose listener data is the Bookshelf
     * that selections go to. playState stays 0 until the first tap on a sound icon.
     */
    public WordListAdapter(Activity activity, List words, ListView listView, TextView countView) {
        this.activity = activity;
        this.listView = listView;
        this.words = words;
        this.countView = countView;
        this.inflater = LayoutInflater.from(activity);
        this.bookData = ((MainActivity) this.activity.getParent()).getListenerData();
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(new PlayCompletionListener(this));
        Display display = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // For example, a 320 dpi screen gets size 28 and a 240 dpi screen keeps 22.
        if (dm.densityDpi > 300) {
            this.sizeSpan = new AbsoluteSizeSpan(28);
        }
    }

    public final int getCount() {
        return this.words.size();
    }

    public final Object getItem(int position) {
        return this.words.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View v, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (v == null) {
            v = this.inflater.inflate(R.layout.word_item, null);
            holder = new ViewHolder(this);
            holder.checkBox = (CheckBox) v.findViewById(R.id.worditem_select);
            holder.meaningView = (TextView) v.findViewById(R.id.worditem_meaning);
            holder.wordView = (TextView) v.findViewById(R.id.worditem_word);
            holder.soundIcon = (ImageView) v.findViewById(R.id.worditem_img);
            holder.progressBar = (ProgressBar) v.findViewById(R.id.worditem_pro);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        BookItem item = (BookItem) this.words.get(position);
        // Both the check box and the sound icon are tagged again on every bind, because a recycled
        // row may have held another word.
        holder.checkBox.setTag(item);
        if (item.isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        ImageView soundIcon = holder.soundIcon;
        soundIcon.setTag(item);
        soundIcon.setOnClickListener(new PreListenClickListener(this));
        // Only the exact object held in playingItem gets the active look; with loadState 1 the
        // progress bar takes the icon's place.
        if (soundIcon.getTag() == this.playingItem) {
            if (this.loadState == 1) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.soundIcon.setVisibility(View.GONE);
            } else {
                soundIcon.setImageResource(R.drawable.pre_listener_anim);
                ((AnimationDrawable) soundIcon.getDrawable()).start();
                holder.progressBar.setVisibility(View.GONE);
                holder.soundIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.soundIcon.setVisibility(View.VISIBLE);
            holder.soundIcon.setImageResource(R.drawable.laba01);
            holder.progressBar.setVisibility(View.GONE);
        }
        // For the word "cat" with the mark "kæt", head is "cat  [kæt]" and pos is 5, so characters
        // 5 to 10 turn grey and resized and characters 0 to 3 turn bold.
        String head = item.getWord() + "  [" + item.getSoundMark() + "]";
        SpannableString spanStr = new SpannableString(head);
        int pos = head.indexOf("[" + item.getSoundMark() + "]");
        spanStr.setSpan(this.greyColorSpan, pos, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(this.boldSpan, 0, item.getWord().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(this.sizeSpan, pos, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.wordView.setText(spanStr);
        String content = item.getRemark();
        SpannableString contentSpan = new SpannableString(content);
        contentSpan.setSpan(this.greyColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpan.setSpan(this.sizeSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.meaningView.setText(contentSpan);
        return v;
    }

    public final void selectAll() {
        for (BookItem item : (List<BookItem>) this.words) {
            item.setSelected(true);
        }
        notifyDataSetChanged();
        // Clearing first keeps duplicates out when some words were already selected.
        this.bookData.getWords().clear();
        this.bookData.getWords().addAll(this.words);
    }

    /**
     * A word already in the Bookshelf list is not added twice; unchecking removes it. The counter
     * then shows selected over total, for example 3/20.
     */
    public final void setItemChecked(BookItem item, boolean selected) {
        if (selected && !this.bookData.getWords().contains(item)) {
            this.bookData.getWords().add(item);
            item.setSelected(true);
        } else if (!selected) {
            this.bookData.getWords().remove(item);
            item.setSelected(false);
        }
        this.countView.setText(new StringBuilder(String.valueOf(this.bookData.getWords().size())).append("/").append(this.words.size()).toString());
    }

    /**
     * Leaves countView unchanged; only setItemChecked updates the counter.
     */
    public final void clearSelection() {
        for (BookItem item : (List<BookItem>) this.words) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
        this.bookData.getWords().clear();
    }

    /**
     * playState 0 makes a download that finishes later play nothing, and clearing playingItem
     * stops any row from animating. The player is stopped only while a clip is playing.
     */
    public final void stopPlayback() {
        this.playState = 0;
        this.playingItem = null;
        notifyDataSetChanged();
        if (this.player.isPlaying()) {
            this.player.stop();
        }
    }

    /**
     * Frees the player of an adapter that a new one replaces; a later download plays nothing. The
     * release queues behind a DurationTask that may still read the player.
     */
    public final void release() {
        this.playState = 0;
        AsyncTask.execute(this.player::release);
    }

    /**
     * Builds the same cached path as PreListenClickListener, then resets, loads, prepares and
     * starts the shared player on the calling thread.
     */
    final void playAudio(BookItem item) {
        if (playState != 0) {
            String soundFile = AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(item.getVoiceUrl());
            try {
                // reset comes first because it returns the player to its idle state, and
                // setDataSource is allowed only there, even after an earlier clip.
                this.player.reset();
                this.player.setDataSource(soundFile);
                this.player.prepare();
                this.player.start();
                // A duration of 0 means no duration is stored yet, so it is measured once and
                // saved.
                if (item.getDuration() == 0) {
                    new CallbackTask(new DurationTask(this, item)).execute();
                }
            } catch (Exception ex) {
                // The catch covers both a missing or unreadable file and player state errors. The
                // row is cleared, a toast is shown and the error is logged, and then the path goes
                // to BookItem.deleteFile.
                ToastUtil.makeText(this.activity, this.activity.getString(R.string.audiowrong), Toast.LENGTH_SHORT).show();
                this.playingItem = null;
                notifyDataSetChanged();
                Logger.logError("播放音频出错");
                ex.printStackTrace();
                BookItem.deleteFile(soundFile);
            }
        }
    }
}
