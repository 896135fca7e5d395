package cn.evbetec.app.core

/**
 * The app's own information handed to the JS bridge (Bridger.setAppInfoProvider).
 */
class AppInfoProvider {
    val applicationId: String get() = AppConfig.getPackageName()
    val applicationName: String get() = AppConfig.getAppName()
    val versionName: String get() = AppConfig.getVersionName()
    val versionCode: Int get() = AppConfig.getVersionCode()
}
