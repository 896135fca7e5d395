package cn.evbetec.app.auth

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.WXManager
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
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

/** Job 6: the WeChat button launches the mini program; its answer, delivered to WXEntryActivity, signs in. */
@RunWith(AppTestRunner::class)
class WXMiniProgramLoginTest {

    /** WeChat as the SDK finds it: signed with the SDK's key, answering the SDK's provider (requests are kept). */
    private fun installWeChat(asked: MutableList<String>) {
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
        val key = Regex("3082[0-9a-f]{1000,}").find(sdk.readBytes().toString(Charsets.ISO_8859_1))!!.value
        shadowOf(AppRun.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(key))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
                null.also { asked += u.lastPathSegment!!; asked += args.orEmpty() }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        WXManager.unregisterApp()
        WXManager.registerToWx(AppRun.app)
    }

    @Test
    fun miniProgramAnswerSignsIn() {
        val asked = mutableListOf<String>()
        installWeChat(asked)
        AppUserManager.removeAll()
        AppUserManager.setPrivacyPolicyAcknowledged(true)
        val login = AppRun.launch<AuthPhoneActivity>(Intent(AppRun.app, AuthPhoneActivity::class.java))
        val button = login.findViewById<TextView>(R.id.btn_login_wx)!!
        button.performClick()
        AppRun.settle(200)
        assertEquals(login.getString(R.string.common_login_agreement_privacy_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(asked.isEmpty())
        login.agreementCheckBox!!.performClick()
        button.performClick()
        assertEquals(listOf("launchWXMiniprogram", "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ORIGINAL_ID"), asked.take(3))
        assertTrue(asked[3], asked[3].startsWith("pages/home/login?formApp=true"))

        // WeChat's answer, over the SDK's channel
        val answer = Bundle().apply {
            WXLaunchMiniProgram.Resp().apply { extMsg = "token-6" }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(AppRun.app, MMessageActV2.Args().apply {
            targetPkgName = AppRun.app.packageName; content = "weixin://sendresp"; bundle = answer
        })
        val entry = shadowOf(AppRun.app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, entry.component!!.className)
        AppRun.launch<WXEntryActivity>(entry)
        AppRun.settle(300)
        assertEquals("token-6", AppUserManager.getToken())
        assertEquals(HomeHostActivity::class.java.name, shadowOf(AppRun.app).nextStartedActivity.component!!.className)
    }
}
