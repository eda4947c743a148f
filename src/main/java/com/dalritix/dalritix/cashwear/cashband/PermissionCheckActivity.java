/*
 * Checks that Bluetooth, runtime permissions and notification permission are in place before a
 * band or Watch2 pairing flow, then routes to the next screen. onCreate reads the device type from
 * the intent, checkPermissions caches each state in the isEnable flags, and initView either hides
 * the rows already satisfied and waits for the confirm button or moves straight to nextActivity.
 * The button runs a chain in which each step starts from the previous step's result callback: the
 * Bluetooth enable request when Bluetooth is off, then one batched runtime permission request,
 * then the notification dialog. nextActivity clears the CASHBAND_REQUIRE_PERMISSION preference and
 * replaces this screen with a main or search screen.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.cashwear.cashband.dialog.NotificationPermissionDialog;
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2MainActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2SearchActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper;
import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback;

import java.util.ArrayList;

public class PermissionCheckActivity extends BaseActivity implements View.OnClickListener, OnPermissionCallback {
    /**
     * Intent extra key for the device type; any value other than BLE_WATCH2 follows the band path,
     * because every branch below tests only for BLE_WATCH2.
     */
    public static final String EXTRA_BLE_TYPE = "EXTRA_BLE_TYPE";

    public static final String BLE_BAND = "BLE_BAND";
    public static final String BLE_WATCH2 = "BLE_WATCH2";

    private DalriTixPermissionHelper mDalriTixPermissionHelper;

    /**
     * These cached results are filled by checkPermissions and then read by initView, onClick and
     * processPermission instead of querying again; isEnableBluetooth is also rewritten from the
     * enable request result, and isEnablePush from the dialog.
     */
    private boolean isEnableBluetooth = false;
    private boolean isEnableContactPermission = false;
    private boolean isEnableLocationPermission = false;
    private boolean isEnableCameraPermission = false;
    private boolean isEnableWriteStoragePermission = false; // need permission (only for WearWatch2)
    private boolean isEnableAnswerPhoneCallsPermission = false; // need permission (only for WearWatch2)
    private boolean isEnablePush = false;

    /**
     * Stays BLE_BAND when the intent carries no EXTRA_BLE_TYPE.
     */
    private String bleType = BLE_BAND;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_permission);

        // initExtra must run first because checkPermissions and the row visibility in initView
        // both branch on bleType.
        initExtra();

        initView();
    }

    private void initView() {
        checkPermissions();

        // All five shared checks pass, so their rows are hidden and only the two Watch2-only
        // permissions can still keep the user on this screen.
        if (isEnableBluetooth && isEnableContactPermission && isEnableLocationPermission
                && isEnableCameraPermission && isEnablePush) {
            findViewById(R.id.rl_bluetooth).setVisibility(View.GONE);
            findViewById(R.id.rl_contact).setVisibility(View.GONE);
            findViewById(R.id.rl_location).setVisibility(View.GONE);
            findViewById(R.id.rl_camera).setVisibility(View.GONE);
            findViewById(R.id.rl_push).setVisibility(View.GONE);

            // Stays true only when no Watch2 row had to be shown; then nothing is left to ask, so
            // a band device whose five checks all pass never shows the confirm button.
            boolean needManualProcess = true;
            if (TextUtils.equals(bleType, BLE_WATCH2) && !isEnableAnswerPhoneCallsPermission) {
                // Manual Process need
                findViewById(R.id.rl_call).setVisibility(View.VISIBLE);
                needManualProcess = false;
            }
            if (TextUtils.equals(bleType, BLE_WATCH2) && !isEnableWriteStoragePermission) {
                // Manual Process need
                findViewById(R.id.rl_storage).setVisibility(View.VISIBLE);
                needManualProcess = false;
            }

            if (needManualProcess) {
                // 팝업 알림도 허용되어 있을 때는 다음화면으로
                nextActivity();
            } else {
                // A Watch2 permission is still missing, so the confirm button starts the request
                // chain.
                findViewById(R.id.fl_confirm_btn).setOnClickListener(this);
            }
        } else {
            // At least one shared check failed: each satisfied row is hidden and the rest stay
            // visible as what is still needed.
            if (isEnableBluetooth) {
                findViewById(R.id.rl_bluetooth).setVisibility(View.GONE);
            }

            if (TextUtils.equals(bleType, BLE_WATCH2) && !isEnableAnswerPhoneCallsPermission) {
                // Manual Process need
                findViewById(R.id.rl_call).setVisibility(View.VISIBLE);
            }

            if (TextUtils.equals(bleType, BLE_WATCH2) && !isEnableWriteStoragePermission) {
                // Manual Process need
                findViewById(R.id.rl_storage).setVisibility(View.VISIBLE);
            }

            if (isEnableContactPermission) {
                findViewById(R.id.rl_contact).setVisibility(View.GONE);
            }
            if (isEnableLocationPermission) {
                findViewById(R.id.rl_location).setVisibility(View.GONE);
            }
            if (isEnableCameraPermission) {
                findViewById(R.id.rl_camera).setVisibility(View.GONE);
            }

            if (isEnablePush) {
                findViewById(R.id.rl_push).setVisibility(View.GONE);
            }

            // In this branch the button is always wired, since at least one shared item is
            // missing.
            findViewById(R.id.fl_confirm_btn).setOnClickListener(this);
        }
    }

    private void initExtra() {
        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_BLE_TYPE)) {
            bleType = getIntent().getStringExtra(EXTRA_BLE_TYPE);
        }
    }

    private void checkPermissions() {
        isEnableBluetooth = isEnableBluetooth();
        isEnableContactPermission = isEnableContactPermission();
        isEnableLocationPermission = isEnableLocationPermission();
        isEnableCameraPermission = isEnableCameraPermission();

        // The call and storage flags are computed only for Watch2; for a band they stay false, and
        // every place that reads them also checks bleType.
        if (TextUtils.equals(bleType, BLE_WATCH2)) {
            isEnableWriteStoragePermission = isEnableWriteExternalStoragePermission();
            isEnableAnswerPhoneCallsPermission = isEnableAnswerPhoneCallsPermission();
        }

        isEnablePush = isEnablePush();
    }

    private boolean isEnableBluetooth() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    private boolean isEnableContactPermission() {
        // Contact counts as enabled unless the helper reports it declined, whereas location
        // requires both fine and coarse to be reported granted.
        return !DalriTixPermissionHelper.isPermissionDeclined(this, DalriTixApp.FRIEND_PERMISSION);
    }

    private boolean isEnableLocationPermission() {
        return (DalriTixPermissionHelper.isPermissionGranted(this, DalriTixApp.LOCATION_PERMISSION)
                && DalriTixPermissionHelper.isPermissionGranted(this, DalriTixApp.COARSE_LOCATION_PERMISSION));
    }

    private boolean isEnableCameraPermission() {
        return !DalriTixPermissionHelper.isPermissionDeclined(this, DalriTixApp.CAMERA_PERMISSION);
    }

    private boolean isEnableAnswerPhoneCallsPermission() {
        return !DalriTixPermissionHelper.isPermissionDeclined(this, Manifest.permission.ANSWER_PHONE_CALLS);
    }

    private boolean isEnableWriteExternalStoragePermission() {
        // From API 33 storage is treated as granted, so neither its row nor its request appears
        // there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }

        return !DalriTixPermissionHelper.isPermissionDeclined(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean isEnablePush() {
        // The dialog is built only to query the current notification state and is not shown here.
        NotificationPermissionDialog dialog = new NotificationPermissionDialog(this);
        return dialog.isAlreadyAllow();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_confirm_btn) {
            // Bluetooth comes first; the enable request result arrives in onActivityResult under
            // request code 100, which then continues with processPermission.
            if (!isEnableBluetooth) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 100);
            } else {
                processPermission();
            }
        }
    }

    /**
     * Gathers every missing runtime permission into one request; when nothing is missing it goes
     * straight to the notification step.
     */
    private void processPermission() {
        ArrayList<String> needPermissionList = new ArrayList<>();

        // 연락처 권한
        if (!isEnableContactPermission) {
            needPermissionList.add(DalriTixApp.FRIEND_PERMISSION);
        }

        // 위치 권한
        if (!isEnableLocationPermission) {
            // Both fine and coarse location are requested together, matching the two grants
            // isEnableLocationPermission requires.
            needPermissionList.add(DalriTixApp.LOCATION_PERMISSION);
            needPermissionList.add(DalriTixApp.COARSE_LOCATION_PERMISSION);
        }

        // 카메라 권한
        if (!isEnableCameraPermission) {
            needPermissionList.add(DalriTixApp.CAMERA_PERMISSION);
        }

        // 전화 수신 (Watch2)
        if (TextUtils.equals(bleType, BLE_WATCH2) && !isEnableAnswerPhoneCallsPermission) {
            needPermissionList.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        if (TextUtils.equals(bleType, BLE_WATCH2) && !isEnableWriteStoragePermission
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            needPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Copies the list into the array form that request takes; an empty list yields an empty
        // array, which is never sent.
        String[] permissionsArray = new String[needPermissionList.size()];
        for (int index = 0; index < needPermissionList.size(); index++) {
            permissionsArray[index] = needPermissionList.get(index);
        }

        if (needPermissionList.size() != 0) {
            mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
            // Results come back through onRequestPermissionsResult, which continues to processPush
            // whatever was granted.
            mDalriTixPermissionHelper.setForceAccepting(false).request(permissionsArray);
        } else {
            processPush();
        }
    }

    /**
     * Last step of the chain: on close, the dialog result replaces the cached push flag, and only
     * a refusal calls nextActivity from here.
     */
    private void processPush() {
        NotificationPermissionDialog dialog = new NotificationPermissionDialog(this);
        dialog.setOnDialogClosedListener(new NotificationPermissionDialog.OnDialogClosedListener() {
            @Override
            public void onClosed(boolean isEnable) {
                isEnablePush = isEnable;
                // 팝업설정이 허용된 경우는 아무처리 하지 않는다.
                if (!isEnablePush) {
                    nextActivity();
                }
            }
        });
        dialog.show();
    }

    /**
     * The helper callbacks below take no action; the flow continues from
     * onRequestPermissionsResult instead.
     */
    @Override
    public void onPermissionGranted(String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results are ignored, so the notification step follows every permission request,
        // whether the user allowed or denied.
        processPush();
    }

    @Override
    public void onPermissionDialogCanceled() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the Bluetooth enable request from onClick; the answer is
        // recorded, but permission processing continues either way.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                isEnableBluetooth = true;
            } else {
                isEnableBluetooth = false;
            }

            processPermission();
        } else if (requestCode == 4327) {
            nextActivity();
        }
    }

    /**
     * A bonded Watch2 device is checked first: if one is found the Watch2 main screen opens even
     * when bleType is BLE_BAND; otherwise the search screen for bleType opens.
     */
    private void nextActivity() {
        Intent intent = new Intent();

        if (CashWatch2BluetoothManager.findBondedWatch2Device(PermissionCheckActivity.this) != null) {
            // 연결된 디바이스 정보가 있는 경우 바로 MainActivity 로 넘어간다.
            intent.setClass(this, CashWatch2MainActivity.class);
        } else {
            if (TextUtils.equals(bleType, BLE_WATCH2)) {
                intent.setClass(this, CashWatch2SearchActivity.class);
            } else {
                intent.setClass(this, BandSearchActivity.class);
            }
        }

        // Clearing CASHBAND_REQUIRE_PERMISSION records that this check is done; apply writes in
        // the background, so startActivity is not delayed.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("CASHBAND_REQUIRE_PERMISSION", false);
        editor.apply();

        startActivity(intent);
        // finish removes this screen from the back stack, so Back does not return to the
        // permission check.
        finish();
    }
}
