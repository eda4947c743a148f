package com.dalritix.dalritix.util.permission;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dalritix.dalritix.R;

import java.util.Arrays;

/**
 * Explains why permissions are needed. With permissions named, confirming asks for them again
 * through the helper; with none (the user chose "don't ask again"), confirming opens the app's
 * settings. Cancelling tells the helper that the request was given up.
 */
public class PermissionAlertDialog {
    private final Context context;
    private final DalriTixPermissionHelperBase helper;

    public PermissionAlertDialog(Context context, DalriTixPermissionHelperBase helper) {
        this.context = context;
        this.helper = helper;
    }

    public void show(String title, String message) {
        show(title, message, (String[]) null, null);
    }

    public void show(String title, String message, String permission) {
        show(title, message, new String[]{permission}, null);
    }

    public void show(String title, String message, String[] permissions) {
        show(title, message, permissions, null);
    }

    /** permissionText lists the permissions for the default message; else they are listed as given. */
    public void show(String title, String message, String[] permissions, String permissionText) {
        boolean toSettings = permissions == null || permissions.length == 0;
        if (TextUtils.isEmpty(message)) {
            message = toSettings
                    ? context.getString(R.string.permission_alert_settings_message)
                    : context.getString(R.string.permission_alert_message, permissionText != null ? permissionText : Arrays.toString(permissions));
        }
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.guide) : title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(toSettings ? R.string.permission_alert_settings : R.string.confirm, (dialog, which) -> {
                    if (toSettings) DalriTixPermissionHelper.openSettingsScreen(context);
                    else helper.requestAfterExplanation(permissions);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> helper.onRequestPermissionCancel())
                .show();
    }
}
