/*
 * Hands each toast's text to fd for logging and returns false, so Toaster still shows it.
 */
package cn.evbetec.app.other

import cn.evbetec.app.biz.fd
import com.hjq.toast.IToastInterceptor

/**
 * 吐司拦截器：记录每条吐司，不拦截
 */
class ToastInterceptor : IToastInterceptor {

    override fun intercept(text: CharSequence): Boolean {
        fd("Toast -> $text")
        return false
    }
}
