package com.dalritix.dalritix.util.permission;

import androidx.fragment.app.Fragment;

/**
 * Permission checks from a fragment: through its context, false while it is not attached.
 */
public class DalriTixPermissionFragmentHelper {
    public static boolean isPermissionGranted(Fragment fragment, String permission) {
        return fragment.getContext() != null && DalriTixPermissionHelper.isPermissionGranted(fragment.getContext(), permission);
    }
}
