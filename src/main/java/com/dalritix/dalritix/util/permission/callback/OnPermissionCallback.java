package com.dalritix.dalritix.util.permission.callback;

/** What DalriTixPermissionHelper reports to the screen that asked for permissions. */
public interface OnPermissionCallback {
    void onPermissionGranted(String[] permissionName);

    void onPermissionDeclined(String[] permissionName);

    void onPermissionPreGranted(String permissionsName);

    void onPermissionNeedExplanation(String permissionName);

    void onPermissionReallyDeclined(String permissionName);

    void onNoPermissionNeeded();

    void onPermissionDialogCanceled();
}
