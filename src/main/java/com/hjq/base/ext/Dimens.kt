package com.hjq.base.ext

import android.content.Context
import android.util.TypedValue

/** [dp] in pixels on this device. */
fun dip2px(context: Context, dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
