/*
 * Each getInstance call builds a new helper bound to one activity, which must implement
 * OnPermissionCallback or the constructor's cast throws ClassCastException. A request call checks
 * the current grants and either goes straight to a callback, when nothing is needed or a rationale
 * is due, or passes the still-declined permissions to the system dialog under REQUEST_PERMISSIONS.
 * The activity has to forward its permission results and activity results into this helper, which
 * sorts the answers and picks the callback. Each request stores its permissions in
 * lastPermissions, so the return from the settings screen can recheck that same set. The fragment
 * helper reuses the static checks and the settings launcher.
 */
package com.dalritix.dalritix.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for an activity that implements OnPermissionCallback and reports
 * the outcome: granted, already granted, needs an explanation (the user declined once), really
 * declined ("don't ask again"), or nothing needed. With forceAccepting a decline asks again.
 */
public class DalriTixPermissionHelper extends DalriTixPermissionHelperBase {
    /**
     * Request codes that tag outgoing requests; onRequestPermissionsResult and onActivityForResult
     * ignore any result that carries a different code.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    private final Activity context;
    private final OnPermissionCallback permissionCallback;
    /**
     * When true, a result with declines, none of them permanent, runs request again on the
     * declined ones instead of reporting them.
     */
    private boolean forceAccepting;
    /**
     * Null until the first request; onActivityForResult uses it to recheck the last set asked for.
     */
    private String[] lastPermissions;

    private DalriTixPermissionHelper(Activity context) {
        this.context = context;
        this.permissionCallback = (OnPermissionCallback) context;
    }

    public static DalriTixPermissionHelper getInstance(Activity context) {
        return new DalriTixPermissionHelper(context);
    }

    public DalriTixPermissionHelper setForceAccepting(boolean forceAccepting) {
        this.forceAccepting = forceAccepting;
        return this;
    }

    public DalriTixPermissionHelper request(String permission) {
        lastPermissions = new String[]{permission};
        if (isPermissionGranted(context, permission)) {
            permissionCallback.onPermissionPreGranted(permission);
        } else if (isExplanationNeeded(permission)) {
            permissionCallback.onPermissionNeedExplanation(permission);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{permission}, REQUEST_PERMISSIONS);
        }
        return this;
    }

    public DalriTixPermissionHelper request(String[] permissions) {
        lastPermissions = permissions;
        // Example: camera and location are asked, camera is already granted and location was
        // declined once, so needed is [location] and its rationale goes to
        // onPermissionNeedExplanation.
        String[] needed = declinedPermissions(context, permissions);
        if (needed.length == 0) {
            permissionCallback.onNoPermissionNeeded();
            return this;
        }
        // Only the first needed permission that wants a rationale is reported, and nothing is
        // requested in that pass.
        for (String permission : needed) {
            if (isExplanationNeeded(permission)) {
                permissionCallback.onPermissionNeedExplanation(permission);
                return this;
            }
        }
        ActivityCompat.requestPermissions(context, needed, REQUEST_PERMISSIONS);
        return this;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) return;
        List<String> granted = new ArrayList<>();
        List<String> declined = new ArrayList<>();
        // The loop is bounded by both arrays, so a grantResults shorter than permissions cannot be
        // overrun.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else declined.add(permissions[i]);
        }
        // Granted permissions are reported even when others were declined. After that, the first
        // permanently denied permission ends handling with onPermissionReallyDeclined, and the
        // remaining declines are not reported.
        if (!granted.isEmpty()) permissionCallback.onPermissionGranted(granted.toArray(new String[0]));
        if (declined.isEmpty()) return;
        for (String permission : declined) {
            if (isPermissionPermanentlyDenied(permission)) {
                permissionCallback.onPermissionReallyDeclined(permission);
                return;
            }
        }
        // The repeated request rechecks each permission: one that now wants a rationale goes to
        // onPermissionNeedExplanation, and the others get the system dialog again.
        if (forceAccepting) request(declined.toArray(new String[0]));
        else permissionCallback.onPermissionDeclined(declined.toArray(new String[0]));
    }

    /** After the settings screen: report what the user chose there. */
    public void onActivityForResult(int requestCode) {
        if (requestCode != REQUEST_SETTINGS) return;
        // The settings screen returns no permission results, so the grant state is read afresh.
        String[] declined = lastPermissions == null ? new String[0] : declinedPermissions(context, lastPermissions);
        if (declined.length == 0) permissionCallback.onNoPermissionNeeded();
        else permissionCallback.onPermissionDeclined(declined);
    }

    @Override
    public void requestAfterExplanation(String permissionName) {
        if (isPermissionGranted(context, permissionName)) {
            permissionCallback.onPermissionPreGranted(permissionName);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{permissionName}, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void requestAfterExplanation(String[] permissions) {
        // Only the permissions still declined are passed to the dialog.
        ActivityCompat.requestPermissions(context, declinedPermissions(context, permissions), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionCancel() {
        permissionCallback.onPermissionDialogCanceled();
    }

    private boolean isExplanationNeeded(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    /** Denied and the system will no longer show the request (asked before, no rationale now). */
    private boolean isPermissionPermanentlyDenied(String permission) {
        // A permission that was never asked also has no rationale and would count as permanently
        // denied. Here it is only checked on permissions just declined in a result.
        return !isPermissionGranted(context, permission) && !isExplanationNeeded(permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionDeclined(Context context, String permission) {
        return !isPermissionGranted(context, permission);
    }

    public static String[] declinedPermissions(Context context, String[] permissions) {
        List<String> declined = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionDeclined(context, permission)) declined.add(permission);
        }
        return declined.toArray(new String[0]);
    }

    public static void openSettingsScreen(Context context) {
        // From an activity, the result comes back with REQUEST_SETTINGS once the activity forwards
        // it to onActivityForResult. Any other context needs FLAG_ACTIVITY_NEW_TASK to start the
        // screen and gets no result back.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_SETTINGS);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
