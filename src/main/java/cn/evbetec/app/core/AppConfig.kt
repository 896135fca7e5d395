/*
 * Single access point for build settings. Most getters forward BuildConfig fields generated for
 * the build. The product, Douyin and dev flags, the package name, the privacy URL and the ICP text
 * are fixed in code.
 */
package cn.evbetec.app.core

import app.build.BuildConfig

/**
 *    desc   : 配置
 */
object AppConfig {

    fun isDebug(): Boolean = BuildConfig.DEBUG

    fun isProduct(): Boolean = true

    fun isDouyin(): Boolean = false

    fun getBuglyId(): String = BuildConfig.BUGLY_ID

    fun isDev(): Boolean = false

    /** 是否是测试版 */
    fun isPreRelease(): Boolean = BuildConfig.APP_PRE_RELEASE

    /** 应用包名 */
    fun getPackageName() = "cn.srxy123.xgzn"

    fun getBuildType(): String = BuildConfig.BUILD_TYPE

    fun getAppName(): String = BuildConfig.APP_NAME

    fun getAppPrivacyUrl(): String = "https://app.example/#/agreement?package=cn.srxy123.xgzn"

    /**
     * The only mutable member: it starts from BuildConfig.APP_NATIVE_LOGIN and can be changed at
     * runtime, and BasicHomeActivity reads it before handling a quit event.
     */
    var isNativeLogin: Boolean = BuildConfig.APP_NATIVE_LOGIN

    fun getAppICP(): String = "赣ICP备00000000号-1"

    fun getDefaultHostUrl(): String = BuildConfig.HOST_URL

    fun getAppSplashUrl(): String = BuildConfig.APP_SPLASH_URL

    /** 应用版本名称 */
    fun getVersionName() = BuildConfig.VERSION_NAME

    /** 应用版本号 */
    fun getVersionCode() = BuildConfig.VERSION_CODE

    /** 是否开启日志 */
    fun isLogEnable() = BuildConfig.LOG_ENABLE

    /** Logcat 日志打印 */
    fun isLogPrinting() = isLogEnable()
}
