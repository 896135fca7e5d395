// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the invisible fragment that asks the
// platform for permissions and reports the answer.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PermissionFragment extends Fragment {

    static void launch(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private List<String> permissions = new ArrayList<>();
    private OnPermissionCallback callback;
    private boolean requested;
    private ActivityResultLauncher<String[]> launcher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        if (permissions.isEmpty()) {
            // Recreated by the system without its request: nothing to ask.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(XXPermissions.platformName(permission));
        }
        launcher.launch(names.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> ignored) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(requireContext(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!shouldShowRequestPermissionRationale(XXPermissions.platformName(permission))) {
                    doNotAskAgain = true;
                }
            }
        }
        OnPermissionCallback result = callback;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (result == null) {
            return;
        }
        if (!granted.isEmpty()) {
            result.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            result.onDenied(denied, doNotAskAgain);
        }
    }
}
