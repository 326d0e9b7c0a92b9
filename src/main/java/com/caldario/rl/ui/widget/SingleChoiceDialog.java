/*
 * Builds a dialog entirely in code as a vertical stack: a title row, a content frame and a button
 * row. The icon and both buttons stay hidden until they are set. setContentView is overridden to
 * fill only the content frame, so the constructor installs the whole stack through
 * super.setContentView. Each button passes its DialogInterface constant to onButtonClick, which
 * dismisses the dialog and then calls the matching listener. The button setters and hideContent
 * return the dialog, so calls can be chained.
 */
package com.caldario.rl.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog built in code: a title row (icon and text), a content area and a row of two buttons.
 * A button tap dismisses the dialog and calls that button's listener.
 */
public class SingleChoiceDialog extends Dialog {

    private final ImageView iconView;
    private final TextView titleView;
    private final FrameLayout contentView;
    private final Button positiveButton;
    private final Button negativeButton;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public SingleChoiceDialog(Activity activity) {
        super(activity);
        // Must run before any content is set, as Dialog requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 10 dp in pixels (30 at density 3), used for all padding.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);

        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(pad, pad, pad, pad);
        iconView = new ImageView(activity);
        iconView.setVisibility(View.GONE);
        iconView.setPadding(0, 0, pad, 0);
        titleRow.addView(iconView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        // Zero width with weight 1 lets the title take whatever space the icon leaves.
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        contentView = new FrameLayout(activity);
        // No top padding, so the content sits directly under the title row.
        contentView.setPadding(pad, 0, pad, pad);

        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        positiveButton = newButton(activity, buttonRow, DialogInterface.BUTTON_POSITIVE);
        negativeButton = newButton(activity, buttonRow, DialogInterface.BUTTON_NEGATIVE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(buttonRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Calls the superclass method, because this class's own setContentView fills only the
        // content frame.
        super.setContentView(root);
    }

    private Button newButton(Activity activity, LinearLayout row, int which) {
        Button button = new Button(activity);
        button.setVisibility(View.GONE);
        button.setOnClickListener(v -> onButtonClick(which));
        // Visible buttons share the row equally; a single visible button fills it, since hidden
        // ones take no space.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    /** Puts the view in the content area, in place of any earlier one. */
    @Override
    public void setContentView(View view) {
        // Earlier content is removed, so the frame holds one view at a time.
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public SingleChoiceDialog hideContent() {
        contentView.setVisibility(View.GONE);
        return this;
    }

    public SingleChoiceDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setVisibility(View.VISIBLE);
        // Calling this again replaces both the text and the listener.
        positiveListener = listener;
        return this;
    }

    public SingleChoiceDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setVisibility(View.VISIBLE);
        negativeListener = listener;
        return this;
    }

    private void onButtonClick(int which) {
        // The dialog is already closed when the listener runs; with a null listener a tap only
        // closes it.
        dismiss();
        DialogInterface.OnClickListener listener =
                which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
        if (listener != null) {
            listener.onClick(this, which);
        }
    }
}
