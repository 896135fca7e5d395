package zw.jsbridge.event

/**
 * webview 地址变化
 */
data class UrlChangeEvent(val hostUrl: String?, val newUrl: String)
