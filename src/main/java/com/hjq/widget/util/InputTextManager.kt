/*
 * Enables a target view only while every registered text field is non-empty, and can dim it to
 * half opacity while disabled. Builder collects the fields and the target. build registers the
 * manager as a TextWatcher on each field and runs one check at once. Every later edit re-runs the
 * check through afterTextChanged.
 */
package com.hjq.widget.util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Enables a main view (a submit button) only while every added input has text.
 */
class InputTextManager private constructor(private val view: View, private val alpha: Boolean) : TextWatcher {

    companion object {
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)
    }

    private val inputs = ArrayList<TextView>()

    private fun addViews(views: List<TextView>) {
        for (input in views) {
            input.addTextChangedListener(this)
            inputs.add(input)
        }
        // Sets the initial enabled state right away, before any text has changed.
        notifyChanged()
    }

    /** Re-checks the inputs. */
    fun notifyChanged() {
        // With no inputs, all returns true, so the view is enabled.
        val enabled = inputs.all { it.text.isNotEmpty() }
        // Returns early when the state is unchanged, so alpha is written only on a real switch; a
        // view that starts enabled with all fields filled keeps whatever alpha it had.
        if (view.isEnabled == enabled) return
        view.isEnabled = enabled
        if (alpha) {
            view.alpha = if (enabled) 1f else 0.5f
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        notifyChanged()
    }

    class Builder internal constructor(private val activity: Activity) {

        private val views = ArrayList<TextView>()
        private var main: View? = null
        private var alpha = true

        fun addView(view: TextView?): Builder {
            // Null views are skipped, so optional fields can be passed straight in.
            if (view != null) views.add(view)
            return this
        }

        fun setMain(view: View): Builder {
            main = view
            return this
        }

        /** Whether the main view is also dimmed while disabled. */
        fun setAlphaWhenDisabled(alpha: Boolean): Builder {
            this.alpha = alpha
            return this
        }

        fun build(): InputTextManager {
            // setMain must be called before build; otherwise main!! throws a NullPointerException.
            val manager = InputTextManager(main!!, alpha)
            manager.addViews(views)
            return manager
        }
    }
}
