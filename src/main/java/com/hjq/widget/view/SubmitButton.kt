package com.hjq.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A submit button with progress, error and success states; [reset] returns it to its own text.
 */
class SubmitButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var normalText: CharSequence? = null
    private val showErrorRunnable = Runnable { showError() }

    private fun remember() {
        removeCallbacks(showErrorRunnable)
        if (normalText == null) normalText = text
    }

    /** Submitting: disabled while the request runs. */
    fun showProgress() {
        remember()
        isEnabled = false
        text = "提交中…"
    }

    fun showError() {
        remember()
        isEnabled = true
        text = "提交失败"
    }

    /** Shows the error state after [delayMillis]. */
    fun showError(delayMillis: Long) {
        removeCallbacks(showErrorRunnable)
        postDelayed(showErrorRunnable, delayMillis)
    }

    fun showSucceed() {
        remember()
        isEnabled = false
        text = "提交成功"
    }

    fun reset() {
        removeCallbacks(showErrorRunnable)
        normalText?.let { text = it }
        normalText = null
        isEnabled = true
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(showErrorRunnable)
        super.onDetachedFromWindow()
    }
}
