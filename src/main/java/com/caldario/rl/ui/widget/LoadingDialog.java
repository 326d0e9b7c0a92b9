package com.caldario.rl.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog without a title that shows only a spinner.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must precede setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar spinner = new ProgressBar(context);
        // Spins without progress; the dialog shows no percentage.
        spinner.setIndeterminate(true);
        setContentView(spinner);
    }
}
