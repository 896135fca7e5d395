/*
 * Bridge handler for the "openDev" call. It posts a DevUpdateInfoEvent of type OPEN_DEV with the
 * value true on the default EventBus, then replies to the page with an empty success result. The
 * incoming data is never read, and acting on the event is left to whoever subscribes to it.
 */
package cn.evbetec.app.bridgehandler

import android.content.Context

import cn.evbetec.app.event.DevType
import cn.evbetec.app.event.DevUpdateInfoEvent

import org.greenrobot.eventbus.EventBus

import org.json.JSONException

import zw.jsbridge.BridgeLogger
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

class OpenDevBridgeHandler : AbsBridgeHandler() {

    companion object{
        const val HANDLER_NAME = "openDev"
    }

    override fun handling(context: Context?, data: String?, callBackFunction: CallBackFunction?) {
        try {
            BridgeLogger.d("OpenDevBridgeHandler", "开启调试模式")
            // 通过EventBus处理跳转
            EventBus.getDefault().post(DevUpdateInfoEvent(DevType.OPEN_DEV, true))
            // The reply is sent as soon as post returns.
            emptyOKResult(context, callBackFunction)
        } catch (e: JSONException) {
            errorParam(context, data, callBackFunction)
            e.printStackTrace()
        }
    }
}
