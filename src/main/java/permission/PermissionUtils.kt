package permission

import android.app.Activity

import androidx.core.app.ActivityCompat

object PermissionUtils {

    /** Asks the system for the permissions; the answer arrives in the activity's onRequestPermissionsResult. */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
