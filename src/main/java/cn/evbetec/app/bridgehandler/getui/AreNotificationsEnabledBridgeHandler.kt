/*
 * Reports to the bridge caller whether this app's notifications are enabled, read from
 * NotificationManagerCompat and sent as Gson-serialized ResultResponse JSON under the key
 * areNotificationsEnabled.
 */
package cn.evbetec.app.bridgehandler.getui

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import zw.jsbridge.ResultResponse
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 通知是否开启
 */
class AreNotificationsEnabledBridgeHandler : AbsBridgeHandler() {

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // A null context can't reach the notification manager, so emptyErrorResult answers
        // instead.
        if (context == null) {
            emptyErrorResult(context, function)
            return
        }
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val result = ResultResponse(true, "成功", mapOf("areNotificationsEnabled" to enabled))
        function?.onCallBack(Gson().toJson(result))
    }
}
