/*
 * Hosts the home screen as a ViewPager whose adapter normally holds a single web-page
 * HomeHostFragment, picking the first URL from the launch intent, a saved developer-mode URL, or
 * the view model's home URL. Later pages come from onNewIntent (a push payload starting with http)
 * and from EventBus developer events. Each of these builds a fresh FragmentPagerAdapter and
 * assigns it to both viewPager.adapter and pagerAdapter, which must stay in step because back
 * handling and fragment lookup read pagerAdapter. The back key goes to the current web page first,
 * then to a double-press guard before the task is sent back and every tracked activity is
 * finished. On resume a notification-permission dialog may appear, at most once per activity
 * instance.
 */
package cn.evbetec.app.ui.activity.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.WXManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.core.AppFragment
import cn.evbetec.app.core.BasicHomeActivity
import cn.evbetec.app.core.Constants
import cn.evbetec.app.dev.DevActivity
import cn.evbetec.app.event.DevType
import cn.evbetec.app.event.DevUpdateInfoEvent
import cn.evbetec.app.event.UserUpdateInfoEvent
import cn.evbetec.app.event.UserUpdateType
import cn.evbetec.app.other.DoubleClickGuard
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseDialog
import com.hjq.base.BaseFragment
import com.hjq.base.FragmentPagerAdapter
import com.hjq.widget.dialog.NoRemindMessageDialog
import com.hjq.widget.util.ActivityManager
import com.king.kvcache.KVCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    desc   : 主页界面
 */
class HomeHostActivity : BasicHomeActivity() {
    /**
     * Supplies getHomeUrl, used both on first load and when developer mode is switched off.
     */
    private val viewModel by viewModels<HomeViewModel>()
    /** 标记通知权限请求弹窗是否已查看 */
    private var isNotificationDialogShown = false

    /**
     * Nullable lazy lookup; every use is null-safe, so without the view the pager operations
     * silently do nothing.
     */
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_home_pager) }

    /**
     * 配置沉浸式
     */
    override fun createStatusBarConfig(): ImmersionBar =
        super.createStatusBarConfig().navigationBarColor(com.hjq.base.R.color.white)


    override fun getLayoutId(): Int = R.layout.activity_home_host

    override fun initView() {
        WXManager.registerToWx(application)
        // 检查是否需要登录 url 中是否包含 getui.html
        val isNotify = intent.getStringExtra(INTENT_KEY_IN_URL)?.contains("getui.html") == true
        // All three conditions must hold: a launch with no URL extra counts as not coming from a
        // notification, so a user without a token is sent to login, while a URL containing
        // getui.html opens the page even without a token.
        if (AppConfig.isNativeLogin && !AppUserManager.hasToken() && !isNotify) {
            jumpToLogin()
        }
    }

    override fun initData() {
        // 创建对应的 Fragment 集合
        val fragments = FragmentPagerAdapter<BaseFragment<*>>(this)
        // 检查是否需要显示 HomeHostFragment 并加载对应的 URL
        val url = intent.getStringExtra(INTENT_KEY_IN_URL)
        // A URL passed in the intent takes priority over the developer-mode URL and the default
        // home URL.
        if (!url.isNullOrEmpty()) {
            fragments.addFragment(HomeHostFragment.newInstance(url))
        } else {
            // In developer mode with a saved URL the pager starts with no page; the page comes from
            // the HOME_URL event posted one second later, which builds a new adapter in
            // onDevUpdateInfoEvent. Without a saved URL the normal home page opens.
            val hostUrl = KVCache.getString(Constants.KEY_DEV_CURRENT_HOME_URL, "")
            if (KVCache.getBoolean(Constants.KEY_DEV_MODE_ENABLED, false) && !hostUrl.isNullOrEmpty()) {
                fd("开启了开发者模式 -> devHost = $hostUrl")
                postDelayed({
                    EventBus.getDefault().post(DevUpdateInfoEvent(DevType.HOME_URL, hostUrl))
                }, 1000)
            } else {
                val homeUrl = viewModel.getHomeUrl()
                fragments.addFragment(HomeHostFragment.newInstance(homeUrl))
            }
        }
        // Both references are set together because onNewIntent and onBackPressed look fragments up
        // through pagerAdapter, not through the pager.
        viewPager?.adapter = fragments
        pagerAdapter = fragments
        // Runs the same payload and fragment-class handling on first launch that later intents
        // get.
        onNewIntent(intent)
    }

    /** 标记是否要初始化软键盘 */
    override fun isInitSoftKeyboard(): Boolean = true

    /** 标记是否需要注册 EventBus true 是， false 否 */
    override fun isRegisterEventBus(): Boolean = true

    /** 接收参数 */
    var gtPayload: String? = ""
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // setIntent comes first so the activity's intent reflects the newest delivery before the
        // payload and extras are read.
        gtPayload = this.getGtPushPayload()
        // 如果 gtPayload 是 http 链接，则重新创建适配器并加载新的 URL
        if (!gtPayload.isNullOrEmpty()) {
            if (gtPayload?.startsWith("http") == true || gtPayload?.startsWith("https") == true) {
                fd("重新创建 pagerAdapter 并加载新的 URL -> gtPayload = $gtPayload")
                val newAdapter = FragmentPagerAdapter<BaseFragment<*>>(this)
                newAdapter.addFragment(HomeHostFragment.newInstance(gtPayload))
                viewPager?.adapter = newAdapter
                pagerAdapter = newAdapter
                viewPager?.adapter?.notifyDataSetChanged()
            }
        }
        val bundle = intent.extras
        // startWithFragment adds this extra by default, so most launches reach switchFragment; the
        // elvis return skips switching when pagerAdapter is null.
        if (bundle?.containsKey(INTENT_KEY_IN_FRAGMENT_CLASS) == true) {
            // 跳转到指定的页面
            switchFragment(
                pagerAdapter?.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS) as Class<out Fragment>) ?: return
            )
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt yields 0 when the key is absent, so a restore without a saved index selects the
        // first page.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only saved when the pager exists; onRestoreInstanceState then falls back to index 0.
        viewPager?.let {
            outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, it.currentItem)
        }
    }

    override fun onBackPressed() {
        val position = viewPager?.currentItem
        val fragment = position?.let { pagerAdapter?.fragmentList?.get(it) }

        // The web page gets the back press first, but only once it has loaded; if it handles it,
        // nothing else happens.
        if (fragment is HomeHostFragment) {
            // 如果 fragment 已加载且 WebView。canGoBackOrPop 返回 true，则优先让 WebView 去 canGoBackOrPop
            if (fragment.isLoaded && fragment.handleBackPress()) {
                return
            }
        }

        // 如果是双击退出模式
        if (!DoubleClickGuard.isAllowed(1500)) {
            // When the guard refuses this press, only a hint toast appears and the app stays open.
            toast(R.string.home_exit_hint)
            return
        }
        // The task goes to the background first, and 300 ms later every activity tracked by
        // ActivityManager is finished.
        moveTaskToBack(false)
        postDelayed({ ActivityManager.getInstance().finishAllActivities() }, 300)
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Registration happens on each start, while unregistering is only done in onDestroy.
        registerEventBus()
    }

    override fun onResume() {
        super.onResume()
        // The permission prompt is skipped entirely while the review flag is set.
        if (!AppConfigVersion.isReview) {
            checkNotification()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter stops the pager from holding its fragments after the activity is
        // gone.
        viewPager?.adapter = null
        // 取消注册 EventBus
        unregisterEventBus()
    }

    /**
     * 检查通知权限是否开启
     */
    fun checkNotification() {
        // Limits the dialog to one showing per activity instance, since onResume calls this every
        // time.
        if (isNotificationDialogShown) {
            return
        }

        if (AppUserManager.isDontShowNotificationPrompt()) {
            return // 如果用户选择"不再提示"，直接返回
        }

        val manager = NotificationManagerCompat.from(this)
        val areNotificationsEnabled = manager.areNotificationsEnabled() // 通知权限状态
        if (!areNotificationsEnabled) {
            // Auto-dismiss is off, so each listener callback dismisses the dialog itself.
            NoRemindMessageDialog.Builder(this)
                .setTitle("请求通知权限")
                .setMessage("您的通知权限已关闭，无法接收通知消息，请前往开启")
                .setConfirm("去设置")
                .setCancel("取消")
                .setNoRemindVisible(true)
                .setAutoDismiss(false)
                .setListener(object : NoRemindMessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        // NEW_TASK opens the system notification settings screen for this package.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)

                        dialog?.dismiss()
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                        dialog?.dismiss()
                    }

                    override fun onNoRemind(dialog: BaseDialog?) {
                        // Persists the opt-out that the check before the dialog reads on every
                        // later resume.
                        AppUserManager.setDontShowNotificationPrompt(true)
                        dialog?.dismiss()
                    }
                })
                .show()
            // Set after show whatever button is chosen, so later resumes in this instance never
            // prompt again.
            isNotificationDialogShown = true
        }
    }

    /**
     * 切换 Fragment
     */
    private fun switchFragment(fragmentIndex: Int) {
        // -1 is what a failed fragment-class lookup produces, so nothing is switched.
        if (fragmentIndex == -1) {
            return
        }
        // Also returns when navigationAdapter is null, so without a bottom navigation no switch
        // happens.
        if (fragmentIndex > (navigationAdapter?.itemCount ?: return)) {
            return
        }

        viewPager?.currentItem = fragmentIndex
        navigationAdapter?.setSelectedPosition(fragmentIndex)
    }

    override fun getViewPagerCurrentItem(): Int {
        // -1 signals that no pager is available.
        return viewPager?.currentItem ?: -1
    }

    /**
     * EventBus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdateInfoEvent(userUpdateInfoEvent: UserUpdateInfoEvent) {
        when (userUpdateInfoEvent.type) {
            UserUpdateType.CID -> {
                // 获取cid
                val clientId = userUpdateInfoEvent.data as? String
                // Only a non-empty string is stored; other payload types are dropped by the safe
                // cast.
                if (!clientId.isNullOrEmpty()) {
                    AppUserManager.setClientId(clientId)
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevUpdateInfoEvent(devUpdateInfoEvent: DevUpdateInfoEvent) {
        when (devUpdateInfoEvent.type) {
            DevType.OPEN_DEV -> {
                DevActivity.start(this)
            }

            DevType.MODE -> {
                // Only an explicit false rebuilds the pager with the default home URL; true or a
                // missing value leaves the current page.
                if (devUpdateInfoEvent.data == false) {
                    val homeUrl = viewModel.getHomeUrl()
                    val newAdapter = FragmentPagerAdapter<BaseFragment<*>>(this)
                    newAdapter.addFragment(HomeHostFragment.newInstance(homeUrl))
                    viewPager?.adapter = newAdapter
                    pagerAdapter = newAdapter
                    viewPager?.adapter?.notifyDataSetChanged()
                }
            }
            // 跳转到指定页面
            DevType.HOME_URL -> {
                // Also the target of the delayed event from initData in developer mode, which is
                // how that start-up fills its empty pager.
                val hostUrl = devUpdateInfoEvent.data as? String
                if (!hostUrl.isNullOrEmpty()) {
                    fd("重新创建 pagerAdapter 并加载新的 URL -> hostUrl = $hostUrl")
                    val newAdapter = FragmentPagerAdapter<BaseFragment<*>>(this)
                    newAdapter.addFragment(HomeHostFragment.newInstance(hostUrl))
                    viewPager?.adapter = newAdapter
                    pagerAdapter = newAdapter
                    viewPager?.adapter?.notifyDataSetChanged()
                }
            }
            // 打开微信小程序
            DevType.OPEN_WX_MINI_PROGRAM -> {
                val data = devUpdateInfoEvent.data as? Map<*, *>
                val userName = data?.get("userName") as? String ?: ""
                val path = data?.get("path") as? String ?: ""
                // Any numeric type is accepted and truncated to Int, defaulting to 0; without a
                // userName no launch is attempted.
                val miniprogramType = (data?.get("miniprogramType") as? Number)?.toInt() ?: 0
                if (userName.isNotEmpty()) {
                    WXManager.launchMiniProgram(userName, path, miniprogramType)
                }
            }

            else -> {

            }
        }
    }

    /**
     * Keys shared by the start helpers and state saving; INTENT_KEY_IN_URL also drives the login
     * check.
     */
    companion object {
        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"
        private const val INTENT_KEY_IN_URL = "fragmentUrl"
        fun start(context: Context) {
            startWithFragment(context)
        }

        fun startWithUrl(context: Context, url: String?) {
            startWithFragment(context, url)
        }

        /**
         * fragmentClass defaults to HomeHostFragment, so both start and startWithUrl always
         * include the class extra; NEW_TASK is added when the caller is not an activity, since
         * starting from another context requires it.
         */
        fun startWithFragment(context: Context, url: String? = null, fragmentClass: Class<out AppFragment<*>>? = HomeHostFragment::class.java) {
            val intent = Intent(context, HomeHostActivity::class.java)
            if (!url.isNullOrEmpty()) {
                intent.putExtra(INTENT_KEY_IN_URL, url)
            }
            if (fragmentClass != null) {
                intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
