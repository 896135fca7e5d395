/*
 * Answers the bridge call asking whether notifications may be posted. It reads an optional
 * "requestPermission" flag, checks POST_NOTIFICATIONS with XXPermissions, and returns notifyAuth
 * true or false. When the permission is missing and the flag is on, it also shows a MessageDialog
 * whose confirm button opens the permission settings page. The reply is sent right away and does
 * not wait for the dialog.
 */
package zw.jsbridge.bridgehandler.notification

import android.content.Context
import com.google.gson.Gson
import com.hjq.base.BaseDialog
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.widget.dialog.MessageDialog
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.ResultResponse
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 通知权限是否打开
 */
class NotificationAuthBridgeHandler() : AbsBridgeHandler() {

    companion object {
        /**
         * 通知权限是否打开
         */
        const val HANDLER_NAME = "notifyAuth"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // This defaults to true, so a null body or a body without the key still prompts the user.
        var requestPermission = true

        try {
            val paramsObject = body?.run {
                JSONObject(this)
            }
            if (paramsObject?.has("requestPermission") == true) {
                requestPermission = paramsObject.getBoolean("requestPermission")
            }
        } catch (e: JSONException) {
            errorParam(context, body, function)
            e.printStackTrace()
            return
        }

        // A null context throws here, after parsing has succeeded, so no reply is sent.
        if (XXPermissions.isGranted(context!!, Permission.POST_NOTIFICATIONS)) {
            val result = ResultResponse(true, "成功", mapOf("notifyAuth" to true))
            val json = Gson().toJson(result)
            function?.onCallBack(json)
        } else {
            if (requestPermission) {
                MessageDialog.Builder(context)
                    .setTitle("请求通知权限")
                    .setMessage("您的通知权限已关闭，无法接收通知消息，请前往开启")
                    .setConfirm("确定").setCancel("取消")
                    .setAutoDismiss(false)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            // Because setAutoDismiss(false) is set, each button has to close the
                            // dialog itself.
                            dialog?.dismiss()
                            // 跳转到通知权限设置页
                            XXPermissions.startPermissionActivity(context, Permission.POST_NOTIFICATIONS)
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                            dialog?.dismiss()
                        }
                    })
                    .show()
            }

            // This reply is sent right after show(), before either button is pressed, so it
            // reports the state at call time; a grant made in settings afterwards is seen only by
            // a new call.
            val result = ResultResponse(true, "成功", mapOf("notifyAuth" to false))
            val json = Gson().toJson(result)
            function?.onCallBack(json)
        }
    }

}
