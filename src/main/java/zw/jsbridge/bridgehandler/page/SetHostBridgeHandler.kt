package zw.jsbridge.bridgehandler.page

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.SetHostEvent

/**
 * 切换 webview 主页地址：body {host}
 */
class SetHostBridgeHandler : AbsBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "setHost"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        try {
            val host = body?.let { JSONObject(it).optString("host") }
            if (host.isNullOrEmpty()) {
                errorParam(context, body, function)
                return
            }
            EventBus.getDefault().post(SetHostEvent(host))
            emptyOKResult(context, function)
        } catch (e: JSONException) {
            errorParam(context, body, function)
        }
    }
}
