/*
 * Bridge handler for the "openRongLogin" call. It posts a DevUpdateInfoEvent of type
 * OPEN_RONG_LOGIN with the value true on the default EventBus, then answers the page with an empty
 * success result. The page's data is ignored, and whatever subscribes to the event decides what
 * opens.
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

class OpenRongLoginBridgeHandler : AbsBridgeHandler() {

    companion object{
        const val HANDLER_NAME = "openRongLogin"
    }

    override fun handling(context: Context?, data: String?, callBackFunction: CallBackFunction?) {
        try {
            BridgeLogger.d("OpenRongLoginBridgeHandler", "开启融云登录页")
            // 通过EventBus处理跳转
            EventBus.getDefault().post(DevUpdateInfoEvent(DevType.OPEN_RONG_LOGIN, true))
            // The success reply follows the post directly, with no result passed back from any
            // subscriber.
            emptyOKResult(context, callBackFunction)
        } catch (e: JSONException) {
            errorParam(context, data, callBackFunction)
            e.printStackTrace()
        }
    }
}
