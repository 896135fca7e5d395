/*
 * Checks the album picker opened by BasicActivity.clickAlbum with a small PickScreen subclass that
 * records which upload hook ran and the sizes of the sandbox files. The pick helper builds the
 * picker activity from the intent clickAlbum started, selects media through its fragment, and taps
 * the confirm button. The test covers the size limit, an empty result, one picture and two
 * pictures, in an order that matters because the screen's got list accumulates.
 */
package cn.evbetec.app.image

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.core.BasicActivity
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** ClickAlbum opens the picker with the app's engines; its filter, and one / several / no pictures back. */
@RunWith(AppTestRunner::class)
class ImagePickTest {

    /** A screen of the app that takes the picked images, as subclasses of BasicActivity do. */
    class PickScreen : BasicActivity() {
        /**
         * Each entry is "single " or "multiple " followed by the list of sandbox file sizes, with
         * null where no file exists.
         */
        val got = mutableListOf<String>()
        override fun getLayoutId() = 0
        override fun initView() {}
        override fun initData() {}
        override fun handleSingleImageUpload(result: List<LocalMedia>) { got += "single " + copies(result) }
        override fun handleMultipleImagesUpload(result: List<LocalMedia>) { got += "multiple " + copies(result) }
        /** The sizes of the sandbox copies the app's converter made. */
        private fun copies(result: List<LocalMedia>) = result.map { File(it.sandboxPath).takeIf(File::isFile)?.length() }
    }

    private fun image(name: String, bytes: Long) = LocalMedia().apply {
        val file = File(AppRun.app.cacheDir, name)
        // The real file is an 8×8 PNG whatever bytes says; bytes only sets the declared size and
        // id that the picker filters on.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        id = bytes; path = file.path; realPath = file.path; mimeType = "image/png"; size = bytes; width = 8; height = 8
    }

    /** clickAlbum, then the picker it started, choosing [picked] and tapping its confirm button. */
    private fun pick(screen: PickScreen, vararg picked: LocalMedia): PictureCommonFragment {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the picker's double-click guard
        screen.clickAlbum()
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java,
            shadowOf(screen).nextStartedActivity).setup().get()
        val fragment = picker.supportFragmentManager.fragments.filterIsInstance<PictureCommonFragment>().single()
        // confirmSelect returns 0 when the picker accepts the item.
        picked.forEach { assertEquals(0, fragment.confirmSelect(it, false)) }
        if (picked.isNotEmpty()) {
            picker.findViewById<android.view.View>(com.luck.picture.lib.R.id.ps_complete_select)!!.performClick()
            // Confirming finishes the picker; settling until isFinishing lets the results reach
            // the screen.
            AppRun.settle { picker.isFinishing }
        }
        return fragment
    }

    @Test
    fun pickedImagesReachTheScreen() {
        // Both image permissions are granted so the picker can open on any API level the runner
        // uses.
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(PickScreen::class.java).setup().get()

        val big = pick(screen).confirmSelect(image("big.png", 10L * 1024 * 1024 + 1), false)
        // A declared size of 10×1024×1024+1 = 10485761 bytes is rejected with a non-zero code and
        // the size toast.
        assertTrue(big != 0 && ShadowToast.showedToast("文件大于10M"))
        // Calls the result listener with an empty list directly, as a picker confirming nothing
        // would, and checks the no-image toast.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("未选择图片"))

        val one = image("one.png", 1000)
        // bytes is the length of the file on disk, which is what each sandbox copy should also
        // have.
        val bytes = File(one.path).length()
        pick(screen, one)
        assertEquals(listOf("single [$bytes]"), screen.got)
        pick(screen, image("a.png", 1000), image("b.png", 2000))
        // Two picks go to the multiple hook, and since a.png and b.png hold identical PNGs both
        // copies measure bytes.
        assertEquals(listOf("single [$bytes]", "multiple [$bytes, $bytes]"), screen.got)
    }
}
