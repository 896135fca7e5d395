package zw.jsbridge.event

/**
 * 网页请求切换主题（状态栏）颜色
 */
data class SetThemeEvent(val color: String?)
