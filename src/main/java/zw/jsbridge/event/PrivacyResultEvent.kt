package zw.jsbridge.event

/**
 * 用户同意/拒绝个人信息保护政策
 */
data class PrivacyResultEvent(val agreed: Boolean)
