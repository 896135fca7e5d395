/*
 * Answers the bridge call for device identifiers. It prepares the OAID library, reads the OAID and
 * the ANDROID_ID secure setting, and returns both in a success ResultResponse serialized by Gson.
 */
package zw.jsbridge.bridgehandler.appinfo

import android.app.Application
import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import zw.jsbridge.ResultResponse
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 获取设备标识（androidId、oaid）
 */
class GetAppInfoPrivacyBridgeHandler : AbsBridgeHandler() {

    companion object {
        /**
         * 获取设备标识（androidId、oaid）
         */
        const val HANDLER_NAME = "getAppInfoPrivacy"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // These two calls run before getOAID reads the value returned as "oaid".
        (context?.applicationContext as? Application)?.let { DeviceIdentifier.register(it) }
        DeviceID.supportedOAID(context)
        val oaid = DeviceIdentifier.getOAID(context)
        // Unlike the OAID, ANDROID_ID needs no setup and is read directly through the content
        // resolver.
        val androidId: String = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        val info = mapOf<String, Any?>(
            "androidId" to androidId,
            "oaid" to oaid
        )
        val result = ResultResponse(true, "成功", info)
        val json = Gson().toJson(result)
        function?.onCallBack(json)
    }

}
