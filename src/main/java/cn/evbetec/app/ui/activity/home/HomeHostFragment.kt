/*
 * Hosts one web page in a webview fragment and keeps its content clear of the system bars and the
 * on-screen keyboard. initView installs an insets listener on the root view and registers back
 * handling, and initData then loads the host URL. Before Android R the bottom padding absorbs the
 * keyboard height; from R on the window resizes instead. EventBus events delivered on the main
 * thread recolour the status bar and, on R and later, switch chat pages to a KeyboardResizeHelper.
 * onDestroyView releases the back callback and any helper.
 */
package cn.evbetec.app.ui.activity.home

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cn.evbetec.app.R
import cn.evbetec.app.biz.KeyboardResizeHelper
import cn.evbetec.app.biz.fd
import cn.evbetec.app.biz.fe
import cn.evbetec.app.core.AppActivity
import cn.evbetec.app.core.BasicWebviewFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zw.jsbridge.BridgeLogger
import zw.jsbridge.event.SetThemeEvent
import zw.jsbridge.event.UrlChangeEvent

class HomeHostFragment : BasicWebviewFragment<AppActivity>() {
    /**
     * Non-null only while a chat-type URL is shown on Android R or later, and always cleaned up
     * before it is replaced or dropped.
     */
    private var keyboardResizeHelper: KeyboardResizeHelper? = null

    /**
     * Becomes true once initData has asked the webview to load the host URL.
     */
    var isLoaded = false

    companion object {
        fun newInstance(host: String?): HomeHostFragment {
            return HomeHostFragment().apply {
                // With a null or empty host, setHostUrl is skipped and getHostUrl keeps whatever
                // value the base class holds.
                if (!host.isNullOrEmpty()) setHostUrl(host)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_basic_webview
    }

    override fun initData() {
        fd("单主页 UserAgent: ${mX5WebView.userAgent}")
        val domain = getHostUrl()
        fd("单主页 domain: $domain")

        initX5Webview(domain)

        isLoaded  = true
    }

    override fun initView() {
        val mainView = requireView().findViewById<View>(R.id.main_main)!!
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 注册窗口Insets变化监听器
            ViewCompat.setOnApplyWindowInsetsListener(mainView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())

                // 底部取系统栏与键盘高度中的较大值
                val paddingBottom = maxOf(systemBars.bottom, keyboard.bottom)
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, paddingBottom)
                insets
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(mainView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
            // On R and later the window itself resizes for the keyboard, so the listener above
            // pads for the system bars only.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        

        // The callback is bound to viewLifecycleOwner, and onDestroyView also removes it
        // explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPress)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onBackPress.remove()
        keyboardResizeHelper?.cleanup()
        keyboardResizeHelper = null
    }

    override fun onResume() {
        super.onResume()

        handleIntentURI()

        setStatusBarColorIfNeeded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeSetEvent(event: SetThemeEvent) {
        // Null or empty colours are ignored, but Color.parseColor throws IllegalArgumentException
        // for any other string it cannot parse.
        if (TextUtils.isEmpty(event.color)) return

        BridgeLogger.i("切换主题颜色： ${event.color}")

        val statusBarColor = Color.parseColor(event.color!!)
        requireActivity().window.setStatusBarColor(statusBarColor)

        // The colour is kept in the inherited field as well as being applied now.
        this.statusBarColor = statusBarColor
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUrlChangeEvent(event: UrlChangeEvent) {
        val hostUrl = event.hostUrl
        val newUrl = event.newUrl

        fd("URL 变化通知: $hostUrl -> 新 URL: $newUrl")

        // Below R nothing is switched here, because the pre-R insets listener already pads for the
        // keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 定义需要重置 SOFT_INPUT_ADJUST_NOTHING 的 URL 列表
            val specialUrls = listOf(
                "/im/tFriendChatPage", // 私信聊天窗口
                "/im/tGroupChatPage", // 群聊聊天窗口
                "/im/online-consult"  // 在线咨询聊天窗口
            )
            val window = requireActivity().window
            // This is a substring match, so a URL such as ".../im/tGroupChatPage?id=3" also
            // counts.
            val shouldPassthrough = specialUrls.any {
                newUrl.contains(it)
            }
            if (shouldPassthrough) {
                // 特殊处理 URL：设置为 SOFT_INPUT_ADJUST_NOTHING 并初始化 KeyboardResizeHelper
                fe("newUrl: $newUrl 重置SOFT_INPUT_ADJUST_NOTHING")
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                // The previous helper is released first, so repeated chat navigations never leave
                // two helpers attached.
                keyboardResizeHelper?.cleanup()
                keyboardResizeHelper = KeyboardResizeHelper(requireActivity(), mX5WebView)
            } else {
                fe("newUrl: $newUrl 重置SOFT_INPUT_ADJUST_RESIZE")
                // 默认 URL：设置为 SOFT_INPUT_ADJUST_RESIZE 并清理 KeyboardResizeHelper
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // On other pages the window resizes for the keyboard again, and no helper is kept.
                keyboardResizeHelper?.cleanup()
                keyboardResizeHelper = null
            }
        }
    }
}
