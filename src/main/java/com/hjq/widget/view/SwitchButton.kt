/*
 * Draws an on/off switch: a pill-shaped track, green when checked and light grey otherwise, with a
 * round thumb at the right end when checked and the left end when not. A click flips isChecked,
 * whose setter redraws the view and notifies the listener. onMeasure asks for 52 by 30 dp.
 */
package com.hjq.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch drawn as a rounded track with a round thumb; a click toggles it.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: SwitchButton, checked: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    private var listener: OnCheckedChangeListener? = null

    /** Setting a different value redraws the switch and tells the listener. */
    var isChecked: Boolean = false
        set(value) {
            // Assigning the current value does nothing, so the listener hears only real changes.
            if (field == value) return
            field = value
            invalidate()
            listener?.onCheckedChanged(this, value)
        }

    init {
        isClickable = true
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun performClick(): Boolean {
        // Toggles before super.performClick, so click listeners already see the new state.
        isChecked = !isChecked
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // resolveSize keeps the default for unspecified specs, caps it at an at-most limit and
        // yields to exact sizes; at density 3.0 the default is 156 by 90 px.
        setMeasuredDimension(
            resolveSize((52 * density).toInt(), widthMeasureSpec),
            resolveSize((30 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = (width - paddingLeft - paddingRight).toFloat()
        val height = (height - paddingTop - paddingBottom).toFloat()
        if (width <= 0 || height <= 0) return
        val radius = height / 2
        track.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + width, paddingTop + height)
        paint.color = if (isChecked) Color.parseColor("#FF4CD964") else Color.parseColor("#FFE5E5E5")
        canvas.drawRoundRect(track, radius, radius, paint)
        // The thumb radius is 85% of the half-height. For a 90 px track: radius 45, inset 6.75,
        // thumb radius 38.25.
        val inset = radius * 0.15f
        val cx = if (isChecked) track.right - radius else track.left + radius
        // The thumb turns grey when the view is disabled; the track colour depends only on the
        // checked state.
        paint.color = if (isEnabled) Color.WHITE else Color.LTGRAY
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint)
    }
}
