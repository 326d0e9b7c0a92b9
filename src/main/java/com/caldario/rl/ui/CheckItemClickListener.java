/*
 * Toggles a word row's checkbox when the row is tapped, mirroring the new state into the adapter
 * through the BookItem stored as the checkbox's tag.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.listener.adapter.ViewHolder;
import com.caldario.rl.model.BookItem;

final class CheckItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final ListenerListActivity activity;
    
    CheckItemClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        ViewHolder viewholder = (ViewHolder)view.getTag();
        BookItem bookitem = (BookItem)viewholder.checkBox.getTag();
        if (viewholder.checkBox.isChecked())
        {
            viewholder.checkBox.setChecked(false);
            activity.adapter.setItemChecked(bookitem, false);
            // Unchecking any single row means not all rows are checked, so the select-all box is
            // cleared; checking a row leaves that box as it is.
            activity.selectAllBox.setChecked(false);
        } else
        {
            viewholder.checkBox.setChecked(true);
            activity.adapter.setItemChecked(bookitem, true);
        }
    }
}
