/*
 * Drives the screen for finding and linking a CashWatch2 over Bluetooth. onResume checks the
 * runtime permissions and then either reconnects to a saved watch or starts a classic discovery
 * scan. During the scan, mReceiver fills the list with devices whose names match, while pulsing
 * rings show progress. Tapping a device hands it to CashWatch2BluetoothManager to connect, and
 * success or failure updates the UI and the SSP flags. The isPlayAnim and isSearchFinish flags are
 * shared by the scan, the broadcast handler and the ring animation loop.
 */
package com.dalritix.dalritix.cashwear.cashwatch2;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.PermissionCheckActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.SearchDeviceListAdapter;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.BluetoothUtil;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;

import java.util.ArrayList;

public class CashWatch2SearchActivity extends TextMenuAppBarActivity implements SearchDeviceListAdapter.OnItemClickListener {

    /**
     * Request code for the enable-Bluetooth prompt. onActivityResult matches it to close the
     * screen when the user refuses.
     */
    private final int REQUEST_ENABLE_BT = 100;
    /**
     * Length of one ring fade in ms. It is also the delay before leaving the screen after the
     * disconnect button, so the exit waits one fade.
     */
    private final int ANIMATION_DURATION = 800;

    private RelativeLayout rl_disconnect_btn;
    private RecyclerView rv_band_list;
    private TextView tv_search_msg;
    private TextView tv_band_description_center;

    /**
     * The three pulsing rings, animated in array order with staggered starts.
     */
    private ImageView[] ringViews;

    private ProgressDialog progressDialog;

    private SearchDeviceListAdapter searchListAdapter;

    /**
     * Keeps the ring loop going. When it is false, startAnim stops at the next fade-out, so the
     * rings stay in their faded-in state.
     */
    private boolean isPlayAnim = true;
    /**
     * Arms the discovery-finished handling. It is set when a scan actually starts or a device is
     * found, and cleared once the finish is handled, so a finish broadcast without a scan started
     * here is ignored.
     */
    private boolean isSearchFinish = false;

    /**
     * Names already listed in the current scan. A second device with the same name is not added,
     * and the list is cleared before each new scan.
     */
    private final ArrayList<String> watchNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_search);

        setAppBarTitle(R.string.home_menu_watch2_title);
        setAppBarMenu(R.string.search_cashband_rescan);

        initView();
        initBluetoothReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the enable-Bluetooth prompt, so enabling
        // Bluetooth there leads straight into the connect or scan path.
        if (isPermissionGranted()) {
            checkBluetoothConnection();
        } else {
            // Whatever the answer, this screen finishes. Only a true status first opens
            // PermissionCheckActivity in its watch2 mode.
            KotlinUtils.showAlertTwoButtonDialog(this, (status, dialog) -> {
                if(status){
                    Intent intent = new Intent();
                    intent.setClass(this, PermissionCheckActivity.class);
                    intent.putExtra("EXTRA_BLE_TYPE", "BLE_WATCH2");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                }
                finish();
            }, getString(R.string.guide), getString(R.string.cashwatch2_permission_dialog_content), R.string.close, R.string.accept,1);
        }
    }

    private void initView() {
        rv_band_list = findViewById(R.id.rv_band_list);
        tv_search_msg = findViewById(R.id.tv_search_msg);
        ImageView iv_watch = findViewById(R.id.iv_watch);
        tv_band_description_center = findViewById(R.id.tv_band_description_center);

        iv_watch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_cashwatch_2));

        ringViews = new ImageView[3];
        ringViews[0] = findViewById(R.id.iv_anim_1);
        ringViews[1] = findViewById(R.id.iv_anim_2);
        ringViews[2] = findViewById(R.id.iv_anim_3);

        // Reuses the shared band-search text, replacing the watch word with its "2" form for this
        // device.
        tv_band_description_center.setText(DalriTixApp.string(R.string.search_cashband_connect_ready).replace("캐시워치","캐시워치2"));

        searchListAdapter = new SearchDeviceListAdapter();
        searchListAdapter.setOnItemClickListener(this);

        rv_band_list.setLayoutManager(new LinearLayoutManager(this));
        rv_band_list.setAdapter(searchListAdapter);

        rl_disconnect_btn = findViewById(R.id.rl_disconnect_btn);
        // The click runs inside PermissionAdapter's Bluetooth permission check. It drops the link,
        // removes the three saved watch keys and goes back after one fade duration.
        rl_disconnect_btn.setOnClickListener(v -> (new PermissionAdapter(this)).checkBluetoothPermission(() -> {
            disconnect();

            SSP.Editor editor = SSP.edit();
            editor.remove("CASHWATCH2_MAC_ADDRESS");
            editor.remove("CASHWATCH2_NAME");
            editor.remove("IS_CASHWATCH2_USE");

            final CashWatch2SearchActivity activity = this;
            v.postDelayed(activity::onBackPressed, ANIMATION_DURATION);
        }));
    }

    private void initBluetoothReceiver() {
        // Unregistering first keeps mReceiver registered at most once when the rescan menu calls
        // this again. It also dismisses any progress dialog and cancels discovery.
        unregisterReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);

        DalriTixApp.getGlobalApplicationContext().initBleService(true);
    }

    private void checkBluetoothConnection() {
        // With a saved address, no scan is started: the screen shows the connected state or tries
        // to reconnect. Without one, the UI is reset to "searching" and a fresh scan begins.
        if (CashWatch2BluetoothManager.isHaveAddress()) {
            if (CashWatch2BluetoothManager.isConnected()) {
                connectSuccess();
            } else {
                connectDevice();
            }

        } else {
            cancelDiscovery();
            rv_band_list.setVisibility(View.GONE);
            tv_search_msg.setVisibility(View.VISIBLE);
            rl_disconnect_btn.setVisibility(View.GONE);
            tv_search_msg.setText(getResources().getString(R.string.search_cashband_searching));
            tv_band_description_center.setVisibility(View.GONE);

            isSearchFinish = false;

            watchNameList.clear();

            startDiscovery();
        }
    }

    private void startDiscovery() {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an enabled adapter, the screen asks to enable Bluetooth and leaves
        // isSearchFinish false, so no empty-result message appears. The scan restarts from
        // onResume once Bluetooth is on.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            isPlayAnim = true;
            playAnim();

            rv_band_list.setVisibility(View.VISIBLE);
            tv_band_description_center.setVisibility(View.GONE);

            searchListAdapter.removeAllItem();
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
            // Arms the finish handler only after startDiscovery has been called, so the following
            // ACTION_DISCOVERY_FINISHED is reported as this scan's result.
            isSearchFinish = true;

        } else {
            CashWatch2BluetoothManager.requestBluetoothEnable(this, REQUEST_ENABLE_BT);

        }

    }

    private void cancelDiscovery() {
        // Clearing isPlayAnim lets the ring loop stop after its current fade-in rather than
        // cutting it off.
        isPlayAnim = false;
        rv_band_list.setVisibility(View.GONE);
        tv_band_description_center.setVisibility(View.GONE);
        searchListAdapter.removeAllItem();
        CashWatch2BluetoothManager.cancelDiscovery();
    }

    @Override
    public void onItemClick(BluetoothDevice device) {
        // The device is handed to the manager before the service check. connectSuccess later reads
        // CASHWATCH2_MAC_ADDRESS from SSP to pair.
        CashWatch2BluetoothManager.saveWatchInfo(device);

        CashWatch2BluetoothManager.serviceStateCheck(5, new CashWatch2BluetoothManager.ServiceStateCheckListener() {
            @Override
            public void onServiceState(boolean b) {
                if (b) {
                    // The connect goes ahead only when the service check reports true; otherwise
                    // the tap does nothing. unregisterReceiver stops discovery and its broadcasts,
                    // so the list no longer changes while connecting.
                    unregisterReceiver();
                    connectDevice();
                }
            }
        });
    }

    private void connectDevice() {
        // A new dialog is created for each attempt. Both callbacks dismiss it, and
        // unregisterReceiver also dismisses it if the screen closes first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.band_connection_check_progress_msg));
        progressDialog.show();

        CashWatch2BluetoothManager.connect(new CashWatch2BluetoothManager.ConnectListener() {
            @Override
            public void onFail(int errCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                isPlayAnim = false;

                // connectFailed chooses the message or the Bluetooth prompt from errCode and
                // clears IS_CASHWATCH2_USE.
                connectFailed(errCode);

                SSP.edit().remove("CASHWATCH2_NAME");
                SSP.edit().remove("CASHWATCH2_MAC_ADDRESS");
            }

            @Override
            public void onSuccess() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                isPlayAnim = false;

                connectSuccess();

            }
        });
    }

    private void connectSuccess() {
        // Stops the scan and the ring loop first, so a late discovery result cannot overwrite the
        // connected view.
        cancelDiscovery();

        String msg = String.format(getResources().getString(R.string.search_cashband_connect_success), CashWatch2BluetoothManager.INSTANCE.getWristBand().getName());

        tv_band_description_center.setVisibility(View.VISIBLE);
        tv_band_description_center.setTextSize(15f);
        tv_band_description_center.setTextColor(ContextCompat.getColor(this, R.color.c_383838));
        tv_band_description_center.setText(msg);

        rv_band_list.setVisibility(View.GONE);
        tv_search_msg.setVisibility(View.INVISIBLE);

        setAppBarMenu(R.string.search_cashband_rescan);

        changeRingColor(R.drawable.bg_circle_sky_blue);

        // Marks this watch as the one in use and turns the original CashWatch flag off.
        SSP.edit().put("IS_CASHWATCH2_USE",true).commit();
        SSP.edit().put("IS_CASHWATCH_USE",false).commit();

        if(!Utils.isCashWatchUser()){
            SSP.edit().put("IS_CASHWATCH_USER",true).commit();
        }

        CashWatch2BluetoothManager.pairDevice(SSP.getString("CASHWATCH2_MAC_ADDRESS",""));

        // Refreshes authorisation for the "CW2" type. The error dialog is skipped if the screen
        // has already been destroyed by the time the callback arrives.
        CashBandAuthUtil.getInstance().refreshAuthTime(this, "CW2", new CashBandAuthUtil.ErrorCallBack() {
            @Override
            public void onError() {
                if (isDestroyed()) return;

                AlertDialog.Builder builder = new AlertDialog.Builder(CashWatch2SearchActivity.this);
                builder.setTitle(getString(R.string.cashwatch2_notice));
                builder.setMessage(R.string.band_search_dialog_already_auth);
                builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        });

        rl_disconnect_btn.setVisibility(View.VISIBLE);

        CashWatch2BluetoothManager.changeLockScreenWatchIcon(this);
        CashWatch2BluetoothManager.initDefaultSetting(this);
    }

    private void connectFailed(int errCode) {
        // Code -1000 re-opens the enable-Bluetooth prompt, -1001 and -1002 show their own toasts,
        // and any other code shows the generic connection toast.
        switch (errCode) {
            case -1000:
                CashWatch2BluetoothManager.requestBluetoothEnable(this, REQUEST_ENABLE_BT);
                break;
            case -1001:
                Toast.makeText(this, getResources().getString(R.string.cashband_error_pairing_device_failed), Toast.LENGTH_SHORT).show();
                break;
            case -1002:
                Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, getResources().getString(R.string.cashband_error_device_connect_insecurity), Toast.LENGTH_SHORT).show();
                break;
        }
        SSP.edit().put("IS_CASHWATCH2_USE",false).commit();
    }

    private void disconnect() {
        // With no saved address, only the use flag is cleared and the BLE service unregistered; no
        // device disconnect is attempted.
        String address = SSP.getString("CASHWATCH2_MAC_ADDRESS", "");
        if (!address.isEmpty()) {
            CashWatch2BluetoothManager.disconnect(address);
            BluetoothUtil.disconnect(false);
        }
        SSP.edit().put("IS_CASHWATCH2_USE",false).apply();
        DalriTixApp.getGlobalApplicationContext().unRegisterBleService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ENABLE_BT) {
            // Refusing to enable Bluetooth closes the screen. Accepting falls through to onResume,
            // which starts the connect or scan path again.
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    private void unregisterReceiver() {
        // Callable whether or not mReceiver is registered, because the exception for an
        // unregistered receiver is swallowed. It is called from onItemClick, initBluetoothReceiver
        // and onDestroy.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        CashWatch2BluetoothManager.cancelDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void playAnim() {
        // Orange marks a scan in progress; sky blue marks success or results, and red an empty
        // scan.
        changeRingColor(R.drawable.bg_circle_orange);
        startAnim(1);
    }

    // Fades the rings in (1) or out (-1), alternating until the animation is stopped after a fade-out.
    private void startAnim(final int fade) {
        // A fade-in always runs; only the switch to a fade-out checks the flag.
        if (!isPlayAnim && fade == -1) {
            return;
        }

        int startDelay = 0;

        // Starts are staggered by 200 ms, at 0, 200 and 400. With an 800 ms duration, the third
        // ring ends at 1200 ms and its listener starts the opposite fade.
        for (ImageView view : ringViews) {
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(view);

            // Only the ring with id iv_anim_3 drives the next phase, so each phase is chained once
            // rather than three times.
            if (view.getId() == R.id.iv_anim_3) {
                animatorCompat.setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        startAnim(fade * -1);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
            }

            animatorCompat.alpha(fade);
            animatorCompat.setStartDelay(startDelay);
            animatorCompat.setDuration(ANIMATION_DURATION);
            animatorCompat.setInterpolator(new DecelerateInterpolator(1.2f));
            animatorCompat.start();
            startDelay += 200;
        }
    }

    private void changeRingColor(int colorId) {
        for (ImageView view : ringViews) {
            view.setBackgroundResource(colorId);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // Re-registers mReceiver, which onItemClick may have removed, before starting a new scan.
        // A current link is dropped first.
        initBluetoothReceiver();

        if (CashWatch2BluetoothManager.isConnected()) {
            disconnect();
        }

        cancelDiscovery();
        rv_band_list.setVisibility(View.GONE);
        tv_search_msg.setVisibility(View.VISIBLE);
        rl_disconnect_btn.setVisibility(View.GONE);
        tv_search_msg.setText(getResources().getString(R.string.search_cashband_searching));
        tv_band_description_center.setVisibility(View.GONE);

        isSearchFinish = false;

        watchNameList.clear();

        startDiscovery();
    }

    private boolean isPermissionGranted() {
        // All four permissions must be granted; if any one is missing, onResume shows the
        // permission dialog.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // Any found device, watch or not, arms the finish handling, which starting
                // discovery also arms, so a discovery that reports no device shows the empty result.
                isSearchFinish = true;

                // A device found while the rings are stopped restarts the rings and the searching
                // text, and blanks the menu until the scan finishes.
                if (!isPlayAnim) {
                    isPlayAnim = true;
                    playAnim();

                    tv_search_msg.setVisibility(View.VISIBLE);
                    tv_search_msg.setText(getResources().getString(R.string.search_cashband_searching));

                    setAppBarMenu("");
                }

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices with no name are skipped before the name checks below.
                if (TextUtils.isEmpty(device.getName())) {
                    return;
                }

                // A device is listed only if its name contains the manager's CashWatch2 marker and
                // has not been seen in this scan.
                if (device.getName().contains(CashWatch2BluetoothManager.BLE_CASHWATCH2) && !watchNameList.contains(device.getName())) {
                    searchListAdapter.addItem(device);
                    watchNameList.add(device.getName());
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The result view depends on how many devices were listed: at least one gives
                // sky-blue rings and the end message, none gives red rings and the empty message
                // in the centre. The flag is then disarmed, so a repeated finish broadcast changes
                // nothing.
                if (isSearchFinish) {
                    isPlayAnim = false;
                    setAppBarMenu(R.string.search_cashband_rescan);

                    if(searchListAdapter.getItemCount() != 0){
                        changeRingColor(R.drawable.bg_circle_sky_blue);
                        tv_search_msg.setVisibility(View.VISIBLE);
                        tv_search_msg.setText(getResources().getString(R.string.search_cashband_end));
                    }else{
                        changeRingColor(R.drawable.bg_circle_red);
                        tv_search_msg.setVisibility(View.INVISIBLE);
                        tv_band_description_center.setVisibility(View.VISIBLE);
                        tv_band_description_center.setTextSize(15f);
                        tv_band_description_center.setTextColor(ContextCompat.getColor(context, R.color.c_383838));
                        tv_band_description_center.setText(getResources().getString(R.string.search_cashband_empty));
                    }
                    isSearchFinish = false;
                }
            }
        }
    };

}
