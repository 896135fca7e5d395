package cn.evbetec.app.other

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.Fragment

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.utils.ToastUtils

import java.io.File

import zw.jsbridge.webviewupload.getUriFromFileProvider

/**
 * The picker's crop step, done by the system cropper with a free crop frame.
 */
class ImageCropEngine(private val aspectRatio: Int) : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        val context = fragment.requireContext()
        val output = newOutputUri(context)
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(shareableUri(context, srcUri.toString()), "image/*")
            .putExtra("crop", "true")
            .putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        start(fragment, intent, output, requestCode)
    }

    companion object {
        /** A Uri another app may read: content Uris as they are, file paths through the FileProvider. */
        fun shareableUri(context: Context, path: String): Uri {
            if (PictureMimeType.isContent(path)) {
                return Uri.parse(path)
            }
            val filePath = if (path.startsWith("file://")) Uri.parse(path).path.orEmpty() else path
            return getUriFromFileProvider(context, File(filePath))
        }

        /** A new, empty file in the cache for the edited image, as a writable content Uri. */
        fun newOutputUri(context: Context): Uri {
            val dir = File(context.cacheDir, "crop").apply { mkdirs() }
            return getUriFromFileProvider(context, File(dir, "CROP_${System.currentTimeMillis()}.jpg"))
        }

        /** Starts the editor for the picker's result; the picker reads the output under "output". */
        fun start(fragment: Fragment, intent: Intent, output: Uri, requestCode: Int) {
            intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output)
            try {
                fragment.startActivityForResult(intent, requestCode)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showToast(fragment.requireContext(), "没有可用的图片编辑应用")
            }
        }
    }
}
