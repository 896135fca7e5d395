/*
 * Writes logs only while AppConfig.isLogPrinting() is true. log and d use a fixed tag; error uses
 * the caller's tag, or the fixed one when that is empty.
 */
package logging

import android.util.Log

import cn.evbetec.app.core.AppConfig

/**
 * Prefix-and-message logger. Silent when AppConfig.isLogPrinting() is false, as biz/Logger.kt is.
 */
object LogUtils {
    private const val TAG = "LogUtils"

    fun log(prefix: String, msg: String?) {
        if (AppConfig.isLogPrinting()) {
            // A null msg is appended as the text null.
            Log.i(TAG, prefix + msg)
        }
    }

    fun d(prefix: String, msg: String?) {
        if (AppConfig.isLogPrinting()) {
            Log.d(TAG, prefix + msg)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String?) {
        if (AppConfig.isLogPrinting()) {
            Log.e(tag.ifEmpty { TAG }, msg.toString())
        }
    }
}
