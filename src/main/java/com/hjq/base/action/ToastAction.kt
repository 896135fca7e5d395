/*
 * Toast methods that any implementer gets by default, both passing straight to Toaster.show.
 */
package com.hjq.base.action

import androidx.annotation.StringRes
import com.hjq.toast.Toaster

/** Toasts through Toaster. */
interface ToastAction {

    fun toast(text: CharSequence?) {
        Toaster.show(text)
    }

    fun toast(@StringRes id: Int) {
        Toaster.show(id)
    }
}
