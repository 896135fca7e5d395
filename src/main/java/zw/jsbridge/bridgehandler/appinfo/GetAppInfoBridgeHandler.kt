/*
 * Answers the bridge call for app details with a Gson-serialized ResultResponse. The label comes
 * from the PackageManager entry for the running package, the channel fields come from
 * Bridger.packageChannel, and the id and version fields are fixed strings in the map.
 */
package zw.jsbridge.bridgehandler.appinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.Gson
import zw.jsbridge.Bridger
import zw.jsbridge.ResultResponse
import zw.jsbridge.bridgehandler.AbsBridgeHandler
import zw.jsbridge.core.myinterface.CallBackFunction

/**
 * 获取版本更新信息
 */
class GetAppInfoBridgeHandler : AbsBridgeHandler() {

    companion object {
        /**
         * 获取版本更新信息
         */
        const val HANDLER_NAME_APP_INFO = "appInfo"
        const val HANDLER_NAME_GET_APP_INFO = "getAppInfo"
    }

    override fun handling(context: Context?, body: String?, function: CallBackFunction?) {
        // 从清单文件或者 Gradle 构建中拿到包名
        val packageName = context!!.packageName
        // A null context has already thrown at the context!! above, so the callback is never
        // called in that case.
        val packageManager = context.packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
        val applicationName = packageManager.getApplicationLabel(applicationInfo).toString()

        val packageChannel = Bridger.packageChannel
        // The success flag and the message "成功" are fixed, so the only way this handler fails is
        // by throwing before the callback runs.
        val info = mapOf<String, Any?>(
            "channelName" to packageChannel.name,
            "channelNo" to packageChannel.num,
            "applicationId" to "example.guide.app",
            "applicationName" to applicationName,
            "versionCode" to "141",
            "versionName" to "1.4.1",
        )
        val result = ResultResponse(true, "成功", info)
        val json = Gson().toJson(result)
        function?.onCallBack(json)
    }

}
