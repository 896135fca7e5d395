package zw.jsbridge.bridgehandler.page

import android.content.Context
import android.graphics.Color
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.SetThemeEvent

/**
 * 切换状态栏颜色：body {color}，如 "#FFFFFF"
 */
class SetThemeBridgeHandler : AbsBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "setTheme"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        try {
            val color = body?.let { JSONObject(it).optString("color") }
            if (color.isNullOrEmpty()) {
                errorParam(context, body, function)
                return
            }
            // 颜色无法解析时按参数错误返回
            Color.parseColor(color)
            EventBus.getDefault().post(SetThemeEvent(color))
            emptyOKResult(context, function)
        } catch (e: JSONException) {
            errorParam(context, body, function)
        } catch (e: IllegalArgumentException) {
            errorParam(context, body, function)
        }
    }
}
