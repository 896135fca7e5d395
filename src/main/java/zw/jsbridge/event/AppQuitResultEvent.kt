package zw.jsbridge.event

/**
 * 网页请求退出应用
 */
class AppQuitResultEvent
