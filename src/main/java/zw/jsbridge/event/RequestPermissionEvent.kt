/*
 * Holds a request code and an array of permission names, exposed through Java-style getters.
 */
package zw.jsbridge.event

/**
 * 网页请求申请权限
 */
class RequestPermissionEvent(private val requestCode: Int, private val permissions: Array<String>) {

    fun getRequestCode(): Int = requestCode

    fun getPermissions(): Array<String> = permissions
}
