/*
 * Runs the developer screen against a live home screen, checking that each setting is stored in
 * KVCache and that the home web view follows it. A Modes subscriber on EventBus records the data
 * of every MODE event the switch posts. The steps build on each other: the switch is turned on,
 * bad URLs are rejected, two URLs are saved, history entries are picked or deleted, and the switch
 * is turned off and then on again. At the end a fresh home screen has to open the last saved
 * developer URL.
 */
package cn.evbetec.app.dev

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.core.AppConfigVersion
import cn.evbetec.app.core.Constants
import cn.evbetec.app.event.DevType
import cn.evbetec.app.event.DevUpdateInfoEvent
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import cn.evbetec.app.ui.activity.home.HomeHostFragment
import com.hjq.widget.view.SwitchButton
import com.king.kvcache.KVCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Developer settings persist and each change reaches the home page over EventBus. */
@RunWith(AppTestRunner::class)
class DevSettingsTest {

    /**
     * Subscriber that records only MODE events, in the order they were posted, so seen.last() is
     * the latest switch state.
     */
    class Modes {
        val seen = mutableListOf<Any?>()
        @Subscribe fun on(event: DevUpdateInfoEvent) { if (event.type == DevType.MODE) seen += event.data }
    }

    /**
     * Settles 300 ms, then reads the last URL loaded by the single fragment's web view; single()
     * fails if the pager holds any other number of fragments.
     */
    private fun page(home: HomeHostActivity): String? {
        AppRun.settle(300)
        val fragment = home.pagerAdapter!!.fragmentList.single() as HomeHostFragment
        return shadowOf(fragment.mX5WebView.view as WebView).lastLoadedUrl
    }

    /**
     * Settles 100 ms first, because the toast is read after the click's work has run.
     */
    private fun toast(): String? = AppRun.settle(100).let { ShadowToast.getTextOfLatestToast() }

    @Test
    fun devSettingsReachHome() {
        AppUserManager.setToken("token-1")
        // Taken before dev mode changes anything, so it stays the normal home address to compare
        // against.
        val homeUrl = AppConfigVersion.currentHost
        // Dev mode on with no developer URL saved: the normal home page opens.
        KVCache.put(Constants.KEY_DEV_MODE_ENABLED, true)
        val homeRun = Robolectric.buildActivity(HomeHostActivity::class.java).setup()
        val home = homeRun.get()
        assertEquals(homeUrl, page(home))
        // Resets the flag so the first switch click below turns dev mode on.
        KVCache.put(Constants.KEY_DEV_MODE_ENABLED, false)
        val modes = Modes().also { EventBus.getDefault().register(it) }
        val devRun = Robolectric.buildActivity(DevActivity::class.java).setup()
        val dev = devRun.get()
        val switch = dev.findViewById<SwitchButton>(R.id.sb_dev_switch)!!
        val field = dev.findViewById<EditText>(R.id.et_home_url)!!
        val save = dev.findViewById<Button>(R.id.btn_save_url)!!
        val list = dev.findViewById<RecyclerView>(R.id.rv_history)!!

        switch.performClick()
        assertTrue(KVCache.getBoolean(Constants.KEY_DEV_MODE_ENABLED, false))
        // The click stores true and posts a MODE event carrying true.
        assertEquals(true, modes.seen.last())

        save.performClick()
        assertEquals("请输入主页地址", toast())
        field.setText("ftp://localhost/x")
        save.performClick()
        // Empty input and a non-http scheme are each rejected with their own toast, and the home
        // page stays on homeUrl.
        assertEquals("请输入有效的 http 地址", toast())
        assertEquals(homeUrl, page(home))

        val first = "http://localhost:8081/a"
        val second = "http://localhost:8081/b"
        field.setText(first)
        save.performClick()
        field.setText(second)
        save.performClick()
        // Saving two URLs keeps the second as current and loads it in home; history then holds
        // both entries.
        assertEquals("主页地址已保存", toast())
        assertEquals(second, KVCache.getString(Constants.KEY_DEV_CURRENT_HOME_URL, ""))
        assertEquals(second, page(home))
        assertEquals(2, list.adapter!!.itemCount)

        // The child at index 1 holds the first URL here, so tapping it puts that URL back in the
        // field and loads it in home.
        list.getChildAt(1).performClick()
        assertEquals(first, field.text.toString())
        assertEquals(first, page(home))
        // Deleting through the first row's delete icon leaves one history entry after the settle.
        list.getChildAt(0).findViewById<View>(R.id.iv_delete_history)!!.performClick()
        AppRun.settle(300)
        assertEquals(1, list.adapter!!.itemCount)

        switch.performClick()
        assertEquals(false, modes.seen.last())
        // Turning dev mode off posts false and returns home to the normal address.
        assertEquals(homeUrl, page(home))

        // Dev mode on again: the next start opens the stored developer URL.
        switch.performClick()
        // Unregisters before teardown so the subscriber does not outlive the test in the default
        // bus.
        EventBus.getDefault().unregister(modes)
        devRun.pause().stop().destroy()
        homeRun.pause().stop().destroy()
        val nextRun = Robolectric.buildActivity(HomeHostActivity::class.java).setup()
        // The new home gets a 1500 ms settle before its loaded URL is compared with the stored
        // developer URL.
        AppRun.settle(1500)
        assertEquals(second, page(nextRun.get()))
        nextRun.pause().stop().destroy()
    }
}
