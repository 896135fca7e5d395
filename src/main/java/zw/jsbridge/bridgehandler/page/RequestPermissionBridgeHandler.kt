package zw.jsbridge.bridgehandler.page

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.RequestPermissionEvent

/**
 * 申请权限：body {permissions: ["android.permission.CAMERA", ...]}
 */
class RequestPermissionBridgeHandler : AbsBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "requestPermission"

        const val REQUEST_CODE = 1001
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        try {
            val array = body?.let { JSONObject(it).optJSONArray("permissions") }
            if (array == null || array.length() == 0) {
                errorParam(context, body, function)
                return
            }
            val permissions = Array(array.length()) { array.getString(it) }
            EventBus.getDefault().post(RequestPermissionEvent(REQUEST_CODE, permissions))
            emptyOKResult(context, function)
        } catch (e: JSONException) {
            errorParam(context, body, function)
        }
    }
}
