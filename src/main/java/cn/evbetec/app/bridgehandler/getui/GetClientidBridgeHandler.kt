/*
 * Returns the push client id to the bridge caller as Gson-serialized ResultResponse JSON under the
 * key clientId.
 */
package cn.evbetec.app.bridgehandler.getui

import android.content.Context
import cn.evbetec.app.core.App
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import zw.jsbridge.ResultResponse
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 获取个推 cid
 */
class GetClientidBridgeHandler : AbsBridgeHandler() {

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // With a context, PushManager supplies the id; a null context, or a null id from
        // PushManager, falls back to App.clientId.
        val clientId = context?.let { PushManager.getInstance().getClientid(it) } ?: App.clientId
        val result = ResultResponse(true, "成功", mapOf("clientId" to clientId))
        function?.onCallBack(Gson().toJson(result))
    }
}
