/*
 * Turns an openBlank call into a BlankTargetEvent.
 */
package zw.jsbridge.bridgehandler.page

import org.json.JSONObject
import zw.jsbridge.event.BlankTargetEvent

/**
 * 在应用内浏览器打开 _blank 链接：body {url, title, uaHiddenTab}
 */
class BlankTargetBridgeHandler : PageEventBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "openBlank"
    }

    /**
     * url must be non-empty; a missing title becomes an empty string, and a missing uaHiddenTab
     * becomes false.
     */
    override fun event(json: JSONObject) = json.optString("url").takeIf { it.isNotEmpty() }
        ?.let { BlankTargetEvent(it, json.optString("title"), json.optBoolean("uaHiddenTab")) }
}
