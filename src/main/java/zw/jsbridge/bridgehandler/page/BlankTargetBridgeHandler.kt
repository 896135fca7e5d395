package zw.jsbridge.bridgehandler.page

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.BlankTargetEvent

/**
 * 在应用内浏览器打开 _blank 链接：body {url, title, uaHiddenTab}
 */
class BlankTargetBridgeHandler : AbsBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "openBlank"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        try {
            val json = body?.let { JSONObject(it) }
            val url = json?.optString("url")
            if (url.isNullOrEmpty()) {
                errorParam(context, body, function)
                return
            }
            EventBus.getDefault().post(BlankTargetEvent(url, json.optString("title"), json.optBoolean("uaHiddenTab")))
            emptyOKResult(context, function)
        } catch (e: JSONException) {
            errorParam(context, body, function)
        }
    }
}
