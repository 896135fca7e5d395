package compat.content

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Loads a drawable resource with the context's theme, on every API level.
 */
object DrawableLoader {
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
