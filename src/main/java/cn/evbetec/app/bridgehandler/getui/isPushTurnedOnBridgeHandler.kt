/*
 * Answers with App.isPushTurnedOn as ResultResponse JSON under the key isPushTurnedOn; the value
 * is the App flag that the turn-on and turn-off handlers set, not a query to PushManager.
 */
package cn.evbetec.app.bridgehandler.getui

import android.content.Context
import cn.evbetec.app.core.App
import com.google.gson.Gson
import zw.jsbridge.ResultResponse
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 推送是否开启
 */
class isPushTurnedOnBridgeHandler : AbsBridgeHandler() {

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        val result = ResultResponse(true, "成功", mapOf("isPushTurnedOn" to App.isPushTurnedOn))
        function?.onCallBack(Gson().toJson(result))
    }
}
