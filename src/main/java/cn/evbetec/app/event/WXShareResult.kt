package cn.evbetec.app.event

/**
 * 微信分享返回消息
 * @param shareType Int
 * @param errCode Int
 * @param errStr String?
 */
data class WXShareResult(val shareType: Int,val errCode: Int, val errStr: String?)
