/*
 * Inflates a layout under a plain Application and checks that the committed R ids find views in
 * it, and that the login info string holds both agreement titles.
 */
package cn.evbetec.app

import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The built resources carry the committed R.java ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {

    @Test
    fun committedIdsFindInflatedViews() {
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context).inflate(R.layout.item_dev_history, null)
        // findViewById returns null if the committed id no longer matches the built layout, which
        // fails here.
        assertNotNull(view.findViewById<TextView>(R.id.tv_history_url))
        assertNotNull(view.findViewById<android.view.View>(R.id.iv_delete_history))
        val info = context.getString(R.string.login_info)
        assertTrue(info.contains("《用户协议》") && info.contains("《隐私政策》"))
    }
}
