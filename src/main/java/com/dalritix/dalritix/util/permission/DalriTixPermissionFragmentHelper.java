package com.dalritix.dalritix.util.permission;

import androidx.fragment.app.Fragment;

/**
 * Permission checks from a fragment: through its context, false while it is not attached.
 */
public class DalriTixPermissionFragmentHelper {
    public static boolean isPermissionGranted(Fragment fragment, String permission) {
        return fragment.getContext() != null && DalriTixPermissionHelper.isPermissionGranted(fragment.getContext(), permission);
    }

    /** Denied and the system will no longer show the request (no rationale to show now). */
    public static boolean isPermissionPermanentlyDenied(Fragment fragment, String permission) {
        return fragment.getContext() != null && !isPermissionGranted(fragment, permission)
                && !fragment.shouldShowRequestPermissionRationale(permission);
    }

    /** Opens the app's page of the system settings, where the user can allow what was denied. */
    public static void openSettingsScreen(Fragment fragment) {
        if (fragment.getContext() != null) DalriTixPermissionHelper.openSettingsScreen(fragment.getContext());
    }
}
