package cn.evbetec.app.other

import android.os.SystemClock

/**
 * Double-press check: the first press arms it and returns false; a second press within the
 * interval returns true and disarms it.
 */
object DoubleClickGuard {
    private var lastPressTime: Long? = null

    fun isAllowed(intervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastPressTime
        if (last != null && now - last < intervalMs) {
            lastPressTime = null
            return true
        }
        lastPressTime = now
        return false
    }
}
