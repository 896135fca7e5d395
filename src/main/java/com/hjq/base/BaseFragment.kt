package com.hjq.base

import android.content.Context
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

    private var attachActivity: A? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachActivity = requireActivity() as A
    }

    override fun onDetach() {
        super.onDetach()
        attachActivity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (getLayoutId() > 0) inflater.inflate(getLayoutId(), container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    fun getAttachActivity(): A? = attachActivity

    fun <V : View> findViewById(@IdRes id: Int): V? = view?.findViewById(id)
}
