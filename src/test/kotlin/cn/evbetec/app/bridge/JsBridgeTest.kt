/*
 * Drives a HomePage helper through bridge handlers and reads back the JSON object each call
 * returns, which carries a success flag, a data object or a msg. The first test runs the handlers
 * in an order that matters because they share state: push must be initialised before the client id
 * is read, and the push switch is turned off and then back on. Notification permission is flipped
 * on the app's shadow between two notifyAuth calls. The second test sends a malformed argument and
 * an unknown handler name, and checks that both fail with a message.
 */
package cn.evbetec.app.bridge

import android.Manifest
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.dev.DevActivity
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home page calls bridge handlers by name; each answer reaches the page's callback. */
@RunWith(AppTestRunner::class)
class JsBridgeTest {

    @Test
    fun handlersAnswerThePage() {
        val page = HomePage()
        val info = page.call("getAppInfo").getJSONObject("data")
        assertEquals("vivo", info.getString("channelName"))
        assertEquals("1", info.getString("channelNo"))
        assertEquals("1.4.1", info.getString("versionName"))

        // initPush runs first so that getClientid has a non-empty id to return, one that matches
        // AppUserManager's stored client id.
        page.call("initPush")
        val cid = page.call("getClientid").getJSONObject("data").getString("clientId")
        assertTrue(cid.isNotEmpty())
        assertEquals(AppUserManager.getClientId(), cid)

        // Push state persists between calls, so the off, check, on, check order tests both
        // directions of the switch.
        assertTrue(page.call("turnOffPush").getBoolean("success"))
        assertFalse(page.call("isPushTurnedOn").getJSONObject("data").getBoolean("isPushTurnedOn"))
        page.call("turnOnPush")
        assertTrue(page.call("isPushTurnedOn").getJSONObject("data").getBoolean("isPushTurnedOn"))

        shadowOf(AppRun.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The dialog count is taken before the call because ShadowDialog keeps dialogs from
        // earlier calls; a denied permission must answer false and add exactly one dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        assertFalse(page.call("notifyAuth", "{}").getJSONObject("data").getBoolean("notifyAuth"))
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(page.call("notifyAuth", "{}").getJSONObject("data").getBoolean("notifyAuth"))

        // openDev answers at once, and its effect is checked as the next activity the home screen
        // started.
        assertTrue(page.call("openDev").getBoolean("success"))
        assertEquals(DevActivity::class.java.name, shadowOf(page.home).nextStartedActivity.component!!.className)

        assertTrue(page.call("appQuit").getBoolean("success"))
        // The login screen start and the cleared token are checked only after this 300 ms settle,
        // not straight after the call returns.
        AppRun.settle(300)
        assertEquals(AuthPhoneActivity::class.java.name, shadowOf(page.home).nextStartedActivity.component!!.className)
        assertNull(AppUserManager.getToken())
    }

    @Test
    fun badCallsGetErrors() {
        val page = HomePage()
        // The argument "{host:" is cut-off JSON, so the handler fails with its fixed
        // parameter-error text instead of acting.
        val bad = page.call("setHost", "{host:")
        assertFalse(bad.getBoolean("success"))
        assertEquals("参数错误", bad.getString("msg"))
        // An unregistered name still gets an answer, whose msg includes that name, e.g.
        // "noSuchHandler".
        val unknown = page.call("noSuchHandler", "{}")
        assertFalse(unknown.getBoolean("success"))
        assertTrue(unknown.getString("msg").contains("noSuchHandler"))
    }
}
