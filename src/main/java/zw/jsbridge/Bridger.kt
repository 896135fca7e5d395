/*
 * Entry point of the bridge. init records the Application and channel, then registers one instance
 * of each built-in handler with Bridge under its handler name, so calls can be routed by name. The
 * info provider is only stored here.
 */
package zw.jsbridge

import android.app.Application
import zw.jsbridge.bridgehandler.appinfo.AppPrivacyBridgeHandler
import zw.jsbridge.bridgehandler.appinfo.AppQuitBridgeHandler
import zw.jsbridge.bridgehandler.appinfo.GetAppInfoBridgeHandler
import zw.jsbridge.bridgehandler.appinfo.GetAppInfoPrivacyBridgeHandler
import zw.jsbridge.bridgehandler.notification.NotificationAuthBridgeHandler
import zw.jsbridge.bridgehandler.notification.NotificationMessageBridgeHandler
import zw.jsbridge.bridgehandler.notification.NotificationSendBridgeHandler
import zw.jsbridge.bridgehandler.page.BlankTargetBridgeHandler
import zw.jsbridge.bridgehandler.page.RequestPermissionBridgeHandler
import zw.jsbridge.bridgehandler.page.ScanQRCodeBridgeHandler
import zw.jsbridge.bridgehandler.page.SetHostBridgeHandler
import zw.jsbridge.bridgehandler.page.SetThemeBridgeHandler
import zw.jsbridge.core.Bridge
import zw.jsbridge.core.BridgeHandler

/**
 * JSBridge 入口：保存应用与渠道，并注册库自带的 handler
 */
object Bridger {

    /**
     * This is lateinit, so reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    /**
     * 渠道信息，可以在 init 之前设置
     */
    var packageChannel: PackageChannel = PackageChannel("", "")

    private var infoProvider: Any? = null

    fun init(application: Application, channel: PackageChannel) {
        this.application = application
        // Replaces any channel assigned earlier, including one set before init.
        this.packageChannel = channel

        // GetAppInfoBridgeHandler is registered under two names, with a separate instance for
        // each; if two names were equal, the later pair would win in this map.
        val handlers = mutableMapOf<String, BridgeHandler>(
            AppPrivacyBridgeHandler.HANDLER_NAME to AppPrivacyBridgeHandler(),
            AppQuitBridgeHandler.HANDLER_NAME to AppQuitBridgeHandler(),
            GetAppInfoBridgeHandler.HANDLER_NAME_APP_INFO to GetAppInfoBridgeHandler(),
            GetAppInfoBridgeHandler.HANDLER_NAME_GET_APP_INFO to GetAppInfoBridgeHandler(),
            GetAppInfoPrivacyBridgeHandler.HANDLER_NAME to GetAppInfoPrivacyBridgeHandler(),
            NotificationAuthBridgeHandler.HANDLER_NAME to NotificationAuthBridgeHandler(),
            NotificationMessageBridgeHandler.HANDLER_NAME to NotificationMessageBridgeHandler(),
            NotificationSendBridgeHandler.HANDLER_NAME to NotificationSendBridgeHandler(),
            ScanQRCodeBridgeHandler.HANDLER_NAME to ScanQRCodeBridgeHandler(),
            BlankTargetBridgeHandler.HANDLER_NAME to BlankTargetBridgeHandler(),
            SetHostBridgeHandler.HANDLER_NAME to SetHostBridgeHandler(),
            SetThemeBridgeHandler.HANDLER_NAME to SetThemeBridgeHandler(),
            RequestPermissionBridgeHandler.HANDLER_NAME to RequestPermissionBridgeHandler(),
        )
        // Bridge merges with putAll, so calling init again replaces the handlers under these names
        // instead of adding duplicates.
        Bridge.registerHandler(handlers)
    }

    /**
     * 应用信息提供者
     */
    fun setAppInfoProvider(provider: Any) {
        // Replaces any earlier provider and can be called before or after init.
        infoProvider = provider
    }
}
