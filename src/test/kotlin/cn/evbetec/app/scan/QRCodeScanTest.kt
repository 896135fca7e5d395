/*
 * Drives QRCodeScanMultiFormatActivity under Robolectric with native graphics, so that ZXing can
 * draw real PNGs and the activity can decode them. Each test builds a fresh, resumed activity
 * through scanner(). The album test sends two results to one ACTION_PICK request: a blank picture
 * first, then one that holds a code. The scanner must stay open after the blank one and finish
 * with RESULT_OK after the coded one. The other test answers the camera permission request with a
 * denial, follows the dialog's button to the settings screen, and then closes the scanner.
 */
package cn.evbetec.app.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.R
import cn.evbetec.app.ui.activity.QRCodeScanMultiFormatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** An album picture's QR code comes back as SCAN_RESULT, a picture without one gives a toast; close; no camera. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeScanTest {

    /** A PNG in the cache, holding [text] as a QR code (or nothing), as the gallery would hand it over. */
    private fun picture(name: String, text: String?): File {
        // The encode below is asked for the same 240 by 240 size, so the matrix lines up with the
        // bitmap pixel for pixel. The white fill is the background for the dark modules.
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) {
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
            // code[x, y] is BitMatrix.get through Kotlin's index operator. Only set bits are
            // painted black, so a null text leaves a plain white picture with no code in it.
            for (x in 0 until 240) for (y in 0 until 240) if (code[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        // The PNG goes into the app's cacheDir under the given name. The two calls use different
        // names so that neither overwrites the other.
        return File(AppRun.app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * setup() runs the activity through create, start and resume. The camera permission request
     * that closeAndRefusedCamera reads is already recorded by the time this returns.
     */
    private fun scanner() = Robolectric.buildActivity(QRCodeScanMultiFormatActivity::class.java).setup().get()

    @Test
    fun albumPictureGivesItsCode() {
        val scanner = scanner()
        scanner.findViewById<View>(R.id.llAlbum)!!.performClick()
        // nextStartedActivityForResult takes the album request. Its intent is kept and passed to
        // both receiveResult calls, so each result reaches the request code of that single pick.
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("blank.png", null))))
        // The toast text is compared exactly, so changing the activity's message also means
        // changing this string.
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "未识别到二维码" })
        // A picture without a code must leave the scanner running so the user can pick again.
        assertFalse(scanner.isFinishing)

        val code = Uri.fromFile(picture("code.png", "evbetec:card/42"))
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(code))
        // The finish is waited for through AppRun.settle rather than asserted at once, so decoding
        // the picked file does not have to finish inside receiveResult.
        assertTrue(AppRun.settle { scanner.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // The decoded text must equal the encoded text exactly, and it is read from the
        // SCAN_RESULT extra of the activity's result intent.
        assertEquals("evbetec:card/42", shadowOf(scanner).resultIntent.getStringExtra("SCAN_RESULT"))
    }

    @Test
    fun closeAndRefusedCamera() {
        val scanner = scanner()
        val asked = shadowOf(scanner).lastRequestedPermission
        // setup alone has to trigger the request, and only the CAMERA permission may be asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The denial goes straight into the activity's callback, with one result for the one
        // requested permission.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The button is found by its visible text anywhere in the dialog's view tree. single()
        // below fails if no view or more than one view carries that text.
        val goto = ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, "前往授权", View.FIND_VIEWS_WITH_TEXT) }
        goto.single().performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(scanner).nextStartedActivity.action)
        assertFalse(scanner.isFinishing)

        scanner.findViewById<View>(R.id.ivClose)!!.performClick()
        // The close button finishes the activity at once, with no settle needed.
        assertTrue(scanner.isFinishing)
    }
}
