/*
 * A Bluetooth screen for finding, connecting to and forgetting a cash band. On start it either
 * shows the current connection or registers a discovery receiver and scans, listing found devices
 * whose names match the cash-watch filter. Tapping one saves its address and name, then runs a
 * connection whose callbacks switch the screen to the success or failure state. Three ring images
 * pulse while searching; the isPlayAnim flag, shared by the receiver, connection callbacks and
 * animation loop, decides when that pulse stops. The app bar menu rescans, and the disconnect
 * button unpairs, clears saved preferences and closes the screen.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.SearchDeviceListAdapter;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAlarmUtil;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.preference.SSP;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.lang.reflect.Method;

public class BandSearchActivity extends TextMenuAppBarActivity implements SearchDeviceListAdapter.OnItemClickListener {
    private final int ANIMATION_DURATION = 800;                // 애니메이션유지시간

    private RecyclerView rv_band_list;
    private TextView tv_band_description_center, tv_search_msg;
    private SearchDeviceListAdapter mSearchListAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the three pulse rings in the order they are staggered; only the one with id iv_anim_3
     * carries the listener that restarts the cycle.
     */
    private ImageView[] ringViews;
    private RelativeLayout rl_disconnect_btn;
    private boolean isPlayAnim = true;     // 애니메이션 실행 여부
    /**
     * Set by each device-found broadcast and cleared after a finish is handled, so a
     * discovery-finished broadcast is only acted on if at least one device report arrived since
     * the last reset.
     */
    private boolean mIsSearchFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_search);

        setAppBarTitle(R.string.search_cashband_title);
        setAppBarMenu(R.string.search_cashband_rescan);
        // Order matters: views must exist before the receiver can touch them, and
        // mBluetoothAdapter must be set before checkBluetoothPermission reads it, otherwise a null
        // adapter would always lead to the enable request.
        initView();
        setBluetoothAdapter();
        checkBluetoothPermission();
    }

    private void initView() {
        rv_band_list = findViewById(R.id.rv_band_list);
        mSearchListAdapter = new SearchDeviceListAdapter();
        mSearchListAdapter.setOnItemClickListener(this);

        rv_band_list.setAdapter(mSearchListAdapter);
        rv_band_list.setLayoutManager(new LinearLayoutManager(this));

        tv_band_description_center = findViewById(R.id.tv_band_description_center);
        tv_search_msg = findViewById(R.id.tv_search_msg);

        ringViews = new ImageView[]{
                (ImageView) findViewById(R.id.iv_anim_1),
                (ImageView) findViewById(R.id.iv_anim_2),
                (ImageView) findViewById(R.id.iv_anim_3)};

        rl_disconnect_btn = findViewById(R.id.rl_disconnect_btn);
        rl_disconnect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unpairs the saved band, drops the live connection and blanks the stored name,
                // address and use flag before closing the screen.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BandSearchActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                String mac = sharedPreferences.getString("CASHBAND_MAC", "");

                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
                unPairedDevice(device);

                WristBandDevice.getInstance(BandSearchActivity.this).disconnect();

                editor.putString("CASHBAND_MAC", null);
                editor.putString("CASHBAND_NAME", null);
                editor.putBoolean("IS_CASHWATCH_USE", false);
                editor.apply();

                finish();

            }
        });

        ImageView iv_watch = findViewById(R.id.iv_watch);
        iv_watch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bridge_cashband));
    }

    private void setBluetoothAdapter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The receiver is registered even when no adapter exists; onDestroy's unregister relies on
        // this having happened.
        registerReceiver(mReceiver, intentFilter);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // Stops any discovery already running so the search started afterwards begins from a
            // clean state.
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    private void checkBluetoothPermission() {
        // An existing connection goes straight to the success view without scanning; otherwise
        // Bluetooth must be on before discovery, or the system enable prompt is shown.
        if (WristBandDevice.getInstance(this).isConnected()) {
            connectSuccess();
        } else {
            if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                startDiscovery();
            } else {
                requestBluetoothEnable();
            }
        }
    }

    private void startDiscovery() {
        isPlayAnim = true;
        playAnim();

        rv_band_list.setVisibility(View.VISIBLE);
        tv_band_description_center.setVisibility(View.GONE);
        // Empties the list from any earlier search so repeated rescans do not stack duplicate
        // entries.
        mSearchListAdapter.removeAllItem();
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    @Override
    public void onItemClick(BluetoothDevice device) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The chosen device's address and name are saved before connecting; connectDevice passes
        // no device to the manager.
        editor.putString("CASHBAND_MAC", device.getAddress());
        editor.putString("CASHBAND_NAME", device.getName());
        editor.putBoolean("IS_LOG_WATCH_USER", true);
        editor.apply();
        connectDevice();
    }

    private void connectDevice() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.band_connection_check_progress_msg));
        mProgressDialog.show();
        BluetoothConnectionManager manager = new BluetoothConnectionManager(this);
        // Both callbacks dismiss the progress dialog and set isPlayAnim false, which lets the ring
        // loop end after its next fade-in.
        manager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager device) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();

                isPlayAnim = false;
                connectSuccess();
            }

            @Override
            public void onFailed(int err) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();

                isPlayAnim = false;
                connectFailed(err);
            }
        });
    }

    private void connectSuccess() {
        // Takes the name to display from the library's current LE device rather than from the
        // saved preferences.
        WristBand device = WristBandDevice.getInstance(this).getLeDevice();

        tv_band_description_center.setVisibility(View.VISIBLE);
        tv_band_description_center.setTextSize(15);
        tv_band_description_center.setTextColor(ContextCompat.getColor(this, R.color.c_383838));
        tv_band_description_center.setText(String.format(getResources().getString(R.string.search_cashband_connect_success), device.getName()));
        rv_band_list.setVisibility(View.GONE);
        tv_search_msg.setVisibility(View.INVISIBLE);
        setAppBarMenu(R.string.search_cashband_rescan);
        changeRingColor(R.drawable.bg_circle_sky_blue);
        // Marks the first band model as in use and the second as not, so only one of the two flags
        // is true after connecting.
        SSP.edit().put("IS_CASHWATCH_USE", true).commit();
        SSP.edit().put("IS_CASHWATCH2_USE", false).commit();

        // A failed auth refresh only shows an informational dialog; the rest of the success flow
        // still runs.
        CashBandAuthUtil.getInstance().refreshAuthTime(this, "CW1", new CashBandAuthUtil.ErrorCallBack() {
            @Override
            public void onError() {
                AlertDialog.Builder alert = new AlertDialog.Builder(BandSearchActivity.this);

                alert.setTitle("알림");
                alert.setMessage(R.string.band_search_dialog_already_auth);
                alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        rl_disconnect_btn.setVisibility(View.VISIBLE);

        CashBandAlarmUtil cashBandAlarmHelper = new CashBandAlarmUtil(this);
        cashBandAlarmHelper.start();

        Intent intent = new Intent("ACTION_WATCH_CONNECT_STATE");
        // setPackage limits this connection-state broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void connectFailed(int err) {
        // Only -1000 triggers the Bluetooth enable prompt; -1001 and -1002 get their own toasts
        // and every other code falls back to a generic connection error message.
        switch (err) {
            case -1000:
                requestBluetoothEnable();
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
    }

    private void requestBluetoothEnable() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 100 is matched in onActivityResult; any code other than RESULT_OK for it,
        // such as the user declining, leaves the screen without a search.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startDiscovery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the error is caught and cleanup continues.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Dismissing here keeps the progress dialog from outliving the activity when it is
        // destroyed mid-connection.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Records that discovery produced results so the later finish broadcast is
                // handled.
                mIsSearchFinish = true;

                // Restarts the pulse and the searching message if a connection attempt had stopped
                // it, and hides the menu text while results arrive.
                if (!isPlayAnim) {
                    isPlayAnim = true;
                    playAnim();

                    tv_search_msg.setVisibility(View.VISIBLE);
                    tv_search_msg.setText(getResources().getString(R.string.search_cashband_searching));
                    setAppBarMenu("");
                }

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The name must be non-empty and contain "cashwatch" without "cashwatch2"; for
                // example "cashwatch_A1" is listed while "cashwatch2_B1" and unnamed devices are
                // skipped.
                if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("cashwatch") && !device.getName().contains("cashwatch2")) {
                    mSearchListAdapter.addItem(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (mIsSearchFinish) {

                    isPlayAnim = false;
                    setAppBarMenu(R.string.search_cashband_rescan);
                    // Blue rings plus an end message mean devices were listed; red rings plus the
                    // empty-result text mean none matched the name filter.
                    if (mSearchListAdapter.getItemCount() != 0) {
                        changeRingColor(R.drawable.bg_circle_sky_blue);

                        tv_search_msg.setVisibility(View.VISIBLE);
                        tv_search_msg.setText(getResources().getString(R.string.search_cashband_end));
                    } else {
                        changeRingColor(R.drawable.bg_circle_red);

                        tv_search_msg.setVisibility(View.INVISIBLE);
                        tv_band_description_center.setVisibility(View.VISIBLE);
                        tv_band_description_center.setTextSize(15);
                        tv_band_description_center.setTextColor(ContextCompat.getColor(context, R.color.c_383838));
                        tv_band_description_center.setText(getResources().getString(R.string.search_cashband_empty));
                    }
                    // Resetting the flag means a later finish broadcast is ignored until a new
                    // device report arrives.
                    mIsSearchFinish = false;
                }
            }
        }
    };

    // 애니메이션 실행시키기
    private void playAnim() {
        // Orange rings mark an active search; blue and red are set later for success and empty
        // results.
        changeRingColor(R.drawable.bg_circle_orange);
        startAnim(1);
    }

    // FadeIn, FadeOut 반복
    private void startAnim(final int fade) {
        // The loop only stops before a fade-out: if isPlayAnim turns false mid-cycle, the next
        // fade-in still runs, so the rings come to rest at full opacity.
        if (!isPlayAnim && fade == -1)
            return;
        // Rings start 0, 200 and 400 ms apart; with the 800 ms duration, one pass ends when the
        // third ring finishes at 1200 ms, and its end listener starts the next pass with the
        // opposite target.
        int delay = 0;
        for (final ImageView view : ringViews) {
            final ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(view);
            if (view.getId() == R.id.iv_anim_3) {
                viewAnimator.setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Flipping the sign alternates the target between 1 and -1 on every pass.
                        startAnim(fade * -1);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                });
            }
            viewAnimator.alpha(fade);

            viewAnimator.setStartDelay(delay);
            viewAnimator.setDuration(ANIMATION_DURATION);
            viewAnimator.setInterpolator(new DecelerateInterpolator(1.2f));
            viewAnimator.start();
            delay += 200;
        }
    }

    private void changeRingColor(int colorId) {
        for (final ImageView view : ringViews) {
            // Setting the background applies the drawable to all three rings together; this does
            // not affect their pulse.
            view.setBackgroundResource(colorId);
        }
    }

    // 숨겨진 removeBond 메서드를 리플렉션으로 호출해 페어링 해제
    private void unPairedDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            // Any exception is swallowed, so if unbonding fails, the disconnect flow still
            // disconnects, clears preferences and finishes.
            m.invoke(device, (Object[]) null);
        } catch (Exception e) { }
    }


    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // A connected band is dropped and its use flag cleared before rescanning, so the new
        // search starts from a disconnected state.
        if (WristBandDevice.getInstance(this).isConnected()) {
            WristBandDevice.getInstance(this).disconnect();
            SSP.edit().put("IS_CASHWATCH_USE", false).apply();
        }

        if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // Cancels the running discovery so startDiscovery can begin a new one.
            mBluetoothAdapter.cancelDiscovery();
        }

        rv_band_list.setVisibility(View.GONE);
        tv_search_msg.setVisibility(View.VISIBLE);
        rl_disconnect_btn.setVisibility(View.GONE);
        tv_search_msg.setText(getResources().getString(R.string.search_cashband_searching));
        tv_band_description_center.setVisibility(View.GONE);
        // Cleared so that, after this reset, only devices found by the new scan make a finish
        // broadcast count.
        mIsSearchFinish = false;
        startDiscovery();
    }

}
