/*
 * Checks how WebHandler and X5WebViewActivity work together. Each WebHandler call starts
 * X5WebViewActivity through the application with url and token extras. The test helper url() takes
 * that intent, checks it, and returns the url built from the configured domain. The last intent is
 * then launched, to check that its page loads the url and that the token is put into the page's
 * localStorage, but only when the page that starts is the loaded one. The notification test reuses
 * one intent and changes openUrlInApp between launches to choose between loading in the app and
 * handing the url to another activity.
 */
package cn.evbetec.app.web

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.WebHandler
import cn.evbetec.app.core.App
import cn.evbetec.app.core.ChannelVersionAppConfig
import cn.evbetec.app.data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import zw.jsbridge.x5.X5WebView
import zw.jsbridge.x5.X5WebViewActivity

/** WebHandler's pages open in the in-app browser with the token; a notification's url opens there too. */
@RunWith(AppTestRunner::class)
class InAppBrowserTest {

    /**
     * The first child of the content root is the X5WebView. Under Robolectric its view is a
     * platform WebView, so the Robolectric WebView shadow can be used on it.
     */
    private fun page(browser: X5WebViewActivity): WebView =
        (browser.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as X5WebView).view as WebView

    @Test
    fun webHandlerOpensPagesWithToken() {
        // Every page URL below is built from this domain.
        App.versionConfig = ChannelVersionAppConfig().apply { domain = "http://localhost:9/h5" }
        AppUserManager.setToken("token-10")
        val app = AppRun.app
        var opened: Intent? = null
        // Takes the next activity the application started and checks that it targets
        // X5WebViewActivity and carries the token. It then keeps the intent in opened and returns
        // its url extra.
        fun url(): String? = shadowOf(app).nextStartedActivity.also {
            assertEquals(X5WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("token-10", it.getStringExtra("token"))
            opened = it
        }.getStringExtra("url")

        WebHandler.goWebPage(url = "http://localhost:9/a")
        assertEquals("http://localhost:9/a", url())
        WebHandler.openWebView(app, "http://localhost:9/b")
        assertEquals("http://localhost:9/b", url())
        WebHandler.goUserWebHomePage(app, 5, true)
        // disableIM=1 comes before "/#/", and with true as the last argument the path gets
        // active=recommend.
        assertEquals("http://localhost:9/h5?disableIM=1/#/im/personalDetails?id=5&active=recommend", url())
        WebHandler.goUserCard(app, 6)
        assertEquals("http://localhost:9/h5/#/personal-business-card?id=6", url())
        WebHandler.goCustomerService(app)
        assertEquals("http://localhost:9/h5/#/callservice?type=0", url())
        WebHandler.goInvitePoster(app, User(1, "", "u", "n", "http://api/p q", "C7"), 3)
        // The user's player API value is form-encoded: ':' becomes %3A, '/' becomes %2F and the
        // space becomes '+'. inviteCode comes from the user's last field, C7.
        assertEquals("http://localhost:9/h5?disableIM=1/#/im/group-invite-poster?playerApi=http%3A%2F%2Fapi%2Fp+q&groupId=3&inviteCode=C7", url())

        // opened now holds the invite poster intent, the last one url() took.
        val web = page(AppRun.launch(opened!!))
        assertEquals(opened!!.getStringExtra("url"), shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageStarted(web, "https://outside.example/", null)
        // When a page from another address starts, no script is run, so the token is not exposed
        // there.
        assertNull(shadowOf(web).lastEvaluatedJavascript)
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        // When the loaded URL starts, the token is written into localStorage under AppToken as a
        // quoted string.
        assertEquals("javascript:localStorage.setItem('AppToken', \"token-10\");", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun notificationUrlOpensInAppOrInBrowser() {
        val tap = Intent(AppRun.app, X5WebViewActivity::class.java).putExtra("title", "T").putExtra("content", "C")
            .putExtra("url", "http://localhost:9/news")
        // With openUrlInApp true, the url from the tap intent is loaded into the in-app page.
        assertEquals("http://localhost:9/news", shadowOf(page(AppRun.launch(tap.putExtra("openUrlInApp", true)))).lastLoadedUrl)

        // putExtra replaces the earlier true with false on the same intent.
        val outside = AppRun.launch<X5WebViewActivity>(tap.putExtra("openUrlInApp", false))
        assertEquals(Intent.ACTION_VIEW, shadowOf(outside).nextStartedActivity.action)
        // The url is handed to an ACTION_VIEW activity, and the in-app browser finishes.
        assertTrue(outside.isFinishing)
    }
}
