package zw.jsbridge.webviewupload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.language.LanguageConfig
import com.tencent.smtt.sdk.ValueCallback
import java.io.File
import java.util.Locale

/**
 * WebViewFileUploader 的 Fragment 版本（X5 WebView）：选择器由 fragment 启动，
 * 宿主 fragment 的 onActivityResult 需转发到这里。
 */
class WebViewFileFragmentUploader(
    private val fragment: Fragment,
    private var fileUploadCallback: ValueCallback<Array<Uri>>?,
    mimeType: String?
) {
    init {
        if (mimeType?.lowercase(Locale.getDefault())?.startsWith("image/*") == true) {
            pickPicture()
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // This accepts any type whatever mimeType asked for; only the image case narrows the
            // choice.
            intent.setType("*/*")
            fragment.startActivityForResult(intent, REQUEST_CODE_FILE)
        }
    }

    companion object {
        const val REQUEST_CODE_FILE = 100
        /**
         * The two codes must differ for onActivityResult to tell the pickers apart; the picture
         * code reuses the selector library's own request code.
         */
        const val REQUEST_CODE_PICTURE = PictureConfig.CHOOSE_REQUEST
    }

    /**
     * This is single selection of exactly one image, with no camera tile and GIFs allowed; the
     * result comes back through the fragment's onActivityResult under REQUEST_CODE_PICTURE.
     */
    private fun pickPicture() {
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setLanguage(LanguageConfig.CHINESE)
            .setMaxSelectNum(1)
            .setMinSelectNum(1)
            .setImageSpanCount(4)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPreviewImage(true)
            .isDisplayCamera(false)
            .isGif(true)
            .forResult(REQUEST_CODE_PICTURE)
    }

    /**
     * Any other request code returns without touching the callback, so the host may forward every
     * result here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: Array<Uri>? = when (requestCode) {
            // The one chosen content Uri is wrapped in a one-element array; a cancelled result or
            // an intent without data gives null.
            REQUEST_CODE_FILE -> data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
            REQUEST_CODE_PICTURE -> if (resultCode == Activity.RESULT_OK) pickedPicture(data) else null
            else -> return
        }
        // 取消或没有结果时回传 null，结束网页的这次选择
        fileUploadCallback?.onReceiveValue(result)
        // With the reference cleared, a second forwarded result calls nothing instead of answering
        // the page twice.
        fileUploadCallback = null
    }

    private fun pickedPicture(data: Intent?): Array<Uri>? {
        // Only the first item is used, matching the single-selection config; an empty list gives
        // null.
        val media = PictureSelector.obtainSelectorList(data).firstOrNull() ?: return null
        // 有压缩图时发送压缩图
        val path = media.compressPath ?: media.path
        if (path.isNullOrEmpty()) return null
        // 未裁剪、未压缩的 content URI 原样返回，文件路径经 FileProvider 转换
        if (PictureMimeType.isContent(path) && !media.isCut && !media.isCompressed) {
            return arrayOf(Uri.parse(path))
        }
        // A plain path, or a content URI that was cropped or compressed, is treated as a local
        // file; it must still exist, or the page gets null.
        val file = File(path)
        return if (file.exists()) arrayOf(getUriFromFileProvider(fragment.requireActivity(), file)) else null
    }
}
