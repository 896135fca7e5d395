/*
 * A clickable text that, on start, disables itself and shows the seconds from 60 down to 1, one
 * step per second. It then restores its earlier text and re-enables itself. The tick runnable
 * drives the countdown by reposting itself; stop and detaching cancel it.
 */
package com.hjq.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A clickable text that, once started, counts the seconds down and stays disabled until done.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val totalSecond = 60
    private var currentSecond = 0
    private var recordText: CharSequence? = null

    private val tick = object : Runnable {
        override fun run() {
            // Trace: start sets 60, and each run shows the value and then decrements it. After 1
            // is shown the value is 0, so the next run, about 60 s in, calls stop.
            if (currentSecond <= 0) {
                stop()
                return
            }
            text = "${currentSecond}秒"
            currentSecond--
            postDelayed(this, 1000)
        }
    }

    init {
        isClickable = true
    }

    fun start() {
        removeCallbacks(tick)
        // The text is saved only when none is held, so restarting mid-countdown keeps the original
        // text rather than a seconds label.
        if (recordText == null) recordText = text
        isEnabled = false
        currentSecond = totalSecond
        tick.run()
    }

    fun stop() {
        removeCallbacks(tick)
        recordText?.let { text = it }
        recordText = null
        currentSecond = 0
        isEnabled = true
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
