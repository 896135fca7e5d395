/*
 * Drives notifySend and notifyMessage through HomePage and checks the results in the
 * NotificationManager shadow and in toasts. A send with ongoing, sound and vibrate set is posted
 * as an ongoing notification on a high-importance channel with a sound, while a plain send
 * auto-cancels on a channel without a sound. Each notification's tap intent opens the in-app
 * browser at its own URL. Once notification permission is denied, sends fail and messages show no
 * toast.
 */
package cn.evbetec.app.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.bridge.HomePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zw.jsbridge.x5.X5WebViewActivity

/** The page's notifySend posts a system notification that opens the in-app browser; notifyMessage shows a message. */
@RunWith(AppTestRunner::class)
class NotificationsTest {

    /**
     * Looked up on each access rather than held in a field.
     */
    private val manager get() = AppRun.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun pageSendsNotificationsAndMessages() {
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val page = HomePage()
        val url = "http://localhost:9/news"
        assertTrue(page.call("notifySend", """{"title":"T","content":"C","url":"$url","ongoing":true,"sound":true,"vibrate":true}""")
            .getBoolean("success"))
        // single() proves the first send posted exactly one notification.
        val loud = shadowOf(manager).allNotifications.single()
        assertEquals(Notification.FLAG_ONGOING_EVENT, loud.flags and Notification.FLAG_ONGOING_EVENT)
        val loudChannel = manager.getNotificationChannel(loud.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, loudChannel.importance)
        assertNotNull(loudChannel.sound)
        val tap = shadowOf(loud.contentIntent).savedIntent
        assertEquals(X5WebViewActivity::class.java.name, tap.component!!.className)
        // The tap intent targets the in-app browser with the url from the argument.
        assertEquals(url, tap.getStringExtra("url"))

        page.call("notifySend", """{"title":"T2","content":"C2","url":"$url/2"}""")
        // The second notification is picked by identity, because the order of allNotifications is
        // not relied on.
        val quiet = shadowOf(manager).allNotifications.single { it !== loud }
        // Each notification keeps its own tap target.
        assertEquals(url, shadowOf(loud.contentIntent).savedIntent.getStringExtra("url"))
        assertEquals("$url/2", shadowOf(quiet.contentIntent).savedIntent.getStringExtra("url"))
        assertEquals(Notification.FLAG_AUTO_CANCEL, quiet.flags and Notification.FLAG_AUTO_CANCEL)
        // Without the ongoing and sound flags, the notification auto-cancels and its channel has
        // no sound.
        assertNull(manager.getNotificationChannel(quiet.channelId).sound)
        // A send missing content and url fails with the parameter-error text.
        assertEquals("参数错误", page.call("notifySend", """{"title":"T3"}""").getString("msg"))

        assertTrue(page.call("notifyMessage", """{"title":"T4","content":"C4"}""").getBoolean("success"))
        // The toast joins title and content with a newline.
        assertEquals("T4\nC4", ShadowToast.getTextOfLatestToast())

        shadowOf(AppRun.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(page.call("notifySend", """{"title":"T5","content":"C5"}""").getBoolean("success"))
        assertEquals(2, shadowOf(manager).allNotifications.size)
        page.call("notifyMessage", """{"title":"T6","content":"C6"}""")
        // After the permission is denied the count stays at 2, and the T6 message shows no toast,
        // so the latest is still T4.
        assertEquals("T4\nC4", ShadowToast.getTextOfLatestToast())
    }
}
