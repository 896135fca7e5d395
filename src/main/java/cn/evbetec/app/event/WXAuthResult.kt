package cn.evbetec.app.event

/**
 * 微信授权返回信息
 */
data class WXAuthResult(val code: String?, val state: String?, val errCode: Int, val errStr: String?)
