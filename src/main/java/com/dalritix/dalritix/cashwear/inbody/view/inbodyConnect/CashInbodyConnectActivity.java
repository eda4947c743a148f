/*
 * Runs a Bluetooth LE search-and-connect screen. Once the location permission is granted it starts
 * a scan and hands each scanned device to the presenter, which filters it into the list adapter; a
 * call to connectDevice with an address then starts the connection. A ten-second countdown,
 * restarted on each connect, bounds the attempt. Connection-state and user-sync callbacks from the
 * base activity then push the user profile to the device, retry, or end the screen. Success exits
 * through onBackPressed with RESULT_OK; failure disconnects the binder held in a
 * CashInbodyActivity static and finishes with RESULT_CANCELED.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyConnect;

import zalvotia.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity;
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;
import zalvotia.net.cn.iweightlibrary.wby.WBYService;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList.CashInbodySearchListAdapter;
import com.dalritix.dalritix.cashwear.inbody.dialog.InbodyLoadingDialog;
import com.dalritix.dalritix.cashwear.inbody.dialog.PermissionDeniedDialog;
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.ExtendedBluetoothDevice;
import com.dalritix.dalritix.cashwear.inbody.view.inbodyMain.CashInbodyActivity;
import com.dalritix.dalritix.listener.OnCashInbodySearchItemClickListener;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.util.common.ObjectUtils;

public class CashInbodyConnectActivity extends BleProfileServiceReadyActivity implements CashInbodyConnectContract.View, OnCashInbodySearchItemClickListener, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private ConstraintLayout clParent;
    private ConstraintLayout clCashinbodyResearchLayout;
    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvResearchContent;
    private TextView tvCashinbodyResearch;
    private LottieAnimationView lavSearch;
    private RecyclerView rvCashinbodySearchList;
    private CashInbodySearchListAdapter mCashInbodySearchListAdapter;
    private ConstraintSet mConstraintSet;
    private CashInbodyConnectContract.Presenter mPresenter;
    private CountDownTimer mCountDownTimer;
    private InbodyLoadingDialog mInbodyLoadingDialog;
    /**
     * Set only when a successful user sync arrives while a device address is known, and cleared
     * again on a failed sync.
     */
    private boolean mIsConnectSuccess = false;
    /**
     * True once the ten-second countdown has run out. While it is set, onStateChanged drops state
     * changes and a failed user sync ends the screen instead of retrying. Each connectDevice
     * resets it to false.
     */
    private boolean mIsCountDownEnd = false;
    /**
     * Counts reconnect attempts after disconnects. Starting at 1, counts 1 and 2 reconnect; the
     * next disconnect sees 3, fails the screen and resets the count to 1.
     */
    private int mReconnectCount = 1;
    /**
     * Resolved through DalriTixApp.string when the activity instance is constructed.
     */
    String sCashinbodyDeviceConnectTitle = DalriTixApp.string(R.string.s_cashinbody_device_connect_title);
    String sCashinbodyNotSupportDevice = DalriTixApp.string(R.string.s_cashinbody_not_support_device);

    public static final int REQUEST_PERMISSION_CODE = 1000;
    public static final int RESULT_CONNECT_FAILED = 5;

    /**
     * Address last passed to connectDevice. Reconnect attempts reuse it, and it must be non-empty
     * for a successful sync to close the screen.
     */
    private String mDeviceAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_inbody_connect);

        // The countdown runs for ten seconds in one-second ticks, and the ticks do no work, so
        // only onFinish matters. It is created here but started only by connectDevice.
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The end is marked first, so later state changes are ignored and later sync
                // failures become final.
                mIsCountDownEnd = true;

                // At the deadline a device that is still connected gets one more user sync
                // attempt; otherwise the screen fails.
                if (isDeviceConnected()) {
                    userInfoSync();
                } else {
                    connectFailed();
                }
            }
        };

        // The order matters: initListAdapter needs both the presenter and the RecyclerView that
        // initView finds, and canUseBLE writes to views, so all of these run before the BLE check.
        initPresenter();
        initConstraint();
        initView();
        initListAdapter();
        initDialog();

        boolean canUseBLE = canUseBLE();
        if (!canUseBLE) {
            // Without BLE support the not-supported layout is already showing and no permission is
            // requested, so no scan ever starts.
            return;
        }

        lavSearch.playAnimation();
        // Scanning begins only in onRequestPermissionsResult, once this request is answered.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_CODE);
    }

    private void initView() {
        clParent = findViewById(R.id.cl_parent);
        clCashinbodyResearchLayout = findViewById(R.id.cl_cashinbody_research_layout);
        ivToolbarBack = findViewById(R.id.iv_toolbar_back);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvResearchContent = findViewById(R.id.tv_research_content);
        tvCashinbodyResearch = findViewById(R.id.tv_cashinbody_research);
        lavSearch = findViewById(R.id.lav_search);
        rvCashinbodySearchList = findViewById(R.id.rv_cashinbody_search_list);

        tvToolbarTitle.setText(sCashinbodyDeviceConnectTitle);

        ivToolbarBack.setOnClickListener(this);
        clCashinbodyResearchLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // An empty result array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isBLEEnabled()) {
                        startScan();
                        // The presenter's check runs alongside the scan and switches to the
                        // not-found layout if the list is still empty ten seconds later.
                        mPresenter.deviceDataCheck();
                    } else {
                        showBLEDialog();
                    }
                } else {
                    startNotFoundAnim();
                    new PermissionDeniedDialog(this).show();
                }
                break;
        }
    }

    private void initPresenter() {
        mPresenter = new CashInbodyConnectPresenter();
        mPresenter.attachView(this);
    }

    private void initListAdapter() {
        mCashInbodySearchListAdapter = new CashInbodySearchListAdapter(this);
        mCashInbodySearchListAdapter.setOnClickListener(this);
        rvCashinbodySearchList.setLayoutManager(new LinearLayoutManager(this));
        rvCashinbodySearchList.setAdapter(mCashInbodySearchListAdapter);
        // The same adapter object fills both the model role and the view role of the presenter's
        // adapter contract.
        mPresenter.setAdapterModel(mCashInbodySearchListAdapter);
        mPresenter.setAdapterView(mCashInbodySearchListAdapter);
    }

    private void initDialog() {
        mInbodyLoadingDialog = new InbodyLoadingDialog(this);
        // The user cannot dismiss the dialog; only closeLogic does.
        mInbodyLoadingDialog.setCancelable(false);
        mInbodyLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initConstraint() {
        mConstraintSet = new ConstraintSet();
    }

    private boolean canUseBLE() {
        boolean marshmallow = ensureBLESupported();

        // If BLE is unsupported, the not-supported text is shown, the retry label is hidden and
        // the not-found layout is applied.
        if (marshmallow == false) {
            tvResearchContent.setText(sCashinbodyNotSupportDevice);
            tvCashinbodyResearch.setVisibility(View.GONE);
            startNotFoundAnim();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground. It restarts only through the
        // retry layout, a permission grant or an activity result.
        stopScan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry layout restores the search layout and restarts both the scan and the
            // presenter's ten-second empty-list check.
            case R.id.cl_cashinbody_research_layout:
                if (isBLEEnabled()) {
                    startScan();
                    startSearchAnim();
                    lavSearch.playAnimation();
                    mPresenter.deviceDataCheck();
                } else {
                    showBLEDialog();
                }
                break;
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onError(String errMsg, int errCode) {
        CLog.d("### => onError #######");
    }

    @Override
    protected void onGetResult(int errCode, String errMsg) {

    }

    @Override
    protected void onGetSettingStatus(int loadStatue) {
        if (loadStatue == 10) {//SET_USER_SUCCESS
            CLog.d("### => onGetSettingStatus : SET_USER_SUCCESS");
            // A success reported while no device address has been picked is ignored.
            if (!ObjectUtils.isEmpty(mDeviceAddress)) {
                mIsConnectSuccess = true;
                // onBackPressed reports RESULT_OK and closes the dialog, the scan and the timer.
                onBackPressed();
                CLog.d("### => onGetSettingStatus : \uc5f0\uacb0\uc131\uacf5!");
            }
        } else if (loadStatue == 11) {//SET_USER_FAILED
            CLog.d("### => onGetSettingStatus : SET_USER_FAILED");
            // A failed sync is sent again right away until the deadline has passed; after it the
            // screen fails.
            mIsConnectSuccess = false;
            if (mIsCountDownEnd) {
                connectFailed();
            } else {
                userInfoSync();
            }
        }
    }

    @Override
    protected void onServiceBinded(WBYService.WBYBinder binder) {
        // The binder is kept in a CashInbodyActivity static, and userInfoSync and connectFailed
        // reach it through that static.
        CashInbodyActivity.mBinder = binder;
    }

    @Override
    protected void onServiceUnbinded() {
    }

    @Override
    protected void onGetWeightData(WeightData weightData) {
    }

    @Override
    protected void onGetFatData(boolean isHistory, BodyFatData fatData) {
    }

    @Override
    protected void bleOn() {
    }

    @Override
    protected void networkOn() {
    }

    @Override
    protected void bleOff() {
        // Turning Bluetooth off shows the not-found layout, which also cancels the countdown.
        stopScan();
        lavSearch.pauseAnimation();
        startNotFoundAnim();
    }

    @Override
    protected void networkOff() {
    }

    @Override
    protected void getZalvotiaDevice(BluetoothDevice device, int rssi, int flag) {
        // Each scan hit is wrapped with its signal strength and flag; the presenter decides
        // whether it joins the list.
        ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(device, device.getName(), rssi, flag);
        mPresenter.setDeviceData(extendedBluetoothDevice);
    }

    @Override
    public void startNotFoundAnim() {
        // The countdown is cancelled here so its onFinish cannot later sync or fail after the
        // screen has shown not-found.
        stopScan();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The layout is swapped by cloning the constraints from the other layout resource and
        // applying them to the root.
        mConstraintSet.clone(this, R.layout.cash_inbody_connect_after);
        mConstraintSet.applyTo(clParent);
        TransitionManager.beginDelayedTransition(clParent);
    }

    @Override
    public void startSearchAnim() {
        mConstraintSet.clone(this, R.layout.activity_cash_inbody_connect);
        mConstraintSet.applyTo(clParent);
        TransitionManager.beginDelayedTransition(clParent);
    }

    @Override
    public void connectDevice(String deviceAddress) {
        stopScan();

        // The dialog is shown only if it is not already up. Reconnects therefore reuse the open
        // dialog, and tryReconnectDevice advances its count.
        if(!mInbodyLoadingDialog.isShowing()) {
            mInbodyLoadingDialog.plusCount(0);
            mInbodyLoadingDialog.show();
        }

        mDeviceAddress = deviceAddress;
        startConnect(deviceAddress);

        // Every connect, reconnects included, cancels the countdown and starts a full new
        // ten-second window.
        mIsCountDownEnd = false;
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    @Override
    public void onStateChanged(String deviceAddress, int state) {
        super.onStateChanged(deviceAddress, state);

        // After the deadline, onFinish has already decided the outcome, so late state changes are
        // dropped.
        if (mIsCountDownEnd) {
            return;
        }

        switch (state) {
            case 1:
                CLog.d("### => STATE_CONNECTED");
                break;
            case 0:
                CLog.d("### => STATE_DISCONNECTED");
                // Each disconnect before the deadline leads to a reconnect attempt, bounded by
                // mReconnectCount.
                tryReconnectDevice();
                break;
            case 2:
                CLog.d("### => STATE_SERVICES_DISCOVERED");
                break;
            case 3:
                CLog.d("### => STATE_INDICATION_SUCCESS");
                CLog.d(deviceAddress);
                // After indication succeeds, user data is pushed only if the base activity still
                // reports a connection.
                if (isDeviceConnected()) {
                    CLog.d("### => isDeviceConnected SUCCESS");
                        userInfoSync();
                } else {
                    CLog.d("### => isDeviceConnected FAILED");
                    connectFailed();
                }
                break;
            default:
                break;
        }
    }

    private void userInfoSync() {
        // The profile is built from CashInbodyActivity statics: height and age are parsed as ints,
        // and sex is 1 for "m" and 2 for anything else. For example, "170", "30" and "f" give
        // height 170, age 30 and sex 2. The outcome arrives later in onGetSettingStatus.
        User user = new User();
        user.setHeight(Integer.parseInt(CashInbodyActivity.mHeight));
        user.setAge(Integer.parseInt(CashInbodyActivity.mAge));
        user.setSex(CashInbodyActivity.mGender.equals("m") ? 1 : 2);
        user.setId(0);
        user.setAdc(550);
        // A binder that is not yet set is null, so the call throws NullPointerException here and
        // the screen fails.
        try {
            CashInbodyActivity.mBinder.syncUser(user);
        } catch (NullPointerException e){
            connectFailed();
        }
    }

    private void tryReconnectDevice() {
        // Trace: the first disconnect sees count 1, reconnects and raises it to 2; the second
        // reconnects and raises it to 3; the third fails and resets it to 1. plusCount receives 1
        // and then 2.
        if (mReconnectCount > 2) {
            connectFailed();
            mReconnectCount = 1;
        } else {
            // Once closeLogic has nulled the dialog, disconnects no longer trigger reconnects.
            if (mInbodyLoadingDialog != null) {
                connectDevice(mDeviceAddress);
                CLog.d("### => tryReconnectDevice: ");
                mInbodyLoadingDialog.plusCount(mReconnectCount);
                mReconnectCount++;
            }
        }
    }

    private void connectFailed() {
        // The device is disconnected before closing so that the shared binder does not keep the
        // link after this screen finishes.
        if (CashInbodyActivity.mBinder != null) {
            CashInbodyActivity.mBinder.disconnect();
        }
        closeLogic();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 2 restarts the search when it is OK; any other result shows
        // not-found and pauses the animation.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                startScan();
                startSearchAnim();
                lavSearch.playAnimation();
                mPresenter.deviceDataCheck();
            } else {
                startNotFoundAnim();
                lavSearch.pauseAnimation();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through back, including the sync-success path, reports RESULT_OK.
        closeLogic();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void closeLogic() {
        // The dialog and the timer are nulled after release, so a second call to closeLogic skips
        // them.
        if (mInbodyLoadingDialog != null) {
            mInbodyLoadingDialog.dismiss();
            mInbodyLoadingDialog = null;
        }

        stopScan();
        lavSearch.pauseAnimation();

        if (mCountDownTimer != null) {
            try {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
