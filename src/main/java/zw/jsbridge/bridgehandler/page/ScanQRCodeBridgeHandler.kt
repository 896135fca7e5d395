package zw.jsbridge.bridgehandler.page

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.CallScanQRcodeEvent

/**
 * 扫描二维码：body {callback}，扫描结果由 javascript:callback(result) 返回
 */
class ScanQRCodeBridgeHandler : AbsBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "scanQRCode"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        try {
            val callback = body?.let { JSONObject(it).optString("callback") }
            if (callback.isNullOrEmpty()) {
                errorParam(context, body, function)
                return
            }
            EventBus.getDefault().post(CallScanQRcodeEvent(callback))
            emptyOKResult(context, function)
        } catch (e: JSONException) {
            errorParam(context, body, function)
        }
    }
}
