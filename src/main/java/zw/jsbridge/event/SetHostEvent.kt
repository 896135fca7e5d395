package zw.jsbridge.event

/**
 * 网页请求切换 webview 主页地址
 */
data class SetHostEvent(val host: String?)
