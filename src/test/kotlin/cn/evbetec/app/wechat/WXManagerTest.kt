package cn.evbetec.app.wechat

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import cn.evbetec.app.biz.WXManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import cn.evbetec.app.AppTestRunner
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** Job 15: WXManager's requests reach WeChat as the SDK sends them; no API, no WeChat and timeline text are refused. */
@RunWith(AppTestRunner::class)
class WXManagerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** WeChat installed the way the SDK checks it: signed with the key the SDK's class carries, with its entry activity. */
    private fun installWeChat() {
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
        val key = Regex("3082[0-9a-f]{1000,}").find(sdk.readBytes().toString(Charsets.ISO_8859_1))!!.value
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(key))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            activities = arrayOf(ActivityInfo().apply {
                packageName = "com.tencent.mm"; name = "com.tencent.mm.plugin.base.stub.WXEntryActivity"
            })
        })
    }

    @Test
    fun shareAndMiniProgramReachWeChat() {
        installWeChat()
        val asked = mutableListOf<String>()
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor? {
                if (u.lastPathSegment == "launchWXMiniprogram") asked += args.orEmpty(); return null
            }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        WXManager.unregisterApp()
        WXManager.registerToWx(app)
        assertTrue(WXManager.isWXAppInstalled)

        assertTrue(WXManager.shareText("你好"))
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.component!!.className)
        assertEquals("你好", sent.getStringExtra("_wxtextobject_text"))
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))

        assertTrue(WXManager.launchMiniProgram("gh_mini", "pages/login"))
        assertEquals(listOf("YOUR_WX_APP_ID", "gh_mini", "pages/login", "0"), asked.take(4))
    }

    @Test
    fun refusedWithoutApiOrWeChatAndTimelineText() {
        WXManager.unregisterApp()
        assertFalse(WXManager.shareText("hi") || WXManager.launchMiniProgram("gh_mini") || WXManager.isWXAppInstalled)
        WXManager.registerToWx(app)
        assertFalse(WXManager.isWXAppInstalled || WXManager.shareText("hi") || WXManager.sendAuthRequest())
        installWeChat()
        assertFalse(WXManager.shareText("hi", SendMessageToWX.Req.WXSceneTimeline))
        assertTrue(WXManager.shareText("hi", SendMessageToWX.Req.WXSceneFavorite))
    }
}
