package cn.evbetec.app.event

/**
 * 微信小程序启动返回信息
 */
data class WXLaunchMiniProgramResult(val extMsg: String?, val errCode: Int, val errStr: String?)
