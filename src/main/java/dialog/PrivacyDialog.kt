/*
 * Builds a non-cancelable agreement dialog in code: a bold centred title, a body whose clickable
 * spans respond to taps, an optional grey hint, and two equal-width buttons to decline or accept.
 * create lays out a white rounded card in a transparent window 85% of the screen wide and returns
 * it unshown. show creates and shows a new dialog on each call. Each button calls the listener or,
 * when none is set, dismisses the dialog.
 */
package dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.evbetec.app.R
import com.hjq.base.BaseDialog

/**
 * 服务协议和隐私政策弹窗：标题、可点击链接的正文、提示语，以及“不同意”“同意”两个按钮
 */
class PrivacyDialog {

    interface Listener {
        fun onConfirm(dialog: BaseDialog?)

        fun onCancel(dialog: BaseDialog?)
    }

    class Builder(private val activity: Activity) {

        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var hint: CharSequence? = null

        /**
         * Public so callers can assign it directly; when it is set, its methods must dismiss the
         * dialog themselves.
         */
        var listener: Listener? = null

        fun setTitle(title: CharSequence?): Builder = apply { this.title = title }

        fun setContent(content: CharSequence?): Builder = apply { this.content = content }

        fun setHint(hint: CharSequence?): Builder = apply { this.hint = hint }

        fun create(): BaseDialog {
            val dialog = BaseDialog(activity)
            // All sizes go through dp, which truncates; for example, 20 dp at density 2.625 is
            // 52.5, stored as 52 px.
            val padding = dp(20)
            val body = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, dp(8))
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = dp(12).toFloat()
                }
            }
            // The title, body and buttons get ids so they can be found with findViewById; the hint
            // gets none.
            body.addView(text(R.id.tv_ui_title, title, 17f, Color.BLACK).apply {
                gravity = Gravity.CENTER
                // Keeps the view's current typeface and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
            })
            body.addView(text(R.id.tv_message_message, content, 14f, 0xFF333333.toInt()).apply {
                setPadding(0, dp(12), 0, 0)
                // The ClickableSpans in the content only receive taps with LinkMovementMethod.
                movementMethod = LinkMovementMethod.getInstance()
                // Hides the highlight a tapped span would otherwise leave.
                highlightColor = Color.TRANSPARENT
            })
            // A null or empty hint adds no view, so no extra padding appears.
            if (!hint.isNullOrEmpty()) {
                body.addView(text(View.NO_ID, hint, 12f, 0xFF999999.toInt()).apply {
                    setPadding(0, dp(8), 0, 0)
                })
            }
            val buttons = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, dp(12), 0, 0)
            }
            val cancel = text(R.id.tv_ui_cancel, "不同意", 16f, 0xFF999999.toInt())
            val confirm = text(R.id.tv_ui_confirm, "同意", 16f,
                ContextCompat.getColor(activity, R.color.widget_common_accent_color))
            for (button in listOf(cancel, confirm)) {
                button.gravity = Gravity.CENTER
                button.setPadding(0, dp(12), 0, dp(12))
                // Zero width with weight 1 splits the row equally between the two buttons.
                buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            // The listener methods return Unit, which is not null, so dismiss runs only when no
            // listener is set.
            cancel.setOnClickListener { listener?.onCancel(dialog) ?: dialog.dismiss() }
            confirm.setOnClickListener { listener?.onConfirm(dialog) ?: dialog.dismiss() }
            body.addView(buttons)

            // The dialog must be answered with one of the two buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(body)
            // A transparent window background lets the card's rounded white corners show in place
            // of the window's own background.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Uses 85% of the screen width; on a 1080 px wide display that is 918 px.
            dialog.window?.setLayout(
                (activity.resources.displayMetrics.widthPixels * 0.85f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return dialog
        }

        fun show(): BaseDialog = create().also { it.show() }

        private fun text(id: Int, value: CharSequence?, sizeSp: Float, color: Int): TextView {
            return TextView(activity).apply {
                this.id = id
                text = value
                setTextColor(color)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            }
        }

        private fun dp(value: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), activity.resources.displayMetrics).toInt()
    }
}
