/*
 * Title bar style with a plain white background and a dark grey title.
 */
package cn.evbetec.app.other

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.hjq.bar.ITitleBarStyle

/**
 * 标题栏默认样式：白底深色文字
 */
class DefaultTitleBarStyle : ITitleBarStyle {

    override fun getTitleBarBackground(context: Context): Drawable = ColorDrawable(Color.WHITE)

    /**
     * 0xFF333333 is opaque dark grey; toInt keeps the ARGB bits in a signed Int.
     */
    override fun getTitleColor(context: Context): Int = 0xFF333333.toInt()
}
