/*
 * Keeps the views of one inflated word row, so getView can fetch them through the row's tag
 * instead of looking them up on every bind.
 */
package com.caldario.listener.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ViewHolder {
    public CheckBox checkBox;
    public TextView meaningView;
    public ProgressBar progressBar;
    public ImageView soundIcon;
    public TextView wordView;
    final WordListAdapter adapter;

    public ViewHolder(WordListAdapter adapter) {
        this.adapter = adapter;
    }
}
