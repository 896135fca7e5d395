/*
 * Reports whether the active network is connected; a missing service or no active network gives
 * false.
 */
package zw.jsbridge.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * 当前是否有可用网络
 */
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * The JVM name avoids a signature clash with the top-level function.
 */
@JvmName("isNetworkAvailableExt")
fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)
