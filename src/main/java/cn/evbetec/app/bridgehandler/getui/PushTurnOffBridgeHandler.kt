/*
 * Turns push off through PushManager, records the off state in App.isPushTurnedOn and answers with
 * emptyOKResult.
 */
package cn.evbetec.app.bridgehandler.getui

import android.content.Context
import cn.evbetec.app.core.App
import com.igexin.sdk.PushManager
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 关闭推送
 */
class PushTurnOffBridgeHandler : AbsBridgeHandler() {

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        if (context == null) {
            emptyErrorResult(context, function)
            return
        }
        PushManager.getInstance().turnOffPush(context)
        // isPushTurnedOnBridgeHandler reports this flag, so it has to change together with the
        // PushManager call.
        App.isPushTurnedOn = false
        emptyOKResult(context, function)
    }
}
