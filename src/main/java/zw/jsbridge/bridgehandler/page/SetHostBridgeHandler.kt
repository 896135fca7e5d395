/*
 * Turns a setHost call into a SetHostEvent.
 */
package zw.jsbridge.bridgehandler.page

import org.json.JSONObject
import zw.jsbridge.event.SetHostEvent

/**
 * 切换 webview 主页地址：body {host}
 */
class SetHostBridgeHandler : PageEventBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "setHost"
    }

    /**
     * Only checks that host is non-empty; the value is not checked as a URL.
     */
    override fun event(json: JSONObject) = json.optString("host").takeIf { it.isNotEmpty() }?.let { SetHostEvent(it) }
}
