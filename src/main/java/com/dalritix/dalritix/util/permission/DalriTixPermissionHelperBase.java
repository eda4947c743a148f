package com.dalritix.dalritix.util.permission;

/** What a permission explanation dialog calls back: ask again after explaining, or give up. */
public abstract class DalriTixPermissionHelperBase {
    public abstract void requestAfterExplanation(String permissionName);

    public abstract void requestAfterExplanation(String[] permissions);

    public abstract void onRequestPermissionCancel();
}
