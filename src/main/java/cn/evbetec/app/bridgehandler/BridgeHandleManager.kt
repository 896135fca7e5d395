/*
 * Keeps one name-to-handler map for the JS bridge. initialize() fills it with the built-in
 * handlers under the names that page scripts call them by, then hands the whole map to
 * Bridge.registerHandler. Afterwards addHandler and getHandler read and write that same map.
 */
package cn.evbetec.app.bridgehandler

import cn.evbetec.app.bridgehandler.getui.AreNotificationsEnabledBridgeHandler
import cn.evbetec.app.bridgehandler.getui.GetClientidBridgeHandler
import cn.evbetec.app.bridgehandler.getui.OpenNotificationBridgeHandler
import cn.evbetec.app.bridgehandler.getui.PushInitBridgeHandler
import cn.evbetec.app.bridgehandler.getui.PushTurnOffBridgeHandler
import cn.evbetec.app.bridgehandler.getui.PushTurnOnBridgeHandler
import cn.evbetec.app.bridgehandler.getui.isPushTurnedOnBridgeHandler

import zw.jsbridge.core.Bridge
import zw.jsbridge.core.BridgeHandler

object BridgeHandleManager {

    // 存放所有的handler
    private val bridgeHandlers = mutableMapOf<String, BridgeHandler>()

    // 实例化所有handler并注册到hybrid
    private fun registerHandlers() {
        bridgeHandlers[OpenDevBridgeHandler.HANDLER_NAME] = OpenDevBridgeHandler()
        bridgeHandlers[OpenRongLoginBridgeHandler.HANDLER_NAME] = OpenRongLoginBridgeHandler()
        bridgeHandlers[OpenWxAppBridgeHandler.HANDLER_NAME] = OpenWxAppBridgeHandler()

        // The push handlers use literal keys, so the page must call them by exactly these strings;
        // reusing a key silently replaces the earlier handler.
        bridgeHandlers["initPush"] = PushInitBridgeHandler()
        bridgeHandlers["getClientid"] = GetClientidBridgeHandler()
        bridgeHandlers["areNotificationsEnabled"] = AreNotificationsEnabledBridgeHandler()
        bridgeHandlers["openNotification"] = OpenNotificationBridgeHandler()
        bridgeHandlers["isPushTurnedOn"] = isPushTurnedOnBridgeHandler()
        bridgeHandlers["turnOnPush"] = PushTurnOnBridgeHandler()
        bridgeHandlers["turnOffPush"] = PushTurnOffBridgeHandler()

        // This runs only after all ten entries are in place, so the bridge receives them in one
        // call; a second initialize() builds new instances and registers again.
        Bridge.registerHandler(bridgeHandlers)
    }

    // hybrid可能给调用方提供动态注册的方法
    fun addHandler(name: String, handler: BridgeHandler) {
        // An existing name is overwritten, not rejected.
        bridgeHandlers[name] = handler
    }

    fun getHandler(name: String): BridgeHandler? {
        return bridgeHandlers[name]
    }

    fun initialize() {
        registerHandlers()
    }

}
