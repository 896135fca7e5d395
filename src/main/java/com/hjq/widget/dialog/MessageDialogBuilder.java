/*
 * Collects dialog text and flags through chained setters. On each call, create builds a new
 * BaseDialog from plain views: title, message, a subclass hook for extra content, then a
 * right-aligned row of buttons. Presses go to the abstract onConfirmClick and onCancelClick, so
 * each subclass decides what a press reports. Setters other than autoDismiss affect only dialogs
 * created after them.
 */
package com.hjq.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;

/**
 * What MessageDialog and NoRemindMessageDialog share: title, message, confirm and cancel buttons,
 * built in code.
 */
public abstract class MessageDialogBuilder<B extends MessageDialogBuilder<B>> {

    protected final Context context;
    private CharSequence title;
    private CharSequence message;
    /**
     * Default labels. The confirm button shows even if its text is set empty, while cancel can be
     * hidden.
     */
    private CharSequence confirm = "确定";
    private CharSequence cancel = "取消";
    /**
     * Read when a button is pressed, not when create runs.
     */
    private boolean autoDismiss = true;
    private boolean cancelable = true;
    private boolean cancelVisible = true;

    protected MessageDialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        // Holds when each subclass passes itself as B, as Builder extends
        // MessageDialogBuilder<Builder> does, so chained calls keep the subclass type.
        return (B) this;
    }

    public B setTitle(CharSequence title) {
        this.title = title;
        return self();
    }

    public B setTitle(@StringRes int id) {
        // getText keeps any styled spans in the resource string.
        return setTitle(context.getText(id));
    }

    public B setMessage(CharSequence message) {
        this.message = message;
        return self();
    }


    public B setConfirm(CharSequence text) {
        this.confirm = text;
        return self();
    }

    public B setConfirm(@StringRes int id) {
        return setConfirm(context.getText(id));
    }

    /** Empty or null hides the cancel button. */
    public B setCancel(CharSequence text) {
        this.cancel = text;
        return self();
    }


    /** Whether a button press dismisses the dialog before the listener is told. */
    public B setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return self();
    }

    /** Whether back and outside touches close the dialog. */
    public B setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public B setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
        return self();
    }

    /** Extra content between the message and the buttons. */
    protected void addContent(LinearLayout body) {
    }

    protected abstract void onConfirmClick(BaseDialog dialog);

    protected abstract void onCancelClick(BaseDialog dialog);

    protected int dp(int value) {
        // The cast truncates toward zero: 24 dp at density 2.75 is 66.0 px, while 5 dp at density
        // 1.5 is 7.5 px and becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public BaseDialog create() {
        BaseDialog dialog = new BaseDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(24), dp(20), dp(24), dp(8));

        // An empty or null title or message is left out instead of leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            body.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setPadding(0, dp(12), 0, dp(12));
            body.addView(messageView);
        }
        addContent(body);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Needs both the visible flag and non-empty text; either one alone hides the button.
        if (cancelVisible && !TextUtils.isEmpty(cancel)) {
            Button cancelButton = new Button(context);
            cancelButton.setText(cancel);
            cancelButton.setOnClickListener(v -> {
                // Dismissal comes before the callback; with autoDismiss off, the callback must
                // dismiss the dialog itself to close it.
                if (autoDismiss) {
                    dialog.dismiss();
                }
                onCancelClick(dialog);
            });
            buttons.addView(cancelButton);
        }
        // Added last, so confirm ends the row to the right of cancel.
        Button confirmButton = new Button(context);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(v -> {
            if (autoDismiss) {
                dialog.dismiss();
            }
            onConfirmClick(dialog);
        });
        buttons.addView(confirmButton);
        body.addView(buttons);

        dialog.setContentView(body);
        return dialog;
    }

    public BaseDialog show() {
        // Each call builds a fresh dialog, so calling show twice gives two dialogs.
        BaseDialog dialog = create();
        dialog.show();
        return dialog;
    }

}
