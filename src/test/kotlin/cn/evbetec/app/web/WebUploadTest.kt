/*
 * Tests file picking for web pages. The first test plays the page's file input through HomePage's
 * web chrome client and follows the flow through the storage explanation dialog, the media
 * permission request, and the picker result, up to the Uri list given back to the page's callback.
 * A second choose then checks that a cancel gives the page null. The second test covers
 * WebViewFileUploader, which starts ACTION_GET_CONTENT as soon as it is built and passes the
 * returned Uri, or null, to its callback. Both tests collect the callback values in picked, in the
 * order they arrive.
 */
package cn.evbetec.app.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.bridge.HomePage
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zw.jsbridge.webviewupload.WebViewFileUploader

/** The page's file chooser -> permission explanation -> picker -> the picked Uri back to the page; the activity uploader's file picker. */
@RunWith(AppTestRunner::class)
class WebUploadTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list. A
     * null entry records a cancelled pick.
     */
    private val picked = mutableListOf<Array<Uri>?>()

    /** The page's image file input being tapped. */
    private fun choose(page: HomePage) {
        // These parameters stand for a single-file input that accepts images only. createIntent
        // returns an empty intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        // The chrome client installed on page.web is called directly, as the WebView would call
        // it, with a callback that appends each value to picked.
        shadowOf(page.web).webChromeClient.onShowFileChooser(page.web, ValueCallback { picked += it }, params)
        AppRun.settle(300)
    }

    @Test
    fun pickedImageReachesThePageAndCancelGivesNull() {
        val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Both media permissions are denied first, so choosing a file has to show the explanation
        // dialog before any request is made.
        shadowOf(AppRun.app).denyPermissions(*media)
        val page = HomePage()
        choose(page)

        // Walks the view tree recursively and collects every TextView, so the dialog's title and
        // buttons can be found by their text.
        fun texts(v: View): List<TextView> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
            ?: listOfNotNull(v as? TextView)
        val explain = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(explain.any { it.text.startsWith("存储权限使用说明") })
        // Tapping the 确定 button must lead to the permission request read below.
        explain.first { it.text == "确定" }.performClick()
        AppRun.settle(300)
        val asked = shadowOf(page.home).lastRequestedPermission
        shadowOf(AppRun.app).grantPermissions(*media)
        // Both permissions are granted on the application's shadow and reported as granted to the
        // callback, one result per requested permission.
        page.home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        AppRun.settle(300)

        // Once permission is granted, the picker is started for a result from page.home.
        val picker = shadowOf(page.home).nextStartedActivityForResult
        val image = LocalMedia.generateLocalMedia(AppRun.app, "content://media/external/images/media/11")
        // The picker's result is an EXTRA_RESULT_SELECTION list holding one LocalMedia built from
        // the content URI.
        shadowOf(page.home).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(image)))
        AppRun.settle(300)
        // single() fails unless the callback ran exactly once, and its array must hold just that
        // URI.
        assertEquals(listOf(Uri.parse("content://media/external/images/media/11")), picked.single()?.toList())

        // The permissions are already granted, so this second choose goes straight to the picker
        // with no dialog.
        choose(page)
        shadowOf(page.home).receiveResult(shadowOf(page.home).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        AppRun.settle(300)
        assertEquals(2, picked.size)
        // The cancelled pick adds a second entry, and that entry is null.
        assertNull(picked[1])
    }

    @Test
    fun activityUploaderPassesPickedFileOrNull() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Building the uploader starts the ACTION_GET_CONTENT chooser right away, which the next
        // line reads.
        val uploader = WebViewFileUploader(activity, ValueCallback { picked += it }, "*/*")
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val file = Uri.parse("content://com.android.providers.downloads.documents/document/7")
        uploader.onActivityResult(100, Activity.RESULT_OK, Intent().setData(file))
        // A second uploader is cancelled with no data, which must add null as the second entry.
        WebViewFileUploader(activity, ValueCallback { picked += it }, "*/*").onActivityResult(100, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(file), picked[0]?.toList())
        assertNull(picked[1])
    }
}
