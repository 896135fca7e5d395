/*
 * Turns a scanQRCode call into an event holding the JavaScript callback name.
 */
package zw.jsbridge.bridgehandler.page

import org.json.JSONObject
import zw.jsbridge.event.CallScanQRcodeEvent

/**
 * 扫描二维码：body {callback}，扫描结果由 javascript:callback(result) 返回
 */
class ScanQRCodeBridgeHandler : PageEventBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "scanQRCode"
    }

    /**
     * A missing or empty callback yields null, which is reported as a parameter error.
     */
    override fun event(json: JSONObject) = json.optString("callback").takeIf { it.isNotEmpty() }?.let { CallScanQRcodeEvent(it) }
}
