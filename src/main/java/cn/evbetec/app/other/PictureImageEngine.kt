package cn.evbetec.app.other

import com.luck.picture.lib.engine.ImageEngine

import zw.jsbridge.webviewupload.GlideEngine

/**
 * The picker's image loader for the app's own screens: the same Glide engine the web uploader uses.
 */
object PictureImageEngine {
    fun create(): ImageEngine = GlideEngine.createGlideEngine()
}
