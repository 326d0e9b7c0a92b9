/*
 * Handles the OK button of the forced-update alert by building the full update dialog: a title
 * with the version, the update notes one per line, and buttons that start the download or skip. It
 * builds the same dialog as the optional-update branch of UpdateCheckCallback.
 */
package com.caldario.rl.notify;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.model.Question;
import com.caldario.rl.ui.widget.SingleChoiceDialog;

/** [确定]监听器 */
final class ShowUpdateDialogListener implements DialogInterface.OnClickListener {

    final UpdateCheckCallback owner;

    private final Question updateInfo;

    ShowUpdateDialogListener(UpdateCheckCallback owner, Question updateInfo) {
        this.owner = owner;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {// 显示最新版本的更新提示
        SingleChoiceDialog updateDialog = new SingleChoiceDialog(owner.manager.activity);
        View updateView = LayoutInflater.from(owner.manager.activity).inflate(R.layout.apk_update_info, null);
        CheckBox noRemindBox = (CheckBox) updateView.findViewById(R.id.noRemainMe);
        // The do-not-remind box is hidden when the update is forced or reminders are off.
        // INVISIBLE keeps its space in the layout.
        if (owner.manager.forced || !owner.manager.remindEnabled) {
            noRemindBox.setVisibility(View.INVISIBLE);
        }
        noRemindBox.setOnCheckedChangeListener(new RemindCheckListener(owner.manager));
        TextView updateInfos = (TextView) updateView.findViewById(R.id.updateInfos);

        String[] detailUpdateInfo = updateInfo.getUpdateInfo();
        String myUpdateInfo = "";
        // Each note ends with a newline, so ["A","B"] becomes "A\nB\n", and an empty array leaves
        // the text empty.
        for (String string : detailUpdateInfo) {
            myUpdateInfo += string + "\n";
        }
        updateDialog.setTitle(owner.manager.activity.getString(R.string.update_info, updateInfo.getVersionName()));
        updateDialog.setIcon(R.drawable.ic_launcher);
        updateInfos.setText(myUpdateInfo);
        updateDialog.setContentView(updateView);
        // The back key does not close the dialog, so the user leaves it through one of its
        // buttons.
        updateDialog.setCancelable(false);
        updateDialog.setPositiveButton(R.string.update_immediately, new DownloadClickListener(owner.manager, updateInfo)).setNegativeButton(
                R.string.update_temporary, new SkipClickListener(owner.manager));
        updateDialog.show();
    }
}
