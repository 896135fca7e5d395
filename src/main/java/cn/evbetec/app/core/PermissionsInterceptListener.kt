/*
 * Routes the picture picker's permission checks and requests through XXPermissions.
 * requestPermission adds every requested permission to one XXPermissions request and reports back
 * through the picker's callback with the full original array; hasPermissions asks XXPermissions
 * whether all of them are already granted.
 */
package cn.evbetec.app.core

import androidx.fragment.app.Fragment

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener

/**
 * Lets the picker check and ask for its permissions through XXPermissions, as the rest of the app
 * does.
 */
class PermissionsInterceptListener : OnPermissionsInterceptListener {

    override fun requestPermission(
        fragment: Fragment,
        permissionArray: Array<String>,
        call: OnRequestPermissionListener
    ) {
        val request = XXPermissions.with(fragment.requireActivity())
        permissionArray.forEach { request.permission(it) }
        request.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // A partial grant is answered by onDenied.
                if (allGranted) {
                    call.onCall(permissionArray, true)
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                // onDenied reports false for the whole array even when only some permissions were
                // refused, so the picker gets a single yes or no.
                call.onCall(permissionArray, false)
            }
        })
    }

    override fun hasPermissions(fragment: Fragment, permissionArray: Array<String>): Boolean {
        return XXPermissions.isGranted(fragment.requireContext(), *permissionArray)
    }
}
