/*
 * Tests the home activity as the app starts it, through startWithUrl and the intent that call
 * starts. ScriptLog replaces the WebView shadow and records every evaluated script in a shared
 * list. This shows which session values are written into localStorage when a page starts on the
 * app's host, and that nothing is written for a foreign host. Other checks cover
 * press-back-twice-to-exit, loading a push URL from the first intent or a later one, and sending
 * users with no token to the login screen.
 */
package cn.evbetec.app.home

import android.content.Intent
import android.webkit.ValueCallback
import android.webkit.WebView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.home.HomeHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** The home page with the session written into it, press-twice-to-leave, and its start branches. */
@RunWith(AppTestRunner::class)
@Config(shadows = [HomeTest.ScriptLog::class])
class HomeTest {

    /** The platform WebView's shadow, keeping every script the page was given. */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        /**
         * Records the script first and then lets ShadowWebView handle it as usual, so the page
         * still sees each call.
         */
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }
        /**
         * Kept in a companion object, so every WebView shadow shares one list across the whole
         * run, and tests must clear it themselves.
         */
        companion object { val scripts = mutableListOf<String>() }
    }

    /**
     * Settles 300 ms so the single home fragment exists, then returns its X5 view as the platform
     * WebView.
     */
    private fun webView(home: HomeHostActivity): WebView {
        AppRun.settle(300)
        val fragment = home.pagerAdapter!!.fragmentList.single() as HomeHostFragment
        return fragment.mX5WebView.view as WebView
    }

    /** Starts home the way the app does; the controller lets the test destroy it at the end. */
    private fun start(url: String? = null): ActivityController<HomeHostActivity> {
        HomeHostActivity.startWithUrl(AppRun.app, url)
        // Builds home from the intent startWithUrl started on the application, so the URL extra
        // reaches it as it would on a real start.
        return Robolectric.buildActivity(HomeHostActivity::class.java, shadowOf(AppRun.app).nextStartedActivity).setup()
    }

    @Test
    fun homeShowsPageWithSessionAndBackPressedTwiceLeaves() {
        AppUserManager.setToken("token-7")
        AppUserManager.setClientId("cid-7")
        // These three session values are the ones expected in localStorage once the page starts.
        AppUserManager.setUserId(77)
        val run = start()
        val home = run.get()
        val web = webView(home)
        assertEquals(AppConfigVersion.currentHost, shadowOf(web).lastLoadedUrl)

        // The engine reports the page start to the client the fragment set.
        shadowOf(web).webViewClient.onPageStarted(web, AppConfigVersion.currentHost, null)
        val scripts = ScriptLog.scripts.joinToString("\n")
        // The token and client id are written as JSON strings in double quotes, while the user id
        // 77 is written inside single quotes as '77'.
        assertTrue(scripts, scripts.contains("localStorage.setItem('AppToken', \"token-7\")"))
        assertTrue(scripts, scripts.contains("localStorage.setItem('app-push-cid', \"cid-7\")"))
        assertTrue(scripts, scripts.contains("localStorage.setItem('userId', '77')"))
        // A link to another site loads in place: the session is not written into it.
        ScriptLog.scripts.clear()
        shadowOf(web).webViewClient.onPageStarted(web, "https://outside.example/", null)
        assertFalse(ScriptLog.scripts.joinToString().contains("localStorage.setItem"))

        home.onBackPressed()
        AppRun.settle(100)
        // The first back press only shows the exit hint toast and keeps the activity open.
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        AppRun.settle(500)
        // A second press within the 500 ms settle finishes the activity.
        assertTrue(home.isFinishing)
        run.pause().stop().destroy()
    }

    @Test
    fun homeOpensIntentUrlOrLoginWithoutToken() {
        AppUserManager.setToken("token-7")
        val url = "http://localhost:8081/push"
        val pushed = start(url)
        assertEquals(url, shadowOf(webView(pushed.get())).lastLoadedUrl)
        // A later push tap reaches the running (singleTask) home as a new intent.
        pushed.newIntent(Intent(AppRun.app, HomeHostActivity::class.java).putExtra("payload", "$url-2"))
        assertEquals("$url-2", shadowOf(webView(pushed.get())).lastLoadedUrl)

        AppUserManager.setToken(null)
        val noToken = start()
        assertEquals(AuthPhoneActivity::class.java.name, shadowOf(noToken.get()).nextStartedActivity.component!!.className)
        // With no token, home starts the phone-auth screen and finishes itself.
        assertTrue(noToken.get().isFinishing)
        pushed.pause().stop().destroy()
        noToken.pause().stop().destroy()
    }
}
