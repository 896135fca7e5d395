/*
 * Inflates the subclass's layout and runs its two setup hooks on every view creation, including
 * after a return from the back stack.
 */
package com.hjq.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Fragment base: inflates [getLayoutId], then runs [initView] and [initData] once the view exists.
 */
abstract class BaseFragment<A : BaseActivity> : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layout id of 0 or less gives no view, and the framework then skips onViewCreated, so
        // neither hook runs.
        return if (getLayoutId() > 0) inflater.inflate(getLayoutId(), container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Null before the view exists or after it is destroyed.
     */
    fun <V : View> findViewById(@IdRes id: Int): V? = view?.findViewById(id)
}
