package cn.evbetec.app.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import cn.evbetec.app.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import kotlin.math.abs

/**
 * 加载更多的底部：三个小球，加载时依次缩放
 */
class SmartBallPulseFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.widget_common_accent_color)
    }
    private val radius = 4 * resources.displayMetrics.density
    private var startTime = 0L

    init {
        setWillNotDraw(false)
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
        mSpinnerStyle = SpinnerStyle.Translate
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val animating = startTime > 0
        val elapsed = System.currentTimeMillis() - startTime
        for (i in 0..2) {
            // Each ball runs the same 750 ms pulse, 120 ms after the one before it.
            val phase = ((elapsed + i * 120) % 750) / 750f
            val scale = if (animating) 0.3f + 0.7f * abs(1 - 2 * phase) else 1f
            canvas.drawCircle(width / 2f + (i - 1) * radius * 3, height / 2f, radius * scale, paint)
        }
        if (animating) {
            invalidate()
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        startTime = System.currentTimeMillis()
        invalidate()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        startTime = 0L
        invalidate()
        return 0
    }

    override fun setPrimaryColors(vararg colors: Int) {
        if (colors.size > 1) {
            paint.color = colors[1]
        }
    }
}
