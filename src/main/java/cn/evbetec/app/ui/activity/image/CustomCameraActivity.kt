/*
 * Takes one photo with the system camera into a fresh private file, then hands back a file Uri or
 * a cancel. onCreate either launches the camera or, after recreation, only restores the saved
 * path. onActivityResult checks the file and finishes. cameraInterceptListener routes the picker
 * here under the picker's own request code, so the result goes back to the picker.
 */
package cn.evbetec.app.ui.activity.image

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.utils.ToastUtils

import java.io.File

import zw.jsbridge.webviewupload.getUriFromFileProvider

/**
 * The picker's camera screen: takes one picture through the system camera and returns it to the
 * picker as a file Uri under MediaStore.EXTRA_OUTPUT, which is where the picker reads it.
 */
class CustomCameraActivity : Activity() {

    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val savedPath = savedInstanceState?.getString(KEY_PHOTO_PATH)
        if (savedPath != null) {
            // Recreated while the camera was open: wait for its result.
            photoFile = File(savedPath)
            // Skipping the launch here keeps a second camera from opening over the one still
            // running.
            return
        }
        // Falls back to internal storage when the external files dir is unavailable.
        val dir = File(getExternalFilesDir(null) ?: filesDir, "camera").apply { mkdirs() }
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        photoFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFileProvider(this, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            // The FileProvider Uri plus the grant flags let the camera app write into this app's
            // private file.
            startActivityForResult(intent, REQUEST_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(this, "没有可用的相机应用")
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, the path would be lost on recreation and the photo could not be found.
        photoFile?.let { outState.putString(KEY_PHOTO_PATH, it.absolutePath) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) {
            return
        }
        val file = photoFile
        // An empty or missing file counts as failure even under RESULT_OK, since length() is 0
        // then.
        if (resultCode == RESULT_OK && file != null && file.length() > 0) {
            setResult(RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)))
        } else {
            // Removes an empty or partial file so a failed shot leaves nothing behind.
            file?.delete()
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
        private const val KEY_PHOTO_PATH = "photo_path"

        /** Hands the picker's camera request to this screen, answering the picker's request code. */
        val cameraInterceptListener = OnCameraInterceptListener { fragment, _, requestCode ->
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), CustomCameraActivity::class.java),
                requestCode
            )
        }
    }
}
