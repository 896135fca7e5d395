/*
 * Runs the app's launch screen: initData asks SplashViewModel to load config, and initView sets up
 * the optional remote splash image, the channel and version labels, the logo and the retry button,
 * then collects the view model's uiState into SplashStateCollector. When the splash image either
 * loads or fails, a three-second countdown starts on a main-looper Handler. When it reaches zero,
 * it goes home only if the current state is NavigateToHome. initAppData is called by the
 * collector; it checks the privacy agreement and the token, then either sends the user to login or
 * goes home, cancelling any pending countdown first. The countdown fields are shared by
 * startCountdown, removeCountdown and onDestroy.
 */
package cn.evbetec.app.ui.activity.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.build.BuildConfig
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.core.App
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.core.BasicActivity
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.hjq.widget.util.ActivityManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.LogUtils
import zw.jsbridge.Bridger
import zw.jsbridge.util.isNetworkAvailable

@SuppressLint("CustomSplashScreen")
class SplashActivity : BasicActivity() {

    /**
     * viewModels() scopes the view model to this activity; uiState is collected in initView and
     * read directly in handleJumpAfterCountdown.
     */
    private val viewModel: SplashViewModel by viewModels()

    // 安装包标识
    private val packInfo: TextView by lazy { findViewById<TextView>(R.id.tv_pack_info)!! }

    // 启动图
    internal val ivSplashImage: ImageView? by lazy { findViewById(R.id.iv_splash_image) }

    // 进度条
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.pb) }

    // 进度条加载文字
    internal val tvSplashLoading by lazy { findViewById<TextView>(R.id.tv_splash_loading) }

    // 版本号
    private val tvSplashAppVersion by lazy { findViewById<TextView>(R.id.tv_splash_version) }

    // logo
    private val ivLogo by lazy { findViewById<ImageView>(R.id.iv_logo) }

    // 重试数据按钮
    private val retryButton by lazy { findViewById<Button>(R.id.btn_retry) }

    // 延迟跳转变量
    private var countdownTime = 3
    /**
     * Posting to the main looper keeps the countdown runnable on the UI thread, and
     * removeCountdown cancels it through this same handler.
     */
    private var countdownHandler: Handler? = Handler(Looper.getMainLooper())
    private var countdownRunnable: Runnable? = null


    /** 设置状态栏*/
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }


    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initActivity() {
        // A non-root instance launched with MAIN and LAUNCHER means the task already holds
        // activities, as when the launcher icon is tapped again. Finishing and returning before
        // super.initActivity skips the rest of setup for that duplicate.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }
        super.initActivity()
    }

    override fun initData() {
        // The result of loadConfig arrives only through uiState, which initView collects.
        viewModel.loadConfig(this)
    }

    /** 配置区域信息（UI初始化）*/
    override fun initView() {
        // With no splash URL, no image request is made and the countdown is not started from here,
        // so moving on depends on state handling alone.
        if (AppConfig.getAppSplashUrl().isNotEmpty()) {
            Glide.with(this)
                .load(AppConfig.getAppSplashUrl())
                .placeholder(R.color.transparent)
                .listener(object : RequestListener<Drawable> {
                    // A failed load still starts the countdown, so a bad URL does not stall the
                    // screen; returning false leaves Glide's normal failure handling in place.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        startCountdown()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                        // Returning false lets Glide put the drawable into ivSplashImage as usual.
                        startCountdown()
                        return false
                    }
                })
                .into(ivSplashImage!!)
        }
        val channel = Bridger.packageChannel
        fd("channel = $channel")
        // An empty channel name hides the package label entirely.
        if (channel.name.isNotEmpty()) {
            packInfo.visibility = View.VISIBLE
            val info = "com.example.app - product - ${channel.name} - ${channel.num}"
            packInfo.text = info
        } else {
            packInfo.visibility = View.GONE
        }
        //版本号
        tvSplashAppVersion?.text = "v${AppConfig.getVersionName()}"

        // 收集状态
        lifecycleScope.launch {
            // filterNotNull drops the null initial state; because this runs in lifecycleScope,
            // collection stops when the activity is destroyed.
            viewModel.uiState.filterNotNull().collect(SplashStateCollector(this@SplashActivity))
        }

        // logo
        val bitmapId = resources.getIdentifier(BuildConfig.APPICON_ROUNDED, null, packageName)
        ivLogo?.setImageResource(bitmapId)
        // 重试按钮
        retryButton?.setOnClickListener {
            // The retry button is hidden and the progress bar shown while checking. When offline,
            // the retry button is restored and no reload is attempted.
            retryUI(false)
            if (!isNetworkAvailable(this)) {
                Toaster.showLong("网络连接失败，请检查网络设置")
                retryUI(true)
                return@setOnClickListener
            }
            viewModel.loadConfig(this)
        }
    }

    /** Back键禁用 */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending countdown tick from calling handleJumpAfterCountdown
        // after the activity is gone.
        removeCountdown()
    }

    fun initAppData() {
        val agreedPolicy = AppUserManager.isPrivacyPolicyAgreed()
        fd("isAgreedPolicy = $agreedPolicy")
        if (agreedPolicy) {
            App.initGetuiSdk()
        }
        // Without a token, the countdown is cancelled and AuthPhoneActivity is opened, and the
        // other activities are finished so that one remains.
        if (!AppUserManager.hasToken()) {
            fd("闪屏页检测到token为空，跳转登录页")
            removeCountdown()
            startActivity(AuthPhoneActivity::class.java)
            ActivityManager.getInstance().finishAllActivities(AuthPhoneActivity::class.java)
        } else {
            // 不输出token明文
            LogUtils.log("token: ", "***")
            // Only product builds fetch data. Both the success and failure callbacks cancel the
            // countdown first, and failure shows a toast and goes to login; other builds go
            // straight to the jump check.
            if (AppConfigVersion.isProduct) {
                fetchAllData({ removeCountdown();handleJumpAfterCountdown() },
                    { removeCountdown();toast("网络异常，请登录后再试");jumpToLogin() })
            } else {
                removeCountdown()
                handleJumpAfterCountdown()
            }
        }
    }


    /*********************
     * 内部外扩辅助
     *********************/
    private fun handleJumpAfterCountdown() {
        // Reading the current value means a countdown that fires after the state has moved on, for
        // example to Finished, does nothing.
        val state = viewModel.uiState.value
        if (state !is SplashUiState.NavigateToHome) {
            fd("SplashUIEvent 非可跳转状态，不执行跳转")
            return
        }
        jumpToHome()
    }

    internal fun removeCountdown() {
        // Only the most recently created runnable is removed; if none was created, nothing
        // happens.
        countdownRunnable?.let { countdownHandler?.removeCallbacks(it) }
    }

    internal fun retryUI(isRetry: Boolean) {
        if (isRetry) {
            retryButton?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        } else {
            retryButton?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
        }
    }

    /*********************
     * 内部私有辅助
     *********************/
    //开始倒计时
    private fun startCountdown() {
        // Trace: reset to 3, the first tick after 1s gives 2 and reposts, the next gives 1 and
        // reposts, the third gives 0 and jumps, so about three seconds in all.
        countdownTime = 3
        //在此处开启
        countdownRunnable = object : Runnable {
            override fun run() {
                countdownTime--
                if (countdownTime <= 0) {
                    handleJumpAfterCountdown()
                } else {
                    countdownHandler?.postDelayed(this, 1 * 1000L)
                }
            }
        }
        countdownHandler?.postDelayed(countdownRunnable!!, 1 * 1000L)
    }

}
