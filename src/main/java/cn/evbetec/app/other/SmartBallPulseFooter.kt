package cn.evbetec.app.other

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * 加载更多的底部：App 交给 SmartRefreshLayout 的 footer，本身不画内容（没有布局用到刷新控件）
 */
class SmartBallPulseFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter
