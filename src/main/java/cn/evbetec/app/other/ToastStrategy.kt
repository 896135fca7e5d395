package cn.evbetec.app.other

/**
 * 吐司显示策略：沿用框架默认策略（主线程显示，新吐司替换旧吐司）
 */
class ToastStrategy : com.hjq.toast.ToastStrategy()
