package com.caldario.rl.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A single-choice list in a dialog. The listener gets the chosen index and dismisses the dialog
 * itself.
 */
public class OptionDialog {

    private final AlertDialog.Builder builder;

    public OptionDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setOptions(String[] labels, int checked, DialogInterface.OnClickListener listener) {
        // checked is the preselected index, -1 for none; a tap does not close the dialog.
        builder.setSingleChoiceItems(labels, checked, listener);
    }

    public void show() {
        // Each call creates and shows a new dialog from the builder.
        builder.show();
    }
}
