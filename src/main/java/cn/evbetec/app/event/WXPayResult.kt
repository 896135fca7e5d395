package cn.evbetec.app.event

/**
 * 微信支付返回信息
 */
data class WXPayResult(val errCode: Int, val errStr: String?)
