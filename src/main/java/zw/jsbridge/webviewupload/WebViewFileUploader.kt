package zw.jsbridge.webviewupload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.language.LanguageConfig
import java.io.File
import java.util.Locale

class WebViewFileUploader(
    private val activity: Activity,
    private var fileUploadCallback: ValueCallback<Array<Uri>>?,
    mimeType: String?
) {
    init {
        if (mimeType?.lowercase(Locale.getDefault())?.startsWith("image/*") == true) {
            pickPicture()
        } else {
            //TODO: 其他类型
            println("TODO：其他文件类型")
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*")
            // Request code 100 is the one onActivityResult matches to return this chooser's
            // result.
            activity.startActivityForResult(intent, 100)
        }
    }

    private fun pickPicture() {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setLanguage(LanguageConfig.CHINESE)//多语言高阶属性
            .setMaxSelectNum(1)// 最大图片选择数量 为1时 多选变单选
            .setMinSelectNum(1)// 最小选择数量
            .setImageSpanCount(4)// 每行显示个数
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPreviewImage(true)// 是否可预览图片
            .isDisplayCamera(false)// 是否显示拍照按钮
            .isGif(true)// 是否显示gif图片
            .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code

    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100 -> {
                // The picked content URI is passed as is; a cancel answers null.
                val result = data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
                fileUploadCallback?.onReceiveValue(result)
                // Clearing the callback stops a repeated result from answering the page twice.
                fileUploadCallback = null
            }
            PictureConfig.CHOOSE_REQUEST -> {
                // Records whether a URI was delivered, so that every failure path ends in the null
                // answer below.
                var answered = false

                if (resultCode == Activity.RESULT_OK) {
                    val result = PictureSelector.obtainSelectorList(data)
                    val path = result.firstOrNull()?.let {
                        // Prefers the compressed copy's path over the original path.
                        it.compressPath ?: it.path
                    }
                    if (path?.isNotEmpty() == true) {
                        // An untouched content URI is passed straight through; a cropped or
                        // compressed result is a local file path and goes to the branch below.
                        if (PictureMimeType.isContent(path) && (!result.first().isCut && !result.first().isCompressed)){
                            answered=true
                            fileUploadCallback?.onReceiveValue(Uri.parse(path).let {
                                arrayOf(
                                    it
                                )
                            })
                            fileUploadCallback = null
                        }
                        if (!answered) {
                            // Files that no longer exist are skipped and end in the null answer.
                            val file = File(path)
                            if (file.exists()) {
                                val result = arrayOf(
                                    getUriFromFileProvider(
                                        activity,
                                        file
                                    )
                                )
                                fileUploadCallback?.onReceiveValue(result)
                                fileUploadCallback = null
                                answered=true
                            }
                        }

                    }
                }
                // Cancel, an empty selection, an empty path or a missing file all reach here, so
                // the callback still gets an answer.
                if (!answered) {
                    fileUploadCallback?.onReceiveValue(null)
                    fileUploadCallback = null
                }
            }
            else -> {

            }
        }
    }
}
