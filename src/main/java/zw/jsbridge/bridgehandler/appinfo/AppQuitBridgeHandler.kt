/*
 * Handles the bridge call to quit the app by posting an AppQuitResultEvent on the default EventBus
 * and replying with an empty success; the body is ignored, and the handler itself finishes no
 * activity or process.
 */
package zw.jsbridge.bridgehandler.appinfo

import android.content.Context
import org.greenrobot.eventbus.EventBus
import zw.jsbridge.BridgeLogger
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction
import zw.jsbridge.event.AppQuitResultEvent

/**
 * 退出应用
 */
class AppQuitBridgeHandler : AbsBridgeHandler() {

    companion object {
        /**
         * 退出应用
         */
        const val HANDLER_NAME = "appQuit"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        BridgeLogger.d("退出应用")
        EventBus.getDefault().post(AppQuitResultEvent())
        emptyOKResult(context, function)
    }

}
