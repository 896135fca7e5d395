/*
 * Bridge call that logs, runs App.initGetuiSdk and answers with emptyOKResult.
 */
package cn.evbetec.app.bridgehandler.getui

import android.content.Context
import cn.evbetec.app.core.App
import zw.jsbridge.BridgeLogger
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 初始化个推
 */
class PushInitBridgeHandler : AbsBridgeHandler() {

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        BridgeLogger.d("PushInitBridgeHandler", "初始化个推")
        // There is no null-context check here: App.initGetuiSdk takes no context, and the context
        // is only passed on to emptyOKResult.
        App.initGetuiSdk()
        emptyOKResult(context, function)
    }
}
