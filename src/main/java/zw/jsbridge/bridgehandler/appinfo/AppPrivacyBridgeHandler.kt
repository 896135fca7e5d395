/*
 * Handles the bridge call that reports the user's privacy-policy choice. It parses the JSON body,
 * turns its "agreed" flag into a PrivacyResultEvent on the default EventBus, and answers the
 * caller through emptyOKResult or errorParam.
 */
package zw.jsbridge.bridgehandler.appinfo

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.BridgeLogger
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.PrivacyResultEvent

/**
 * 接收个人信息保护政策处理结果
 */
class AppPrivacyBridgeHandler : AbsBridgeHandler() {

    companion object {
        /**
         * 接收个人信息保护政策处理结果
         */
        const val HANDLER_NAME = "appPrivacy"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        BridgeLogger.d("用户同意/拒绝了隐私协议")

        try {
            val value = body?.run {
                JSONObject(this)
            }
            // A null body, or one without "agreed", takes the else branch, which still posts a
            // refusal event before reporting the parameter error.
            if (value?.has("agreed") == true) {
                val agreed = value.getBoolean("agreed")
                if (agreed) {
                    EventBus.getDefault().post(PrivacyResultEvent(true))
                } else {
                    EventBus.getDefault().post(PrivacyResultEvent(false))
                }
            } else { // 参数错误
                EventBus.getDefault().post(PrivacyResultEvent(false))
                errorParam(context, body, function)
                return
            }
        } catch (e: JSONException) {
            errorParam(context, body, function)
            e.printStackTrace()
            return
        }

        emptyOKResult(context, function)
    }

}
