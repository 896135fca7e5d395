/*
 * Application entry point that sets up process-wide services and switches the Getui user-operation
 * SDK (GsManager) on and off with app visibility. onCreate first runs initSdk: the singleton, the
 * EventBus index, UI defaults, storage, networking and connectivity toasts. It then runs
 * initPrivateSdk: channel, JS bridge handlers and, only once the privacy policy is agreed, Bugly
 * and Getui push. In review mode it closes GsManager and returns before the process lifecycle
 * observer is added. Otherwise going to background closes GsManager and coming to foreground inits
 * it again, both only when the policy is agreed.
 */
package cn.evbetec.app.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import app.build.EventSubscriberIndex
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.ChannelManager
import cn.evbetec.app.biz.WXManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.biz.isDateBefore
import cn.evbetec.app.bridgehandler.BridgeHandleManager
import cn.evbetec.app.event.NetworkOfflineEvent
import cn.evbetec.app.event.UserUpdateInfoEvent
import cn.evbetec.app.event.UserUpdateType
import cn.evbetec.app.http.NetConfig
import cn.evbetec.app.other.DefaultTitleBarStyle
import cn.evbetec.app.other.LogTree
import cn.evbetec.app.other.SmartBallPulseFooter
import cn.evbetec.app.other.ToastInterceptor
import cn.evbetec.app.other.ToastStrategy

import com.bumptech.glide.Glide
import com.getui.gs.ias.core.GsConfig
import com.getui.gs.sdk.GsManager
import com.hjq.bar.TitleBar
import com.hjq.gson.factory.GsonFactory
import com.hjq.toast.Toaster
import com.hjq.widget.util.ActivityManager
import com.igexin.sdk.PushManager
import com.king.kvcache.KVCache
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.zx.sdk.api.ZXManager

import logging.LogUtils

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import zw.jsbridge.Bridger

/**
 * As a ViewModelStoreOwner it lets view models live as long as the process rather than one
 * Activity.
 */
class App : Application(), ViewModelStoreOwner {

    private val appViewModelStore: ViewModelStore by lazy { ViewModelStore() }

    // 使用 lazy 委托来创建或获取 ViewModelStore
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    /**
     * initSdk must come first: it sets INSTANCE, which the Getui calls pass along, and installs
     * the indexed default EventBus before initPrivateSdk posts the CID event.
     */
    override fun onCreate() {
        super.onCreate()

        // 配置夜间模式：关闭
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // 初始化应用的各种SDK
        initSdk(this)
        // 初始化JsBridge
        initPrivateSdk(this)

        // 审核模式不要启动第三方 SDK
        if (AppConfigVersion.isReview) {
            // The early return means the lifecycle observer is never added, so GsManager stays
            // closed for the rest of the process.
            stopUserOperationSdk()
            return
        }

        // ProcessLifecycleOwner tracks the app as a whole, so moving between activities does not
        // fire onStop and onStart.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object :
            DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                // This also fires on first launch, after initGetuiSdk has already called GsManager
                // init, and again on every return from background.
                onAppForeground()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                // 当所有页面不可见时，执行此逻辑
                onAppBackground()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }
        })

    }
    private fun onAppBackground() {
        fd("AppBackground")
        stopUserOperationSdk()
    }

    private fun onAppForeground() {
        fd("AppForeground")

        restartUserOperationSdkIfAgreed()

    }

    /**
     * 如果用户已同意协议，则重新初始化用户运营 SDK
     */
    private fun restartUserOperationSdkIfAgreed() {
        // The agreement is checked on every call, so a policy agreed during the session lets the
        // next foreground start GsManager.
        if (AppUserManager.isPrivacyPolicyAgreed()) {
            try {
                GsManager.getInstance().init(this)
                // This swaps in a callback that logs a different message, which separates restart
                // ids from the first init in the log.
                GsManager.getInstance().setGtcIdCallback { gtcId ->
                    logGtcIdAfterRestart(gtcId)
                }

                fd("User operation SDK restarted successfully")
            } catch (e: Exception) {
                // Failures are logged and swallowed so they do not escape into the lifecycle
                // callback.
                LogUtils.log("Failed to restart user operation SDK: ", e.message)
            }
        }
    }

    /**
     * 停止用户运营 SDK（已同意协议后）
     */
    private fun stopUserOperationSdk() {
        if (AppUserManager.isPrivacyPolicyAgreed()) {
            try {
                GsManager.getInstance().close(this)
                fd("User operation SDK closed successfully")
            } catch (e: Exception) {
                LogUtils.log("Failed to close user operation SDK: ", e.message)
            }
        }
    }

    companion object {
        /**
         * It is set only in initSdk; reading it before then throws
         * UninitializedPropertyAccessException, and the private setter blocks reassignment from
         * outside.
         */
        lateinit var INSTANCE: App
            private set

        /**
         * A plain in-memory flag that starts as true again on every process start.
         */
        var isPushTurnedOn = true

        // 个推的cid, kept in AppUserManager so it survives a restart and has one store
        var clientId: String
            get() = AppUserManager.getClientId() ?: ""
            set(value) = AppUserManager.setClientId(value)

        /** The view model store shared by the whole process. */
        @JvmStatic
        fun getSharedViewModelStore(): ViewModelStore = INSTANCE.viewModelStore

        /**
         * JvmStatic exposes this to Java as a static method on App.
         */
        @JvmStatic
        fun logGtcIdAfterRestart(gtcId: String?) {
            LogUtils.log("onGetGtcId after restart: ", gtcId)
        }

        fun logGtcId(gtcId: String?) {
            LogUtils.log("onGetGtcId: ", gtcId)
        }

        /**
         * Every SmartRefreshLayout gets this as its default header, tinted with the app accent
         * color; layout is not used.
         */
        fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return MaterialHeader(context, null).apply {
                setColorSchemeColors(ContextCompat.getColor(context, R.color.widget_common_accent_color))
            }
        }

        fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return SmartBallPulseFooter(context)
        }

        /**
         * Content moves with the header and footer, and the footer stays shown once there is no
         * more data. Load-more is off while content doesn't fill the view, and overscroll drag is
         * disabled.
         */
        fun configureRefreshLayout(context: Context, layout: RefreshLayout) {
            layout.setEnableHeaderTranslationContent(true).setEnableFooterTranslationContent(true)
                .setEnableFooterFollowWhenNoMoreData(true).setEnableLoadMoreWhenContentNotFull(false)
                .setEnableOverScrollDrag(false)
        }

        /**
         * 初始化第三方 SDK
         */
        fun initSdk(application: Application) {
            // The cast throws ClassCastException for any Application that is not App.
            INSTANCE = application as App
            // installDefaultEventBus throws if a default instance already exists, so a second
            // initSdk, or an earlier EventBus.getDefault(), fails here.
            EventBus.builder().addIndex(EventSubscriberIndex()).installDefaultEventBus() // 第一次获取EventBus的实例后，只能使用最后这几种方法
            WXManager.registerToWx(application)
            // 标题栏配置类
            TitleBar.setDefaultStyle(DefaultTitleBarStyle())

            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                createRefreshHeader(context, layout)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                createRefreshFooter(context, layout)
            }
            SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
                configureRefreshLayout(context, layout)
            }

            Toaster.init(application, ToastStrategy())
            Toaster.setDebugMode(AppConfig.isDebug())
            Toaster.setInterceptor(ToastInterceptor())

            ActivityManager.getInstance().init(application)
            MMKV.initialize(application)

            KVCache.initialize(application, "MMKVCache")
            NetConfig.init()
            // 解析成对象失败时的回调
            GsonFactory.setParseExceptionCallback(ParseExceptionCallback())
            // Without a planted tree, Timber calls elsewhere print nothing.
            if (AppConfig.isLogEnable()) {
                Timber.plant(LogTree())
            }

            // If the service is unavailable no callback is registered; once registered it stays
            // for the process lifetime.
            ContextCompat.getSystemService(application, ConnectivityManager::class.java)?.let {
                it.registerDefaultNetworkCallback(object :
                    ConnectivityManager.NetworkCallback() {
                    // When a network already exists at registration, onAvailable fires straight
                    // away, but no activity exists yet, so nothing is shown or posted.
                    override fun onAvailable(network: Network) {
                        // 没有运行的 Activity，就不弹吐司提示
                        val activity =
                            ActivityManager.getInstance().topActivity as? LifecycleOwner
                                ?: return
                        // 不在前台工作的 Activity，也不用要弹吐司提示
                        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                            return
                        }
                        Toaster.show(R.string.common_network_reconnect)
                        EventBus.getDefault().post(NetworkOfflineEvent(false))
                    }

                    // Mirrors onAvailable: only with a resumed top activity does it show the error
                    // toast and post NetworkOfflineEvent(true), so a loss while in background
                    // posts no event.
                    override fun onLost(network: Network) {
                        val activity =
                            ActivityManager.getInstance().topActivity as? LifecycleOwner
                                ?: return
                        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                            return
                        }
                        Toaster.show(R.string.common_network_error)
                        EventBus.getDefault().post(NetworkOfflineEvent(true))
                    }
                })
            }

        }

        fun initPrivateSdk(application: Application) {
            if (isDateBefore(ChannelManager.channelDouyinDate)) {
                fd("抖音审核会报后台违规收集信息，在某个日期以后才开启归因初始化")
            }

            ChannelManager.initChannel(application)

            fd("初始化 JSBridge")
            Bridger.init(application, Bridger.packageChannel)
            Bridger.setAppInfoProvider(AppInfoProvider())

            // Handlers are registered right after Bridger.init, on every launch whatever the
            // privacy choice.
            BridgeHandleManager.initialize()

            val isAgreedPolicy = AppUserManager.isPrivacyPolicyAgreed()
            fd("isAgreedPolicy = $isAgreedPolicy")

            // Without agreement neither Bugly nor push starts here; later in the session only
            // GsManager can still start, through onAppForeground.
            if (isAgreedPolicy) {
                // 初始化并决定是否启用bugly
                CrashReport.initCrashReport(application, AppConfig.getBuglyId(), AppConfig.isDebug())

                initGetuiSdk()
            }
        }

        /**
         * 预先初始化个推 SDK
         */
        fun preinitPushSdk() {
            fd("Getui zx version  = ${ZXManager.getVersion()}")

            fd("Getui initializing sdk...")
            // This reads INSTANCE, so initSdk must already have run.
            PushManager.getInstance().preInit(INSTANCE)
        }

        fun initGetuiSdk() {
            preinitPushSdk()
            // preInit and initialize sit outside the try, so their exceptions are not caught here.
            PushManager.getInstance().initialize(INSTANCE)

            try {
                // The assignment stores the id through AppUserManager; the log and event below
                // read it back through the getter, which turns a stored null into "".
                clientId = PushManager.getInstance().getClientid(INSTANCE) // 获取客户端ID
                fd("Getui CID: $clientId")
                EventBus.getDefault().post(UserUpdateInfoEvent(UserUpdateType.CID, clientId))

                fd("App version: ${AppConfig.getVersionName()}(${AppConfig.getVersionCode()})")
                fd("Device brand: " + Build.BRAND + ", model: " + Build.MODEL)

                val channel: String = ChannelManager.getChannel()
                fd("Getui channel: $channel")
                // 设置安装渠道
                GsConfig.setInstallChannel(channel)
                // 设置会话过期时间
                GsConfig.setSessionTimeoutMillis(1 * 60 * 1000L)
                // The callback is set before preInit and init so it is already in place when init
                // runs.
                GsManager.getInstance().setGtcIdCallback { gtcId ->
                    logGtcId(gtcId)
                }
                GsManager.getInstance().preInit(INSTANCE)
                GsManager.getInstance().init(INSTANCE)

            } catch (e: Exception) {
                LogUtils.log("Failed to get Getui user info: ", e.message)
            }
        }

        /**
         * Volatile so a config assigned on one thread is seen by readers on other threads.
         */
        @Volatile
        var versionConfig: ChannelVersionAppConfig = ChannelVersionAppConfig()
    }


    /**
     * 当系统提示内存不足时调用
     */
    override fun onLowMemory() {
        super.onLowMemory()
        // 释放所有缓存
        Glide.get(this).onLowMemory()
    }

    /**
     * 当系统提示内存不足时调用
     */
    override fun onTrimMemory(level: Int) {
        // The level is passed straight through, and Glide decides how much to release for it.
        super.onTrimMemory(level)
        // 根据不同级别回收缓存
        Glide.get(this).onTrimMemory(level)
    }

}
