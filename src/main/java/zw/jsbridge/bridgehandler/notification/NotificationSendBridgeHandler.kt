/*
 * Posts a system notification from a bridge call. handling parses the title, content and optional
 * settings from the JSON body, checks POST_NOTIFICATIONS, and then calls sendNotification.
 * sendNotification picks a channel from the sound and vibrate flags, builds the notification with
 * a tap intent to X5WebViewActivity, and posts it. The lateinit fields are instance state that
 * each call overwrites before reading, so they hold only the objects from the latest send.
 */
package zw.jsbridge.bridgehandler.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.x5.X5WebViewActivity

/**
 * 发送通知消息：发送通知时，需要提供通知标题、消息内容，可选 URL。
 */
class NotificationSendBridgeHandler() : AbsBridgeHandler() {

    companion object {
        /**
         * 发送通知消息
         */
        const val HANDLER_NAME = "notifySend"
    }

    /**
     * Ongoing notifications share this fixed id, so each ongoing send replaces the previous one
     * instead of adding another.
     */
    private val defaultNotificationId = 10000
    private lateinit var channelId: String
    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationChannel: NotificationChannel
    private lateinit var notification: Notification

    private fun sendNotification(
        context: Context,
        title: String?,
        content: String?,
        url: String?,
        openUrlInApp: Boolean,
        ongoing: Boolean,
        interval: Int,
        vibrate: Boolean,
        sound: Boolean,
    ): Boolean {

        // 获取通知服务
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 点击通知后打开的页面
        val contentIntent = Intent(context, X5WebViewActivity::class.java)
        // These extras carry the call's fields to X5WebViewActivity; url is empty when the body
        // had none, and openUrlInApp defaults to true.
        contentIntent.putExtra("title", title)
        contentIntent.putExtra("content", content)
        contentIntent.putExtra("url", url)
        contentIntent.putExtra("openUrlInApp", openUrlInApp)

        // Non-ongoing sends use the current time cut to Int, which keeps the low 32 bits and may
        // be negative. Sends in different milliseconds get different ids and show as separate
        // notifications.
        val notificationId = if (ongoing) defaultNotificationId else Calendar.getInstance().timeInMillis.toInt()
        // The notification's id is the request code, so each send keeps its own PendingIntent and
        // extras (extras do not affect Intent matching).
        val contentPendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            contentIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Channel choice: vibrate with sound gives _001 at high importance; no sound gives _002 at
        // minimum importance whatever vibrate is; sound without vibrate gives _003 at default
        // importance. For example, vibrate=true with sound=false picks _002.
        notificationChannel = if (vibrate && sound) { // 通知时震动、声音
            channelId = "example.guide.app" + HANDLER_NAME + "_001"
            NotificationChannel(channelId, "星光指南", NotificationManager.IMPORTANCE_HIGH)
        } else if (!sound) { // 通知时不要声音
            channelId = "example.guide.app" + HANDLER_NAME + "_002"
            NotificationChannel(channelId, "星光指南", NotificationManager.IMPORTANCE_MIN)
        } else {
            channelId = "example.guide.app" + HANDLER_NAME + "_003"
            NotificationChannel(channelId, "星光指南", NotificationManager.IMPORTANCE_DEFAULT)
        }

        // Vibration is a direct 500 ms one-shot on the Vibrator, not a channel setting, so it
        // happens before the notification is posted.
        if (vibrate) {
            // 震动
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val vibrationEffect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibrationEffect)
        }
        // This is applied before createNotificationChannel, and silent channels use their own ids,
        // so sounding and silent settings never share a channel.
        if (!sound) {
            notificationChannel.setSound(null, null)
        }

        notificationManager.createNotificationChannel(notificationChannel)

        // The builder uses the channelId set in the branch above, which createNotificationChannel
        // has just registered.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)

        // 设置通知图标
        val drawableId = context.resources.getIdentifier("@drawable/push_small", null, context.packageName)
        if (drawableId != 0) {
            notificationBuilder.setSmallIcon(drawableId)
            // 设置通知大图标
            val largeIcon = BitmapFactory.decodeResource(context.resources, drawableId)
            notificationBuilder.setLargeIcon(largeIcon)
        }

        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(content)
        notificationBuilder.setContentIntent(contentPendingIntent)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // setPriority only affects devices without notification channels; newer ones use the
        // channel importance chosen above.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)

        // 需要声音时使用默认通知铃声
        if (sound) {
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        } else {
            notificationBuilder.setSound(null)
        }

        notification = notificationBuilder.build()

        if (ongoing) { // 不允许左滑删除
            // The assignment replaces every flag that build() set, including auto-cancel from
            // setAutoCancel, with the single flag chosen here.
            notification.flags = Notification.FLAG_ONGOING_EVENT
        } else { // 允许左滑删除
            notification.flags = Notification.FLAG_AUTO_CANCEL
        }
        notificationManager.notify(notificationId, notification)
        return true
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // When a key is absent these defaults apply: not ongoing, no vibration, no sound, interval
        // 0, and open in app.
        var title = String()
        var content = String()
        var url = String()
        var openUrlInApp = true
        var ongoing = false
        var interval = 0
        var vibrate = false
        var sound = false

        try {
            val paramsObject = body?.run {
                JSONObject(this)
            }
            // A missing title or content makes getString throw, which leads to the parameter
            // error. A null body gives empty values and the same error.
            title = paramsObject?.getString("title").orEmpty()
            content = paramsObject?.getString("content").orEmpty()
            if (paramsObject?.has("url") == true) {
                val tempUrl = paramsObject.getString("url")
                if (tempUrl != null) {
                    url = tempUrl
                }
            }
            // If an optional key is present but its value cannot be read by its getter, the getter
            // throws, and the whole call becomes a parameter error.
            if (paramsObject?.has("openUrlInApp") == true) {
                openUrlInApp = paramsObject.getBoolean("openUrlInApp")
            }
            if (paramsObject?.has("ongoing") == true) {
                ongoing = paramsObject.getBoolean("ongoing")
            }
            if (paramsObject?.has("interval") == true) {
                interval = paramsObject.getInt("interval")
            }
            if (paramsObject?.has("vibrate") == true) {
                vibrate = paramsObject.getBoolean("vibrate")
            }
            if (paramsObject?.has("sound") == true) {
                sound = paramsObject.getBoolean("sound")
            }
            // Empty strings fail here as well as missing keys; for example,
            // {"title":"","content":"x"} gets errorParam.
            if (title.isEmpty() || content.isEmpty()) {
                errorParam(context, body, function)
                return
            }
        } catch (e: JSONException) {
            errorParam(context, body, function)
            e.printStackTrace()
            return
        }

        // A null context throws here. Without the permission the caller gets emptyErrorResult and
        // nothing is posted.
        if (XXPermissions.isGranted(context!!, Permission.POST_NOTIFICATIONS)) {
            if (sendNotification(context, title, content, url, openUrlInApp, ongoing, interval, vibrate, sound)) {
                emptyOKResult(context, function)
            } else {
                emptyErrorResult(context, function)
            }
        } else {
            emptyErrorResult(context, function)
            return
        }
    }

}
