/*
 * Opens this app's system notification settings page, then answers the bridge call through
 * emptyOKResult.
 */
package cn.evbetec.app.bridgehandler.getui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 打开本应用的通知设置页
 */
class OpenNotificationBridgeHandler : AbsBridgeHandler() {

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // With a null context nothing is opened and the call is answered through emptyErrorResult.
        if (context == null) {
            emptyErrorResult(context, function)
            return
        }
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // A non-Activity context has no task to launch into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity can throw.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        emptyOKResult(context, function)
    }
}
