/*
 * Flips the select-all box on click, then has the activity apply that state through
 * updateSelectionState and sends a select-all report.
 */
package com.caldario.rl.ui;

import android.view.View;

import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;

final class SelectAllClickListener implements View.OnClickListener {
    
    final ListenerListActivity activity;
    
    SelectAllClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectAllBox.setChecked(!activity.selectAllBox.isChecked());
        activity.updateSelectionState();
        ReportUtil.sendReport(ActionType.SELECT_ALL.getCode(), activity.context);
    }
}
