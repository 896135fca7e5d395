package cn.evbetec.app.core

import com.hjq.base.BaseFragment

/**
 * 应用层 Fragment 基类
 */
abstract class AppFragment<A : AppActivity> : BaseFragment<A>()
