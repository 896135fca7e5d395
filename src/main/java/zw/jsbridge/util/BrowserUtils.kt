/*
 * Opens a URL through a browsable VIEW intent; onSuccess runs after startActivity returns, and
 * onFailure runs when no app can handle the intent.
 */
package zw.jsbridge.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * 使用系统浏览器打开链接
 */
fun openUrlWithSystemBrowser(activity: Activity, url: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    try {
        activity.startActivity(intent)
        onSuccess()
    } catch (e: ActivityNotFoundException) {
        onFailure()
    }
}
