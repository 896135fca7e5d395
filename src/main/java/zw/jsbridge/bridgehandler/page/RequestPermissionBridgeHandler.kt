/*
 * Turns a requestPermission call into a RequestPermissionEvent with the listed names and a fixed
 * request code.
 */
package zw.jsbridge.bridgehandler.page

import org.json.JSONObject
import zw.jsbridge.event.RequestPermissionEvent

/**
 * 申请权限：body {permissions: ["android.permission.CAMERA", ...]}
 */
class RequestPermissionBridgeHandler : PageEventBridgeHandler() {

    companion object {
        const val HANDLER_NAME = "requestPermission"

        const val REQUEST_CODE = 1001
    }

    /**
     * A missing or empty array yields null, which the base handler reports as a parameter error.
     */
    override fun event(json: JSONObject) = json.optJSONArray("permissions")?.takeIf { it.length() > 0 }
        ?.let { array -> RequestPermissionEvent(REQUEST_CODE, Array(array.length()) { array.getString(it) }) }
}
