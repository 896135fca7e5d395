/*
 * A confirm-and-cancel dialog whose builder forwards the shared builder's button presses to one
 * OnListener. Without a listener, a press only dismisses the dialog, when auto-dismiss is on.
 */
package com.hjq.widget.dialog;

import android.content.Context;

import com.hjq.base.BaseDialog;

/** A message with confirm and cancel buttons. */
public final class MessageDialog {

    private MessageDialog() {
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        /**
         * The default no-op leaves onConfirm as the only abstract method, so a lambda is enough.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends MessageDialogBuilder<Builder> {

        private OnListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setListener(OnListener listener) {
            // A later call replaces the earlier listener.
            this.listener = listener;
            return this;
        }

        @Override
        protected void onConfirmClick(BaseDialog dialog) {
            if (listener != null) {
                listener.onConfirm(dialog);
            }
        }

        @Override
        protected void onCancelClick(BaseDialog dialog) {
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }
}
