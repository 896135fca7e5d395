/*
 * Runs SplashActivity against the local HTTP backend from AppRun.startBackend. A token from a real
 * sign-in is stored first, so the user lookup that follows a successful config load can succeed.
 * Connectivity is switched off through the ConnectivityManager shadow, and the config address
 * through the app.config.url system property, so that three outcomes can be checked in order: no
 * network, an HTTP error, and success. Each failed attempt has to leave the retry button showing,
 * and each retry tap starts the next attempt.
 */
package cn.evbetec.app.splash

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The splash loads the config; with a stored token the user is fetched and home follows; no network or a failed request -> retry. */
@RunWith(AppTestRunner::class)
class SplashConfigTest {

    /** A token from an earlier sign-in, as the server gave it. */
    private fun signIn(backend: BackendStandIn): String {
        // Sends a form-encoded POST to the backend's /Login/App. The credentials must belong to an
        // account the backend knows, or the reply carries no token.
        val c = URL(backend.baseUrl() + "/Login/App").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("UserName=demo_user&Password=PASSWORD_PLACEHOLDER".toByteArray()) }
        // The regex pulls the AppToken value out of the JSON reply. If the login fails there is no
        // match, and !! throws before the test starts.
        return Regex("\"AppToken\":\"(\\w+)\"").find(c.inputStream.reader().readText())!!.groupValues[1]
    }

    @Test
    fun noNetworkOffersRetryThenTokenGoesHome() {
        val backend = AppRun.startBackend()
        try {
            // removeAll comes before setToken, so the only stored session is the fresh token.
            AppUserManager.removeAll()
            AppUserManager.setToken(signIn(backend))
            val manager = AppRun.app.getSystemService(ConnectivityManager::class.java)!!
            val cm = shadowOf(manager)
            // The current network info is saved here so it can be restored later.
            val online = manager.activeNetworkInfo
            // A null active network is how the app sees no connection.
            cm.setActiveNetworkInfo(null)

            val splash = AppRun.launchApp<SplashActivity>()
            val retry = splash.findViewById<View>(R.id.btn_retry)!!
            assertTrue(AppRun.settle(3000) { retry.isShown })
            // The same message must appear both as the toast and as the splash's loading text.
            assertEquals("当前网络不可用,请稍后再试", ShadowToast.getTextOfLatestToast())
            assertEquals("当前网络不可用,请稍后再试", splash.findViewById<TextView>(R.id.tv_splash_loading)!!.text.toString())

            retry.performClick()
            AppRun.settle(300)
            // Tapping retry while still offline must give a different toast from the first
            // failure.
            assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast())
            assertTrue(retry.isShown)

            cm.setActiveNetworkInfo(online)
            // The config server answers with an error: toast, failure text, retry.
            System.setProperty("app.config.url", backend.baseUrl() + "/missing")
            // The property now points at a path the backend has no handler for, and the backend's
            // HTTP server answers such a path with 404. The loading text must then include
            // code=404.
            retry.performClick()
            assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "获取配置失败" })
            AppRun.settle(300)
            assertTrue(splash.findViewById<TextView>(R.id.tv_splash_loading)!!.text.contains("code=404"))
            assertTrue(retry.isShown)

            // With the base address back in place, the config and user requests can succeed.
            System.setProperty("app.config.url", backend.baseUrl())
            retry.performClick()
            // The home screen is started through the application, so it is looked for on the
            // application's shadow. peek leaves the intent in place for the next line.
            assertTrue(AppRun.settle { shadowOf(AppRun.app).peekNextStartedActivity() != null })
            assertEquals(HomeHostActivity::class.java.name, shadowOf(AppRun.app).nextStartedActivity.component!!.className)
            // The user name comes from the user-info request sent with the stored token, and it
            // matches the account signed in above.
            assertEquals("demo_user", AppUserManager.getUser()!!.userName)
        } finally {
            // The backend is stopped in finally, so its port is freed even when an assertion
            // fails.
            backend.stop()
        }
    }
}
