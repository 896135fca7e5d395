package com.hjq.base.funs

import com.hjq.toast.Toaster

/** Short toasts from code that has no ToastAction. */
object Toasts {

    fun show(text: String) {
        Toaster.show(text)
    }
}
