/*
 * Checks page calls whose work the app does outside the bridge: the QR scan round trip, opening a
 * blank in-app browser, changing host, setting the status bar colour and asking for permissions.
 * The scan helper asks for a scan, feeds the scanner's result back through the home activity's
 * shadow, and parses the JSON the page's named callback receives. The other calls are checked
 * through the activity, window or web view they act on.
 */
package cn.evbetec.app.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.ui.activity.QRCodeScanMultiFormatActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import zw.jsbridge.x5.X5WebViewActivity

/** Page calls that the app carries out through its event subscribers. */
@RunWith(AppTestRunner::class)
class PageEventsTest {

    /** Asks for a scan; the scanner answers [resultCode]; returns what the page's scan callback receives. */
    private fun scan(page: HomePage, resultCode: Int, data: Intent?): JSONObject {
        // The callback name in the argument decides which JavaScript function gets the result, so
        // the parsing below looks for onScan.
        assertTrue(page.call("scanQRCode", """{"callback":"onScan"}""").getBoolean("success"))
        val started = shadowOf(page.home).nextStartedActivityForResult
        assertEquals(QRCodeScanMultiFormatActivity::class.java.name, started.intent.component!!.className)
        // Delivering the result to the started intent stands in for the scanner screen finishing
        // with resultCode and data.
        shadowOf(page.home).receiveResult(started.intent, resultCode, data)
        // Settles for up to 500 ms until the page's last script calls onScan; removing
        // "javascript:onScan(" and the final ")" leaves the JSON argument, e.g.
        // javascript:onScan({"status":true}) gives {"status":true}.
        AppRun.settle(500) { page.script.startsWith("javascript:onScan(") }
        return JSONObject(page.script.removePrefix("javascript:onScan(").removeSuffix(")"))
    }

    @Test
    fun pageEventsReachTheApp() {
        val page = HomePage()
        // An OK result carrying the SCAN_RESULT extra "qr-9" reaches the page with status true and
        // data.result "qr-9".
        val found = scan(page, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "qr-9"))
        assertTrue(found.getBoolean("status"))
        assertEquals("qr-9", found.getJSONObject("data").getString("result"))
        // A cancelled scan with no data still calls back, with status false.
        assertFalse(scan(page, Activity.RESULT_CANCELED, null).getBoolean("status"))

        page.call("openBlank", """{"url":"http://localhost:9/blank","title":"B"}""")
        val blank = shadowOf(page.home).nextStartedActivity
        assertEquals(X5WebViewActivity::class.java.name, blank.component!!.className)
        assertEquals("http://localhost:9/blank", blank.getStringExtra("url"))
        // The in-app browser receives the page's token as an extra along with the url.
        assertEquals("token-page", blank.getStringExtra("token"))

        page.call("setHost", """{"host":"http://localhost:9/other"}""")
        // setHost loads the new address straight into the home web view.
        assertEquals("http://localhost:9/other", shadowOf(page.web).lastLoadedUrl)

        page.call("setTheme", """{"color":"#FF0000"}""")
        // "#FF0000" is parsed to Color.RED for the status bar, while a string that cannot be
        // parsed as a colour makes the call fail.
        assertEquals(Color.RED, page.home.window.statusBarColor)
        assertFalse(page.call("setTheme", """{"color":"red-ish"}""").getBoolean("success"))

        page.call("requestPermission", """{"permissions":["${Manifest.permission.CAMERA}"]}""")
        val asked = shadowOf(page.home).lastRequestedPermission
        // The permission request goes out with request code 1001 and exactly the permissions
        // listed in the argument.
        assertEquals(1001, asked.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
    }
}
