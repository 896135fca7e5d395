/*
 * Bridge handler for "openWxApp". It parses the page's JSON into userName, path and
 * miniprogramType. When userName is missing or empty it answers with errorParam. Otherwise it
 * packs the three values into a map, posts it as a DevUpdateInfoEvent of type OPEN_WX_MINI_PROGRAM
 * and replies with empty success.
 */
package cn.evbetec.app.bridgehandler

import android.content.Context

import cn.evbetec.app.event.DevType
import cn.evbetec.app.event.DevUpdateInfoEvent

import org.greenrobot.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

import zw.jsbridge.BridgeLogger
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

class OpenWxAppBridgeHandler : AbsBridgeHandler() {
    companion object {
        const val HANDLER_NAME = "openWxApp"
    }

    override fun handling(context: Context?, data: String?, callBackFunction: CallBackFunction?) {
        try {
            BridgeLogger.d("OpenWxAppBridgeHandler", "打开微信小程序 data: $data")
            // Null data gives a null json, which makes every read below null. Malformed text
            // throws JSONException, which is answered by errorParam in the catch.
            val json = if (data != null) JSONObject(data) else null
            val userName = json?.optString("userName", "")
            val path = json?.optString("path", "")
            // 小程序的类型 0：正式版 1：测试版 2：体验版，无数据时为 2
            val miniprogramType = json?.optInt("miniprogramType", 0) ?: 2
            // A missing key, an empty string or null data all end here, with no event posted.
            if (userName.isNullOrEmpty()) {
                BridgeLogger.e("OpenWxAppBridgeHandler", "userName is empty")
                errorParam(context, data, callBackFunction)
                return
            }
            // path can be an empty string; all three values travel together as the event payload.
            val eventData = mapOf(
                "userName" to userName,
                "path" to path,
                "miniprogramType" to miniprogramType,
            )
            EventBus.getDefault().post(DevUpdateInfoEvent(DevType.OPEN_WX_MINI_PROGRAM, eventData))
            emptyOKResult(context, callBackFunction)
        } catch (e: JSONException) {
            errorParam(context, data, callBackFunction)
            e.printStackTrace()
        }
    }
}
