/*
 * Turns a setTheme call into a SetThemeEvent, accepting only colours that Color.parseColor can
 * parse.
 */
package zw.jsbridge.bridgehandler.page

import android.graphics.Color
import org.json.JSONObject
import zw.jsbridge.event.SetThemeEvent

/**
 * 切换状态栏颜色：body {color}，如 "#FFFFFF"
 */
class SetThemeBridgeHandler : PageEventBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "setTheme"
    }

    override fun event(json: JSONObject): SetThemeEvent? {
        val color = json.optString("color").takeIf { it.isNotEmpty() } ?: return null
        // 颜色无法解析时按参数错误返回
        try {
            // Used only as a check, and the event keeps the original string; for example,
            // "#FFFFFF" passes and "#FFF" throws.
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return SetThemeEvent(color)
    }
}
