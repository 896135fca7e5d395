/*
 * Catches payment links and hands them to an external app with ACTION_VIEW, returning whether that
 * happened so a WebViewClient can skip loading them itself.
 */
package zw.jsbridge.x5

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import zw.jsbridge.BridgeLogger

/**
 * 拦截支付链接，交给微信/支付宝打开
 */
object PaymentHandler {

    private val paymentSchemes = listOf("weixin://", "alipays://", "alipay://")

    /**
     * @return 支付链接已交给外部应用时为 true
     */
    fun handlePayment(activity: Activity, url: String): Boolean {
        if (paymentSchemes.none { url.startsWith(it, ignoreCase = true) }) {
            return false
        }
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            BridgeLogger.e("PaymentHandler", "未安装支付应用: $url")
            false
        }
    }
}
