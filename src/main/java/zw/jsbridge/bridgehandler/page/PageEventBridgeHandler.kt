package zw.jsbridge.bridgehandler.page

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 由网页驱动的事件：body 转成事件投递给页面；没有事件（缺参数）或 body 不是 JSON 时按参数错误返回
 */
abstract class PageEventBridgeHandler : AbsBridgeHandler() {

    /** The event the body asks for, or null when a parameter is missing or wrong. */
    protected abstract fun event(json: JSONObject): Any?

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        val event = try {
            body?.let { event(JSONObject(it)) }
        } catch (e: JSONException) {
            null
        }
        if (event == null) {
            errorParam(context, body, function)
            return
        }
        EventBus.getDefault().post(event)
        emptyOKResult(context, function)
    }
}
