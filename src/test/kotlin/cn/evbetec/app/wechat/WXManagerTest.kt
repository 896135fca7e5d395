/*
 * Checks WXManager against a WeChat installed in the test by AppRun.installWeChat, which records
 * the strings of each request in the given list. Shares are checked through the intent started on
 * the application, using the SDK's extra keys. The second test goes through states in order:
 * unregistered, registered without WeChat, then installed. Every call is refused until WeChat is
 * present, and even then text shared to the timeline is refused.
 */
package cn.evbetec.app.wechat

import android.graphics.Bitmap
import cn.evbetec.app.biz.WXManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Random

/** WXManager's requests reach WeChat as the SDK sends them; no API, no WeChat and timeline text are refused. */
@RunWith(AppTestRunner::class)
class WXManagerTest {

    /**
     * RuntimeEnvironment.getApplication() is called again on each read.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun shareAndMiniProgramReachWeChat() {
        val asked = mutableListOf<String>()
        AppRun.installWeChat(asked)
        assertTrue(WXManager.isWXAppInstalled)

        assertTrue(WXManager.shareText("你好"))
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.component!!.className)
        assertEquals("你好", sent.getStringExtra("_wxtextobject_text"))
        // With no scene argument, shareText sends to WXSceneSession.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))

        // A full-size photo: its thumbnail is brought under WeChat's limit.
        val random = Random(1)
        // 2000 by 2000 pixels of seeded random colours give the same photo on every run, and such
        // noise compresses badly, which puts the size limit to the test.
        val photo = Bitmap.createBitmap(IntArray(2000 * 2000) { random.nextInt() }, 2000, 2000, Bitmap.Config.ARGB_8888)
        assertTrue(WXManager.shareImage(photo))
        // The thumbnail may be at most 32 * 1024 = 32768 bytes.
        assertTrue(shadowOf(app).nextStartedActivity.getByteArrayExtra("_wxobject_thumbdata")!!.size <= 32 * 1024)

        // The list is cleared so the check below sees only the mini program request.
        asked.clear()
        assertTrue(WXManager.launchMiniProgram("gh_mini", "pages/login"))
        // The first five recorded strings are the call name, the registered app id, the mini
        // program's id, the path, and "0", in that order.
        assertEquals(listOf("launchWXMiniprogram", "YOUR_WX_APP_ID", "gh_mini", "pages/login", "0"), asked.take(5))
    }

    @Test
    fun refusedWithoutApiOrWeChatAndTimelineText() {
        WXManager.unregisterApp()
        // After unregisterApp, sharing, launching a mini program and the install check all return
        // false.
        assertFalse(WXManager.shareText("hi") || WXManager.launchMiniProgram("gh_mini") || WXManager.isWXAppInstalled)
        WXManager.registerToWx(app)
        // Registered but without WeChat installed, the install check, sharing and the auth request
        // all fail.
        assertFalse(WXManager.isWXAppInstalled || WXManager.shareText("hi") || WXManager.sendAuthRequest())
        AppRun.installWeChat()
        // Text to WXSceneTimeline is refused even with WeChat installed, while WXSceneFavorite is
        // accepted.
        assertFalse(WXManager.shareText("hi", SendMessageToWX.Req.WXSceneTimeline))
        assertTrue(WXManager.shareText("hi", SendMessageToWX.Req.WXSceneFavorite))
    }
}
