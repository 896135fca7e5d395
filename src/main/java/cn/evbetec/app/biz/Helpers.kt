/*
 * Photo and camera permission sets chosen by API level, plus a date check and a process-name
 * check.
 */
package cn.evbetec.app.biz

import android.Manifest
import android.app.Application
import android.os.Build

/**
 * Evaluated once when the file loads. From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES
 * instead of the storage pair.
 */
val photoPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
} else {
    arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
}

val photoCameraPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA,
    )
} else {
    arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
    )
}

fun isDateBefore(date: String): Boolean {
    return try {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        // The date parses to midnight at its start in the default time zone, so the result is
        // already false on that day itself. A parse failure also gives false.
        val targetDate = sdf.parse(date)
        val currentDate = java.util.Date()
        currentDate.before(targetDate)
    } catch (e: Exception) {
        false
    }
}

fun isPushProcess(): Boolean {
    try {
        val processName = Application.getProcessName()
        // True only for a process whose name ends in ":pushservice"; a null name or any exception
        // gives false.
        return processName?.endsWith(":pushservice") == true
    } catch (_: Exception) {
        return false
    }
}
