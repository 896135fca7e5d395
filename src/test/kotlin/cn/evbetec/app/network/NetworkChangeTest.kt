/*
 * Runs the app's default-network callbacks directly from the ConnectivityManager shadow and checks
 * their effects. While DevActivity is resumed, losing the network shows the error toast and posts
 * NetworkOfflineEvent(true), and getting it back shows the reconnect toast and posts false. After
 * pause, a loss shows no toast and posts nothing.
 */
package cn.evbetec.app.network

import android.net.ConnectivityManager
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.dev.DevActivity
import cn.evbetec.app.event.NetworkOfflineEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/** The App's default-network callback toasts and posts NetworkOfflineEvent only while an activity is resumed. */
@RunWith(AppTestRunner::class)
class NetworkChangeTest {

    class Offline {
        val seen = mutableListOf<Boolean>()
        /**
         * Records the offline flag of every event, in order.
         */
        @Subscribe fun on(event: NetworkOfflineEvent) { seen += event.offline }
    }

    @Test
    fun networkChangeToastsAndPostsWhileResumed() {
        val app = AppRun.app
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        fun lost() = callbacks.forEach { it.onLost(network) }.also { AppRun.settle(100) }
        // Each helper calls every registered callback with the same network and then settles 100
        // ms for the toasts and events.
        fun back() = callbacks.forEach { it.onAvailable(network) }.also { AppRun.settle(100) }
        val offline = Offline().also { EventBus.getDefault().register(it) }

        val run = Robolectric.buildActivity(DevActivity::class.java).setup()
        lost()
        assertEquals(app.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast())
        back()
        assertEquals(app.getString(R.string.common_network_reconnect), ShadowToast.getTextOfLatestToast())
        // One loss and one return give exactly true then false.
        assertEquals(listOf(true, false), offline.seen)

        val shown = ShadowToast.shownToastCount()
        run.pause()
        lost()
        // Paused, a loss leaves both the toast count and the event list unchanged.
        assertEquals(shown, ShadowToast.shownToastCount())
        assertEquals(listOf(true, false), offline.seen)
        EventBus.getDefault().unregister(offline)
        run.stop().destroy()
    }
}
