/*
 * Covers the WeChat login button without a real WeChat. AppRun.installWeChat fakes the installed
 * app and records each provider request in asked. Without the agreement ticked, a click only
 * toasts and sends nothing. Once ticked, it asks the SDK to launch the mini program with the app
 * id, the mini program id and a login path. The answer is then sent over the SDK's message channel
 * and started as WXEntryActivity, and its extMsg becomes the stored token before home opens.
 */
package cn.evbetec.app.auth

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The WeChat button launches the mini program; its answer, delivered to WXEntryActivity, signs in. */
@RunWith(AppTestRunner::class)
class WXMiniProgramLoginTest {

    @Test
    fun miniProgramAnswerSignsIn() {
        // Each provider query appends its last path segment, then its arguments, to this list.
        val asked = mutableListOf<String>()
        AppRun.installWeChat(asked)
        AppUserManager.removeAll()
        AppUserManager.setPrivacyPolicyAcknowledged(true)
        val login = AppRun.launch<AuthPhoneActivity>(Intent(AppRun.app, AuthPhoneActivity::class.java))
        val button = login.findViewById<TextView>(R.id.btn_login_wx)!!
        button.performClick()
        AppRun.settle(200)
        assertEquals(login.getString(R.string.common_login_agreement_privacy_hint), ShadowToast.getTextOfLatestToast())
        // The empty list shows that the agreement check runs before any SDK call.
        assertTrue(asked.isEmpty())
        login.agreementCheckBox!!.performClick()
        button.performClick()
        // The first three entries are the request name and its first two arguments; the fourth is
        // the page path, whose query must start with formApp=true.
        assertEquals(listOf("launchWXMiniprogram", "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ORIGINAL_ID"), asked.take(3))
        assertTrue(asked[3], asked[3].startsWith("pages/home/login?formApp=true"))

        // WeChat's answer, over the SDK's channel
        val answer = Bundle().apply {
            // The extMsg "token-6" is the value the entry activity should keep as the login token,
            // checked below.
            WXLaunchMiniProgram.Resp().apply { extMsg = "token-6" }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(AppRun.app, MMessageActV2.Args().apply {
            targetPkgName = AppRun.app.packageName; content = "weixin://sendresp"; bundle = answer
        })
        // Sending over the channel starts an activity, which must be the app's WXEntryActivity;
        // Robolectric only records the start, so the test launches it by hand.
        val entry = shadowOf(AppRun.app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, entry.component!!.className)
        AppRun.launch<WXEntryActivity>(entry)
        AppRun.settle(300)
        assertEquals("token-6", AppUserManager.getToken())
        assertEquals(HomeHostActivity::class.java.name, shadowOf(AppRun.app).nextStartedActivity.component!!.className)
    }
}
