package cn.evbetec.app.event

/**
 * 微信小程序登录返回数据
 * @param extraData String? 小程序约定的数据
 */
data class WXMiniProgramLoginEvent(val extraData: String?)
