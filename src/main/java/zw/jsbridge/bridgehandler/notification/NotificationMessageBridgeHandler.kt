/*
 * Handles the bridge call that carries a pushed message. It requires a non-empty "title" and
 * "content" in the JSON body, and only when POST_NOTIFICATIONS is granted does it post a
 * NotificationMessageEvent on the default EventBus. The caller gets an empty success whether or
 * not the event was posted, or errorParam when parsing or the empty check fails.
 */
package zw.jsbridge.bridgehandler.notification

import android.content.Context
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.NotificationMessageEvent

/**
 * 接收服务器推送的通知消息。当通知权限开启时，使用通知临时消息框显示
 */
class NotificationMessageBridgeHandler() : AbsBridgeHandler() {

    companion object {
        /**
         * 接收服务器推送的通知消息
         */
        const val HANDLER_NAME = "notifyMessage"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // Both are declared as val before the try; every path that leaves the try without
        // assigning them returns, so both are set below.
        val title: String
        val content: String
        try {
            val paramsObject = body?.run {
                JSONObject(this)
            }
            // getString throws for a missing key, which leads to the catch. With a null body both
            // values are empty and fail the empty check.
            title = paramsObject?.getString("title").orEmpty()
            content = paramsObject?.getString("content").orEmpty()
            if (title.isEmpty() || content.isEmpty()) {
                errorParam(context, body, function)
                return
            }
        } catch (e: JSONException) {
            errorParam(context, body, function)
            e.printStackTrace()
            return
        }

        // Without the permission the message is dropped, and the caller is still told it
        // succeeded.
        if (XXPermissions.isGranted(context!!, Permission.POST_NOTIFICATIONS)) {
            // 发布事件，显示临时通知消息框
            EventBus.getDefault().post(NotificationMessageEvent(title, content))
        }

        emptyOKResult(context, function)
    }

}
