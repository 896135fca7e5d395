/*
 * Logs under the JSBridge tag; the two-argument forms put the caller's tag in front of the
 * message.
 */
package zw.jsbridge

import android.util.Log

/**
 * JSBridge 日志
 */
object BridgeLogger {

    private const val TAG = "JSBridge"

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(TAG, "$tag: $msg")
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(TAG, "$tag: $msg")
    }
}
