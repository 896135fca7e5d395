/*
 * Builds title bar getters, setters and click callbacks on the single getTitleBar lookup. Each
 * helper does nothing or returns null when that lookup gives null. The click callbacks default to
 * no-ops, so a screen overrides only those it uses. obtainTitleBar lets a screen implement
 * getTitleBar by searching its own view tree.
 */
package com.hjq.base.action

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** Access to a screen's [TitleBar] and its click callbacks. */
interface TitleBarAction : OnTitleBarListener {

    fun getTitleBar(): TitleBar?

    override fun onLeftClick(titleBar: TitleBar) {}

    override fun onTitleClick(titleBar: TitleBar) {}

    override fun onRightClick(titleBar: TitleBar) {}

    /** The first TitleBar found in [group], searching depth first. */
    fun obtainTitleBar(group: ViewGroup?): TitleBar? {
        if (group == null) return null
        // Each child is tested before its subtree is searched, and subtrees go in child order:
        // with children [a layout holding bar X, bar Y], X is returned.
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TitleBar) return child
            if (child is ViewGroup) {
                obtainTitleBar(child)?.let { return it }
            }
        }
        return null
    }

    fun getLeftTitle(): CharSequence? = getTitleBar()?.leftTitle

    fun getRightTitle(): CharSequence? = getTitleBar()?.rightTitle

    fun getLeftIcon(): Drawable? = getTitleBar()?.leftIcon

    fun getRightIcon(): Drawable? = getTitleBar()?.rightIcon

    fun setLeftTitle(title: CharSequence?) {
        getTitleBar()?.setLeftTitle(title)
    }

    fun setRightTitle(title: CharSequence?) {
        getTitleBar()?.setRightTitle(title)
    }

    fun setLeftTitle(@StringRes id: Int) {
        // Resolves the id through the bar's own resources, keeping any styling in the text.
        getTitleBar()?.let { it.setLeftTitle(it.resources.getText(id)) }
    }

    fun setRightTitle(@StringRes id: Int) {
        getTitleBar()?.let { it.setRightTitle(it.resources.getText(id)) }
    }

    fun setLeftIcon(drawable: Drawable?) {
        getTitleBar()?.setLeftIcon(drawable)
    }

    fun setRightIcon(drawable: Drawable?) {
        getTitleBar()?.setRightIcon(drawable)
    }

    fun setLeftIcon(@DrawableRes id: Int) {
        getTitleBar()?.let { it.setLeftIcon(ContextCompat.getDrawable(it.context, id)) }
    }

    fun setRightIcon(@DrawableRes id: Int) {
        getTitleBar()?.let { it.setRightIcon(ContextCompat.getDrawable(it.context, id)) }
    }
}
