package cn.evbetec.app.core

import app.build.BuildConfig

/**
 *    desc   : 配置
 */
object AppConfig {

    /**
     * Fixed build flags, returned as constants.
     */
    fun isDebug(): Boolean = false

    fun isProduct(): Boolean = true

    fun isDouyin(): Boolean = false

    fun getBuglyId(): String = "YOUR_BUGLY_APP_ID"

    fun isDev(): Boolean = false

    /** 是否是测试版 */
    fun isPreRelease(): Boolean = BuildConfig.APP_PRE_RELEASE

    /** 应用包名 */
    fun getPackageName() = "cn.srxy123.xgzn"

    fun getBuildType(): String = "release"

    fun getAppName(): String = "星光指南"

    fun getAppPrivacyUrl(): String = "https://app.example/#/agreement?package=cn.srxy123.xgzn"

    /**
     * Mutable at runtime. BasicHomeActivity reads it when handling the quit event.
     */
    var isNativeLogin: Boolean = BuildConfig.APP_NATIVE_LOGIN

    fun getAppICP(): String = "赣ICP备00000000号-1"

    fun getDefaultHostUrl(): String = "https://api.example"

    fun getAppSplashUrl(): String = ""

    /** 应用版本名称 */
    fun getVersionName() = "1.4.1"

    /** 应用版本号 */
    fun getVersionCode() = 141

    /** 是否开启日志 */
    fun isLogEnable() = true

    /** Logcat 日志打印 */
    fun isLogPrinting() = isLogEnable()
}
