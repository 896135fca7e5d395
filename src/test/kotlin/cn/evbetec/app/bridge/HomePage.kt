package cn.evbetec.app.bridge

import android.webkit.WebView
import cn.evbetec.app.AppRun
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.home.HomeHostFragment
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The home page, signed in, with the page's side of the JS bridge played by the test. */
class HomePage {
    val home: HomeHostActivity
    val fragment: HomeHostFragment
    val web: WebView
    private var calls = 0

    init {
        AppConfig.isNativeLogin = true
        AppUserManager.setToken("token-page")
        HomeHostActivity.start(AppRun.app)
        home = AppRun.followNext()
        AppRun.settle(300)
        fragment = home.pagerAdapter!!.fragmentList.single() as HomeHostFragment
        web = fragment.mX5WebView.view as WebView
    }

    /** The last script the app ran in the page. */
    val script: String get() = shadowOf(web).lastEvaluatedJavascript ?: ""

    /** What the page's script does: WebViewJavascriptBridge.callHandler(name, data, callback); returns the callback's JSON. */
    fun call(name: String, data: String? = null): JSONObject {
        val callback = "cb${++calls}"
        val bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge")
        bridge.javaClass.getMethod("callHandler", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, name, data, callback)
        assertTrue("no answer to $name", AppRun.settle(2000) { script.startsWith("javascript:$callback(") })
        return JSONObject(script.removePrefix("javascript:$callback(").removeSuffix(")"))
    }
}
