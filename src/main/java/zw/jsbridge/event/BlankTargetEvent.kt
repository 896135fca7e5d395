package zw.jsbridge.event

/**
 * 网页请求在新窗口（应用内浏览器）打开链接
 */
data class BlankTargetEvent(val url: String, val title: String, val uaHiddenTab: Boolean)
