/*
 * Builds a waiting dialog in code: a vertical layout with an indeterminate spinner above a fixed
 * text, inside a BaseDialog with no title. Builder holds only the cancelable flag, and create
 * builds a new, unshown dialog on each call.
 */
package com.hjq.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

/** A spinner with a short "loading" text, shown while requests run. */
public final class WaitDialog {

    /**
     * Private, so the outer class serves only as a namespace for Builder.
     */
    private WaitDialog() {
    }

    public static final class Builder {

        private final Context context;
        /**
         * Defaults to true and controls whether the back key dismisses the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            // Android requires window features to be requested before setContentView, so this call
            // must come first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            // Touching outside never dismisses the dialog, even when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);

            // This is 24 dp converted to pixels for every side; at density 2.0 that is 48 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER);
            body.setPadding(padding, padding, padding, padding);
            body.addView(new ProgressBar(context));
            TextView messageView = new TextView(context);
            messageView.setText("加载中…");
            messageView.setGravity(Gravity.CENTER);
            body.addView(messageView);
            dialog.setContentView(body);
            return dialog;
        }
    }
}
