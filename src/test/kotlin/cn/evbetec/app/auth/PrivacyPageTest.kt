/*
 * Checks the login screen's agreement text: it holds exactly two clickable links, and each starts
 * PrivacyActivity. The second intent is then launched, and its WebView must have loaded
 * AppConfig's privacy URL.
 */
package cn.evbetec.app.auth

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.privacy.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Both links of the login screen's agreement text open the privacy page, which loads the privacy URL. */
@RunWith(AppTestRunner::class)
class PrivacyPageTest {

    @Test
    fun agreementLinksOpenPrivacyPage() {
        // With the notice acknowledged, the login screen opens without a privacy dialog over it.
        AppUserManager.setPrivacyPolicyAcknowledged(true)
        val login = AppRun.launch<AuthPhoneActivity>(Intent(AppRun.app, AuthPhoneActivity::class.java))
        val info = login.tvLoginInfo!!
        val links = (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        val pages = links.map {
            // Each span is clicked in turn and its started intent read at once, so the list keeps
            // one intent per link, in span order.
            it.onClick(info)
            shadowOf(login).nextStartedActivity
        }
        pages.forEach { assertEquals(PrivacyActivity::class.java.name, it.component!!.className) }

        val page = AppRun.launch<PrivacyActivity>(pages[1])
        val web = page.findViewById<WebView>(R.id.privacy_webview)!!
        // lastLoadedUrl shows what the page asked the WebView to load; the shadow fetches nothing.
        assertEquals(AppConfig.getAppPrivacyUrl(), shadowOf(web).lastLoadedUrl)
    }
}
