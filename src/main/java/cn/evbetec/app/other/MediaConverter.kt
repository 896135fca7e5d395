package cn.evbetec.app.other

import android.content.Context

import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

/**
 * Turns each picked media (a content Uri on Android Q and later) into a file in the app's own
 * sandbox, so the result can be read as a plain path.
 */
class MediaConverter private constructor() : UriToFileTransformEngine {

    override fun onUriToFileAsyncTransform(
        context: Context,
        srcPath: String,
        mineType: String,
        call: OnKeyValueResultCallbackListener?
    ) {
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }

    companion object {
        fun create(): MediaConverter = MediaConverter()
    }
}
