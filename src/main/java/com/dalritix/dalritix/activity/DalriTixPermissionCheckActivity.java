/*
 * Runs the first-start permission flow. The confirm button asks DalriTixPermissionHelper for the
 * app's start permissions, and the helper answers through the OnPermissionCallback methods here.
 * Once those are settled, startApp asks for location once, then opens either the
 * overlay-permission screen or the splash screen. isSinglePermission and isLocationPermission
 * record which request is in flight, so each callback picks either the bulk-request dialog or the
 * location path. Platform permission and activity results are forwarded to the helper, and the
 * "SETTINGS_LOCKSCREEN_WEATHER" preference records the location outcome.
 */
package com.dalritix.dalritix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalritix.dalritix.BaseActivity;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.OnSingleClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper;
import com.dalritix.dalritix.util.permission.PermissionAlertDialog;
import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback;
import com.dalritix.dalritix.view.permission.OverlayPermissionActivity;
import com.dalritix.dalritix.view.splash.SplashActivity;

import java.util.Arrays;

import com.dalritix.preference.SSP;

public class DalriTixPermissionCheckActivity extends BaseActivity implements OnPermissionCallback {
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays null until the first confirm tap runs checkPermission, which is why the forwarding
     * methods and startApp test it before use.
     */
    private DalriTixPermissionHelper mDalriTixPermissionHelper;
    private SharedPreferences pref;
    private PermissionAlertDialog mPermissionAlertDialog;
    private FrameLayout fl_confirm_btn;
    private RelativeLayout rl_fitness;

    /**
     * Filled in onPermissionNeedExplanation with the start permissions that are still declined.
     */
    private String[] neededPermission;
    /**
     * True while the location request from startApp is pending and false for the bulk request from
     * the confirm button; the callbacks branch on it.
     */
    private boolean isSinglePermission = false;
    /**
     * Set once the really-declined dialog has been shown, so repeated callbacks don't show it
     * again; nothing here resets it.
     */
    private boolean isSettingCallbackCheck = false;
    /**
     * Once startApp sets it, it stays true, so every later grant or decline also writes the
     * weather preference.
     */
    private boolean isLocationPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dalritix_permission);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        initView();
    }

    private void initView() {
        fl_confirm_btn = findViewById(R.id.fl_confirm_btn);
        rl_fitness = findViewById(R.id.rl_fitness);

        fl_confirm_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Marks the callbacks that follow as answers to the bulk start-permission request.
                isSinglePermission = false;
                checkPermission();
            }
        });

        // The rl_fitness row is shown only on API 29 (Q) and above; the null check covers a layout
        // without that view.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (rl_fitness != null) {
                rl_fitness.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 위치 권한을 아직 요청하지 않았다면 요청하고, 아니면 앱을 시작한다.
     */
    private void startApp() {

        // A value of 0 means location has not been asked yet. The flag is set to 1 before the
        // request, so the startApp call that follows the location callback moves on to the next
        // screen instead of asking again. If the helper is still null, only the broadcast below
        // happens.
        if (pref.getInt("is_location_permission", 0) == 0) {
            if (mDalriTixPermissionHelper != null) {
                isSinglePermission = true;
                isLocationPermission = true;
                pref.edit().putInt("is_location_permission", 1).apply();
                mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.LOCATION_PERMISSION);
            }
        } else {
            // On API 23 and above, missing overlay permission sends the user to the
            // overlay-permission screen first; otherwise the user goes straight to splash. Either
            // way this activity finishes.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.canDrawOverlays(this)) {
                startActivity(new Intent(this, OverlayPermissionActivity.class));
            } else {
                startActivity(new Intent(this, SplashActivity.class));
            }
            finish();
        }

        // 잠금화면 이벤트 센서 재초기화를 요청한다.
        sendBroadcast(new Intent("com.dalritix.dalritix.action.LOCKSCREEN_EVENT_SENSOR_RE_INIT"));

    }

    /* Check Permission */
    private void checkPermission() {
        // The helper is kept in the field so the forwarded platform results reach the same
        // instance that made the request.
        mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
        mDalriTixPermissionHelper
                .setForceAccepting(false)
                .request(DalriTixApp.APP_START_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is passed on; the result code and data are not used.
        if (mDalriTixPermissionHelper != null) {
            mDalriTixPermissionHelper.onActivityForResult(requestCode);
        }
    }

    /* DalriTixPermission Callback To Activity */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mDalriTixPermissionHelper != null) {
            mDalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        // A location grant turns the lockscreen weather setting on; after the bulk grant the flag
        // is still false, so only startApp runs, and it then asks for location.
        if (isLocationPermission) {
            pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", true).apply();
        }
        startApp();
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {

        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
        // A bulk decline shows an explanation dialog whose text depends on the API level. A
        // declined location request instead turns the weather setting off and continues the start
        // flow.
        if (!isSinglePermission) {
            mPermissionAlertDialog.show(null, getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.dalritix_permission_info_sdk29 : R.string.dalritix_permission_info), permissions);

        } else {

            if (isLocationPermission) {
                SSP.openEdit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
                startApp();
            } else mPermissionAlertDialog.show(null, null, Arrays.toString(permissions));
        }
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {
        if (isLocationPermission) {
            pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", true).apply();
        }
        startApp();
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {

        if (!isSinglePermission) {
            // Lists the start permissions still declined, one per line; for example, two
            // permissions A and B give "A\nB\n" as the dialog text.
            neededPermission = DalriTixPermissionHelper.declinedPermissions(this, DalriTixApp.APP_START_PERMISSIONS);
            StringBuilder sb = new StringBuilder(neededPermission.length);
            if (neededPermission.length > 0) {
                for (String item : neededPermission) {
                    sb.append(item);
                    sb.append("\n");
                }
            }

            mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
            mPermissionAlertDialog.show(null, null, neededPermission, sb.toString());
        } else {
            if (isLocationPermission) {
                pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
                startApp();
            } else {
                mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
                mPermissionAlertDialog.show(null, null, permissionName);

            }
        }
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);

        // For the bulk request, the settings dialog is shown at most once for the life of this
        // activity.
        if (!isSinglePermission) {
            if (!isSettingCallbackCheck) {
                isSettingCallbackCheck = true;
                mPermissionAlertDialog.show(null, null);
            }
        } else {
            // A permanently declined location request does not block startup; it turns weather off
            // and goes on, whatever the guard flag says.
            if (isLocationPermission) {
                pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
                startApp();
            } else if (!isSettingCallbackCheck) {
                isSettingCallbackCheck = true;
                pref.edit().putBoolean("SETTINGS_LOCKSCREEN_WEATHER", false).apply();
                mPermissionAlertDialog.show(null, null);
            }
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        // With nothing to ask for, the flow goes straight to the location step or the next screen.
        startApp();
    }

    @Override
    public void onPermissionDialogCanceled() {
    }
}
