package cn.evbetec.app.biz

import android.util.Log

import cn.evbetec.app.core.AppConfig

/**
 * @desp 代码打印的 d 方法，使用静态方法，不需要关心 TAG
 */
fun fd(msg: String) {
    // Both levels stay silent when isLogPrinting is false, errors included.
    if (AppConfig.isLogPrinting()) {
        Log.d("XUEXUEXUE", msg)
    }
}

/**
 * 扩展形式: "msg".fd()
 */
@JvmName("fdExt")
fun String.fd() = fd(this)

/**
 * @desp 代码打印的 e 方法，使用静态方法，不需要关心 TAG
 */
fun fe(msg: String) {
    if (AppConfig.isLogPrinting()) {
        Log.e("XUEXUEXUE", msg)
    }
}
