/*
 * A message dialog builder that adds a checkbox through the shared builder's content hook. On
 * either button, it tells the listener about a ticked box before reporting the button. Without a
 * listener nothing is reported, ticked or not.
 */
package com.hjq.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.hjq.base.BaseDialog;

/** A message dialog with a "don't remind me again" box; a ticked box is reported before either button. */
public final class NoRemindMessageDialog {

    private NoRemindMessageDialog() {
    }

    public interface OnListener extends MessageDialog.OnListener {

        default void onNoRemind(BaseDialog dialog) {
        }
    }

    public static final class Builder extends MessageDialogBuilder<Builder> {

        private OnListener listener;
        /**
         * Read both when the box is built and when a press is reported, so set it before create.
         */
        private boolean noRemindVisible;
        /**
         * The box from the most recent create; boxes of dialogs created earlier are no longer
         * checked.
         */
        private CheckBox noRemindView;

        public Builder(Context context) {
            super(context);
        }

        public Builder setNoRemindVisible(boolean visible) {
            this.noRemindVisible = visible;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        protected void addContent(LinearLayout body) {
            noRemindView = new CheckBox(context);
            noRemindView.setText("不再提示");
            // Hidden rather than left out, so noRemindView is set whenever create has run.
            noRemindView.setVisibility(noRemindVisible ? View.VISIBLE : View.GONE);
            body.addView(noRemindView);
        }

        private void reportNoRemind(BaseDialog dialog) {
            if (noRemindVisible && noRemindView != null && noRemindView.isChecked()) {
                // No null check here: both callers test listener first.
                listener.onNoRemind(dialog);
            }
        }

        @Override
        protected void onConfirmClick(BaseDialog dialog) {
            if (listener != null) {
                reportNoRemind(dialog);
                listener.onConfirm(dialog);
            }
        }

        @Override
        protected void onCancelClick(BaseDialog dialog) {
            if (listener != null) {
                reportNoRemind(dialog);
                listener.onCancel(dialog);
            }
        }
    }
}
