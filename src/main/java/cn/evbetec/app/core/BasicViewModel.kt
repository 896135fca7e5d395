/*
 * Base ViewModel that reads the current user from AppUserManager. It can return the user directly,
 * or return it and also hand it to a callback.
 */
package cn.evbetec.app.core

import androidx.lifecycle.ViewModel
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.data.User

open class BasicViewModel : ViewModel() {

    /**
     * The callback runs synchronously with the same value before it is returned.
     */
    fun getCurrentUser(onUserLoaded: (User?) -> Unit = {}): User? {
        val value = AppUserManager.getUser()
        onUserLoaded.invoke(value)
        return value
    }

    /**
     * A call with no arguments resolves to this overload rather than the defaulted one, so no
     * callback runs.
     */
    open fun getCurrentUser(): User? {
        return AppUserManager.getUser()
    }

    companion object {
        /** The default user callback of [getCurrentUser]: does nothing with the user. */
        @JvmStatic
        fun ignoreUser(user: User?) {
        }
    }
}
