package cn.evbetec.app.core

import android.content.Intent
import android.provider.MediaStore

import androidx.fragment.app.Fragment

import cn.evbetec.app.other.ImageCropEngine

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener

/**
 * The picker's "edit" button: opens the picked image in the system image editor. The edited copy
 * is written to the picker's sandbox and handed back under the picker's crop-output key.
 */
class EditorMediaListener : OnMediaEditInterceptListener {

    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        val context = fragment.requireContext()
        val source = ImageCropEngine.shareableUri(context, currentLocalMedia.availablePath)
        val output = ImageCropEngine.newOutputUri(context)
        val intent = Intent(Intent.ACTION_EDIT)
            .setDataAndType(source, "image/*")
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        ImageCropEngine.start(fragment, intent, output, requestCode)
    }
}
