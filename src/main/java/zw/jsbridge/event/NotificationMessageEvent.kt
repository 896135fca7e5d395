package zw.jsbridge.event

/**
 * 网页请求显示应用内消息
 */
data class NotificationMessageEvent(val title: String, val content: String)
