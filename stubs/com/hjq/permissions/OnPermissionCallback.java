// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param allGranted whether every requested permission was granted */
    void onGranted(List<String> permissions, boolean allGranted);

    /** @param doNotAskAgain whether some permission can no longer be asked for (denied with "don't ask again") */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
