// Stand-in for TitleBar (com.github.getActivity:TitleBar, not served): a bar with a left button, a centred title and a
// right button, styled by the default ITitleBarStyle.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds a FrameLayout with left, title and right TextViews, all coloured from the static default
 * style read once at construction. Unlike the library's default light style, which draws a back
 * arrow, the stub's default style gives no back icon and no background.
 */
public class TitleBar extends FrameLayout {

    private static ITitleBarStyle sDefaultStyle = new ITitleBarStyle() {
    };

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads the title, side texts, icons and style from XML attributes,
     * this stub only passes attrs to FrameLayout, so text and icons come solely from the setters
     * and the default style.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ITitleBarStyle style = sDefaultStyle;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = side(context, style, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = side(context, style, Gravity.CENTER, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightView = side(context, style, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        Drawable background = style.getTitleBarBackground(context);
        if (background != null) {
            setBackground(background);
        }
        setLeftIcon(style.getBackButtonIcon(context));
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView side(Context context, ITitleBarStyle style, int gravity, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(style.getTitleColor(context));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setLeftTitle(CharSequence title) {
        leftView.setText(title);
        return this;
    }

    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        return this;
    }

    public CharSequence getRightTitle() {
        return rightView.getText();
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public Drawable getLeftIcon() {
        return leftView.getCompoundDrawablesRelative()[0];
    }

    public TitleBar setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public Drawable getRightIcon() {
        return rightView.getCompoundDrawablesRelative()[2];
    }
}
