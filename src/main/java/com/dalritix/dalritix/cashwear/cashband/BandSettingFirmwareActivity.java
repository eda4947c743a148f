/*
 * Runs the band firmware update screen: it connects to the band over Bluetooth, reads the band's
 * firmware version and MAC id, and asks the server for the latest firmware. If the versions
 * differ, a button downloads the image to FIRMWARE_FILE_PATH, scans for the band by MAC, and
 * starts NewDfuService. The service's progress and result come back as local broadcasts that drive
 * the on-screen state. The steps run as a chain of callbacks (connect, then version read, then
 * server reply, then button, download, scan and service). isScanning, mProgress and
 * isUpdateSuccess are shared between these callbacks. onDestroy stops the scan and service, closes
 * the shared GATT connection and deletes the downloaded image.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashband.util.FileDownloadManager;
import com.dalritix.dalritix.cashwear.cashband.util.firmware.BluetoothGattSingleton;
import com.dalritix.dalritix.cashwear.cashband.util.firmware.NewDfuService;
import com.dalritix.dalritix.model.BandInfo;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;
import com.dalritix.dalritix.v2.util.CLog;
import com.melsavia.android_melsavia_ble.utils.LogUtil;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class BandSettingFirmwareActivity extends NoneMenuAppBarActivity {

    // global variables
    private boolean isScanning = false; // 스캔상태
    /**
     * Set only when the service broadcasts completion; while true, a later disconnect broadcast is
     * not treated as a failure.
     */
    private boolean isUpdateSuccess = false; // 업데이트 성공
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Bound to the main looper, so scanTimeout runs on the UI thread and can update views
     * directly.
     */
    private Handler mHandler = null;
    /**
     * Created and registered only when an update is needed, so it stays null when the band is
     * already current; unregisterReceiver() checks for that.
     */
    private DialogBroadcastReceiver mDialogBroadcastReceiver; // 펌웨어 업데이트시 받는 broadCaston
    /**
     * One dialog is reused for connecting, loading the version and preparing the update; onDestroy
     * sets it to null, and the download callback checks that to stop early.
     */
    private ProgressDialog mProgress; // 프로그래스 ui
    /**
     * Filled by makeMacAddr as upper-case, colon-separated pairs, because scan results are matched
     * against it with String.equals.
     */
    private String mDeviceAddress; // 장치 맥주소
    private String mDeviceVersion; // 밴드중의 펌웨어버전
    private String mFileVersion; // 요청한 펌웨어버전
    /**
     * Server download URL; it is null if the reply has no "url" field.
     */
    private String mFileUrl; // 펌웨어 다운
    /**
     * Shown in the up-to-date message; the server's "updated" field replaces it and may set it to
     * null.
     */
    private String mFileUpdated ="2017-11-01"; // 마지막버전의 펌웨어 날자
    private CashBandManager mCashBandManager; // 캐쉬밴드 조종자

    // Layout Views
    private CircleProgressView cpv_progress; // 업데이트 프로그래스 ui
    private NestedScrollView sv_root; // 내용
    private TextView tv_progress_title;
    private TextView tv_progress_value;
    private TextView tv_progress_percent;
    private TextView tv_firmware_description;
    private TextView tv_firmware_btn;
    private ImageView iv_firmware_line_1; // 이미지
    private TextView tv_firmware_click_here;
    private LinearLayout li_update_error;
    private TextView tv_update_error_1;
    private TextView tv_update_error_2;
    private TextView tv_update_error_3;
    private TextView tv_update_error_4;
    private RelativeLayout rl_firmware_progress; // 업데이트 프로그래스 부모

    /**
     * Set once when the activity object is built, before onCreate. That is why getFirmwareFilePath
     * takes its context from DalriTixApp and not from this activity.
     */
    private final String FIRMWARE_FILE_PATH = getFirmwareFilePath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting_firmware);  //펌웨어 업데이트하는 xml을 내리키는곳
        setAppBarTitle(R.string.band_setting_firmware_title); // 펌웨어아래에 글치기
        checkBuildVersion();
        // Clears any image left in the firmware folder before a new download can be written there.
        deleteFirmwareFile();
    }

    /**
     * initView must run before bluetoothConnect because the connection callbacks go on to touch
     * the views, for example rl_firmware_progress in prepareForFirmwareUpgrade.
     */
    private void checkBuildVersion() {
        mBluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        mHandler = new Handler(getMainLooper());
        initView();
        bluetoothConnect();
    }

    private void bluetoothConnect() {
        // This dialog stays up through connect, version read and server request. It is dismissed
        // in onFailed or at the start of handleResponse.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage(getResources().getString(R.string.band_setting_firmware_progress));
        mProgress.show();
        BluetoothConnectionManager bluetoothConnectionManager = new BluetoothConnectionManager(this);
        bluetoothConnectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager cashBandManager) {
                mCashBandManager = cashBandManager;
                getBandInfo();
            }

            @Override
            public void onFailed(int err) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                mCashBandManager = null;
                Toast.makeText(BandSettingFirmwareActivity.this,
                        getResources().getString(R.string.cashband_error_require_connection),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    private void getBandInfo() {
        // Only the success callback is handled; on success, mDeviceVersion and mDeviceAddress are
        // set before the server is asked for its version.
        mCashBandManager.getFmVersion(new CashBandManager.OnRefreshFinishListener() {
            @Override
            public void onSuccess(BandInfo result) {
                mDeviceVersion = result.swVersion; // 펌웨어버전
                mDeviceAddress = makeMacAddr(result.macId); // 맥주소 보기
                prepareForFirmwareUpgrade();
            }
        });
    }

    private void prepareForFirmwareUpgrade() {
        rl_firmware_progress.setVisibility(View.VISIBLE);
        JsonObjectRequest request = RestClient.getBandFwVersion(new ResponseHandler() {

            @Override
            public void handleResponse(JSONObject response) {

                try {
                    mProgress.dismiss();

                    if (response != null) {
                        // getJSONObject throws JSONException when "result" is missing, which lands
                        // in the catch and shows the load-failure toast.
                        JSONObject result = response.getJSONObject("result");
                        mFileUrl = result.optString("url", null);
                        mFileVersion = result.optString("version", null);
                        mFileUpdated = result.optString("updated", null);

                        // The update branch needs a non-empty server version that, after trimming,
                        // differs from the band's version. For example, server " 1.3 " against
                        // band "1.3" counts as current, and server "1.4" against band "1.3" needs
                        // an update. A missing version also counts as current.
                        if (!TextUtils.isEmpty(mFileVersion) && !(mFileVersion.trim()).equals(mDeviceVersion)) {
                            // 1. 버전이 다른경우
                            // 2. 펌웨어파일을 다운로드해야 한다.
                            mCashBandManager.prepareFirmware();

                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_CONNECT");
                            intentFilter.addAction("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_DISCONNECT");
                            intentFilter.addAction("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_OTHER_CONNET_STATUS");
                            intentFilter.addAction("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_PROGRESS");
                            intentFilter.addAction("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_UPGRADE_COMPLETE");
                            intentFilter.addAction("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_BROADCAST_ERROR");

                            mDialogBroadcastReceiver = new DialogBroadcastReceiver();
                            // Registered as not exported, so it takes these actions only from
                            // within the app, such as NewDfuService.
                            ContextCompat.registerReceiver(BandSettingFirmwareActivity.this, mDialogBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

                            setRequireUpdate();
                        } else {
                            // 버전이 같은경우
                            setVersionRecent();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BandSettingFirmwareActivity.this, "펌웨어 정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();


                }
            }
        });
        ((DalriTixApp) getApplicationContext()).requestQueue().add(request);
    }

    private String getFirmwareFilePath() {
        String path;
        // From Android Q the image goes to the app's own external Downloads folder; older versions
        // use the folder from Utils.getDalriTixPath().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = DalriTixApp.getGlobalApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/dalritix.img";
        } else {
            path = Utils.getDalriTixPath() + "/dalritix.img";
        }
        return path;
    }

    /**
     * Wraps the Context method. The catch absorbs the exception thrown when the receiver is not
     * registered, so onDestroy can always call this.
     */
    private void unregisterReceiver() {
        try {
            if (mDialogBroadcastReceiver != null) {
                unregisterReceiver(mDialogBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        sv_root = findViewById(R.id.sv_root);
        rl_firmware_progress = findViewById(R.id.rl_firmware_progress);
        // progress
        cpv_progress = findViewById(R.id.cpv_progress);
        cpv_progress.setClickable(false);
        tv_progress_title = findViewById(R.id.tv_progress_title);
        tv_progress_value = findViewById(R.id.tv_progress_value);
        tv_progress_percent = findViewById(R.id.tv_progress_percent);
        // firmware
        tv_firmware_description = findViewById(R.id.tv_firmware_description);
        tv_firmware_btn = findViewById(R.id.tv_firmware_btn);
        iv_firmware_line_1 = findViewById(R.id.iv_firmware_line_1);
        tv_firmware_click_here = findViewById(R.id.tv_firmware_click_here);
        li_update_error = findViewById(R.id.li_update_error);
        tv_update_error_1 = findViewById(R.id.tv_update_error_1);
        tv_update_error_2 = findViewById(R.id.tv_update_error_2);
        tv_update_error_3 = findViewById(R.id.tv_update_error_3);
        tv_update_error_4 = findViewById(R.id.tv_update_error_4);
        // The four error tips are filled once here; they stay hidden until the "click here" link
        // shows li_update_error.
        tv_update_error_1.setText(R.string.band_setting_firmware_failed_error_1);
        tv_update_error_2.setText(R.string.band_setting_firmware_failed_error_2);
        tv_update_error_3.setText(R.string.band_setting_firmware_failed_error_3);
        tv_update_error_4.setText(R.string.band_setting_firmware_failed_error_4);
    }

    /**
     * Up-to-date state: the button is greyed out and not clickable, and no click listener is
     * attached.
     */
    private void setVersionRecent() {
        cpv_progress.setValue(0);

        tv_progress_title.setText(R.string.band_setting_firmware_recent_progress_title);
        tv_progress_title.setTextColor(Color.parseColor("#007aff"));
        tv_progress_value.setVisibility(View.GONE);
        tv_progress_percent.setVisibility(View.GONE);

        tv_firmware_description.setText(String.format(getResources().getString(R.string.band_setting_firmware_recent_description), mFileUpdated));
        tv_firmware_description.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));

        tv_firmware_btn.setText(R.string.band_setting_firmware_recent_btn_title);
        tv_firmware_btn.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));
        tv_firmware_btn.setBackgroundResource(R.drawable.bg_round_rectangle_gray);
        tv_firmware_btn.setClickable(false);

        iv_firmware_line_1.setVisibility(View.GONE);
        tv_firmware_click_here.setVisibility(View.GONE);
    }

    /**
     * Update-needed state. The button starts the download, and the link below it reveals the error
     * tips.
     */
    private void setRequireUpdate() {
        cpv_progress.setValue(0);

        tv_progress_title.setText(R.string.band_setting_firmware_require_progress_title);
        tv_progress_title.setTextColor(Color.parseColor("#007aff"));
        tv_progress_value.setVisibility(View.GONE);
        tv_progress_percent.setVisibility(View.GONE);

        tv_firmware_description.setText(R.string.band_setting_firmware_require_description);
        tv_firmware_description.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));

        tv_firmware_btn.setText(R.string.band_setting_firmware_require_btn_title);
        tv_firmware_btn.setTextColor(Color.parseColor("#ffffff"));
        tv_firmware_btn.setBackgroundResource(R.drawable.bg_round_rectangle_blue);
        tv_firmware_btn.setClickable(true);
        tv_firmware_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FileDownloadManager downloadManager = new FileDownloadManager(BandSettingFirmwareActivity.this); // 펌웨어변경버튼을 누른경우 실행되는 부분
                    // The download is started before its finish listener is attached. onSuccess
                    // then re-shows the dialog and starts the timed scan for the band.
                    downloadManager.download(mFileUrl, FIRMWARE_FILE_PATH);
                    downloadManager.setOnDownloadFinishListener(new FileDownloadManager.OnDownloadFinishListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            // 1. 대화창 다시 보여주기
                            // 2. 스캔 시작 (장치 맥주소)
                            // 3. 대화창 사라지기
                            if (mProgress == null) {
                                return;
                            }
                            mProgress.setMessage(getResources().getString(R.string.band_setting_firmware_ready));
                            mProgress.show();

                            // The isScanning guard stops a second scan and a second timeout from
                            // starting. scanTimeout fails the attempt if the band is not seen
                            // within 5000 ms.
                            if (!isScanning) {
                                isScanning = true;
                                mBluetoothAdapter.startLeScan(mLeScanCallback);
                                mHandler.postDelayed(scanTimeout, 5000);
                            }
                        }
                    });
                } catch (Exception e) {
                    CLog.e(e.toString());
                }
            }
        });

        iv_firmware_line_1.setVisibility(View.VISIBLE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.band_setting_firmware_click_here));
        // Colours only the last nine characters of the string, so the resource text must be at
        // least nine characters long.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000ff")), spannableStringBuilder.length() - 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_firmware_click_here.setVisibility(View.VISIBLE);
        tv_firmware_click_here.setText("");
        tv_firmware_click_here.append(spannableStringBuilder);
        tv_firmware_click_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_update_error.setVisibility(View.VISIBLE);
                // The scroll is posted so it runs after the error section, just made visible, has
                // been laid out; otherwise the bottom would not yet include it.
                sv_root.post(new Runnable() {
                    @Override
                    public void run() {
                        sv_root.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * In-progress state, shown once the band is found and the service is started. The percent view
     * is hidden because updateProgress writes the "%" into tv_progress_value itself.
     */
    private void startUpdate() {
        cpv_progress.setValue(0);

        tv_progress_title.setText(R.string.band_setting_firmware_start_progress_title);
        tv_progress_title.setTextSize(12);
        tv_progress_title.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));
        tv_progress_value.setVisibility(View.VISIBLE);
        tv_progress_percent.setVisibility(View.GONE);
        tv_progress_value.setTextColor(Color.parseColor("#007aff"));
        tv_progress_percent.setTextColor(Color.parseColor("#007aff"));
        tv_progress_percent.setText(" %");

        tv_firmware_description.setText(R.string.band_setting_firmware_start_description);
        tv_firmware_description.setTextColor(ContextCompat.getColor(this, R.color.c_c7c7c7));

        tv_firmware_btn.setText(R.string.band_setting_firmware_start_btn_title);
        tv_firmware_btn.setTextColor(Color.parseColor("#ffffff"));
        tv_firmware_btn.setBackgroundResource(R.drawable.bg_round_rectangle_alpha_blue);
        tv_firmware_btn.setClickable(false);
    }

    /**
     * The float is truncated, not rounded. For example, 57.9 becomes 57, the circle animates to
     * 57, and the text "57%" gets a 50-pixel size only on the final "%" character.
     */
    private void updateProgress(float process) {
        int processInt = (int) process;
        cpv_progress.setValueAnimated(processInt);
        String value = processInt + "%";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(50), value.length() - 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_progress_value.setText("");
        tv_progress_value.append(spannableStringBuilder);
    }

    /**
     * Failure state; the retry button restarts only the scan and reuses the image already
     * downloaded to FIRMWARE_FILE_PATH.
     */
    private void updateFailed() {
        tv_progress_title.setText(R.string.band_setting_firmware_failed_progress_title);
        tv_progress_title.setTextSize(12);
        tv_progress_title.setTextColor(Color.parseColor("#ff0000"));
        tv_progress_value.setTextColor(Color.parseColor("#80c7c7c7"));
        tv_progress_percent.setTextColor(Color.parseColor("#80c7c7c7"));
        tv_progress_percent.setText(" %");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.band_setting_firmware_failed_description));
        // Colours the first 20 characters of the failure text, so that resource string must be at
        // least 20 characters long or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_firmware_description.setText("");
        tv_firmware_description.append(spannableStringBuilder);
        tv_firmware_description.setTextColor(Color.parseColor("#007aff"));

        tv_firmware_btn.setText("업데이트 재시도");
        tv_firmware_btn.setTextColor(Color.parseColor("#ffffff"));
        tv_firmware_btn.setBackgroundResource(R.drawable.bg_round_rectangle_blue);
        tv_firmware_btn.setClickable(true);
        // Replaces the download listener set in setRequireUpdate, so a retry never downloads
        // again. The isScanning guard keeps a running scan from being started twice.
        tv_firmware_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScanning) {
                    isScanning = true;
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                    mHandler.postDelayed(scanTimeout, 5000);
                }
            }
        });
    }

    private void updateSuccess() {
        tv_progress_title.setText(R.string.band_setting_firmware_success_progress_title);
        tv_progress_title.setTextSize(12);
        tv_progress_title.setTextColor(Color.parseColor("#007aff"));
        tv_progress_value.setTextColor(Color.parseColor("#80c7c7c7"));
        tv_progress_percent.setTextColor(Color.parseColor("#80c7c7c7"));
        tv_progress_percent.setText(" %");

        tv_firmware_description.setText(R.string.band_setting_firmware_success_description);
        tv_firmware_description.setTextColor(Color.parseColor("#007aff"));

        tv_firmware_btn.setText(getResources().getString(R.string.confirm));
        tv_firmware_btn.setTextColor(Color.parseColor("#ffffff"));
        tv_firmware_btn.setBackgroundResource(R.drawable.bg_round_rectangle_blue);
        tv_firmware_btn.setClickable(true);
        // Confirm finishes the activity, so onDestroy's cleanup then disconnects the band and
        // deletes the image.
        tv_firmware_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            // Compares with the address from makeMacAddr. BluetoothDevice addresses are upper-case
            // with colons, so both sides must use that form to match.
            if (device.getAddress().equals(mDeviceAddress)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The scan is stopped and the timeout removed before the service starts, so a late
                // timeout cannot mark a running update as failed.
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                isScanning = false;
                mHandler.removeCallbacks(scanTimeout);

                // The service gets the device's name, address and the BluetoothDevice object, plus
                // the image path. Its progress and result come back through
                // DialogBroadcastReceiver.
                final Intent service = new Intent(BandSettingFirmwareActivity.this, NewDfuService.class);
                service.putExtra("com.dalritix.dalritix.cashwear.cashband.EXTRA_DEVICE_NAME", device.getName());
                service.putExtra("com.dalritix.dalritix.cashwear.cashband.EXTRA_DEVICE_ADDRESS", device.getAddress());
                service.putExtra("com.dalritix.dalritix.cashwear.cashband.EXTRA_FILE_PATH", FIRMWARE_FILE_PATH);
                service.putExtra("com.dalritix.dalritix.cashwear.cashband.EXTRA_DEVICE", device);
                startService(service);

                startUpdate();
            }
        }
    };


    /**
     * Runs on the main handler 5000 ms after a scan starts, unless onLeScan finds the band first.
     * It ends the scan and shows the retry state.
     */
    private Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            isScanning = false;
            updateFailed();
        }
    };

    @Override
    public void onClickAppBarBackBtn() {
        // Sends the app bar's back button through onBackPressed, so both back paths behave the
        // same way.
        onBackPressed();
    }

    private void disconnect() {

        // The GATT connection comes from BluetoothGattSingleton, not from this screen; disconnect
        // and close act on whatever connection is stored there.
        BluetoothGatt mBluetoothGatt = BluetoothGattSingleton.getGatt();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            // 페어링 정보가 없으면 숨겨진 refresh()로 gatt 캐시를 비운다
            if (mBluetoothGatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
                try {
                    Method localMethod = mBluetoothGatt.getClass().getMethod("refresh");
                    if (localMethod != null) {
                        boolean isFreshOk = ((Boolean) localMethod.invoke(mBluetoothGatt)).booleanValue();
                        LogUtil.d("Refreshing result: " + isFreshOk);
                    }

                } catch (Exception localException) {

                    LogUtil.e("An exception occurred while refreshing device", localException.toString());
                }

            }
            // close() follows disconnect() to release the GATT client's resources.
            mBluetoothGatt.close();
        }


    }

    /**
     * Tears down in order: scan, then DFU service, then GATT. stopService has no effect if the
     * service was never started.
     */
    private void stopUpdate() {

        if (isScanning) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            isScanning = false;
        }

        Intent service = new Intent(BandSettingFirmwareActivity.this, NewDfuService.class);
        stopService(service);

        disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed first so no service broadcast can reach the views while the rest
        // of the teardown runs.
        unregisterReceiver();
        if (mProgress != null) {
            mProgress.dismiss();
            // Setting this to null also makes a download that finishes later return before it
            // scans.
            mProgress = null;
        }
        stopUpdate();
        deleteFirmwareFile();
    }

    private void deleteFirmwareFile() {
        // Works on the parent folder of the image path. Every file whose name contains ".img" is
        // deleted, not only dalritix.img; for example, "old.img.bak" is removed too.
        String path = new File(FIRMWARE_FILE_PATH).getParent();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                File[] allFiles = file.listFiles();
                // The result of delete() is ignored, so a file that cannot be removed is skipped
                // quietly.
                for (File singleFile : allFiles) {
                    if (singleFile.getName().contains(".img")) {
                        singleFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 펌웨어 업그레이드시
     * broadcast 수신자 정의
     */
    private class DialogBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread for the actions registered in prepareForFirmwareUpgrade.
            // Each action either only logs or moves the screen to its progress, failure or success
            // state.
            String action = intent.getAction();

            if (action.equals("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_DISCONNECT")) {
                CLog.d("onReceive: 연결상태 : " + false + " (CASHBAND_FW_DISCONNECT)");
                // A disconnect after a successful update is expected and ignored. Any other
                // disconnect shows the failure state and tears down the scan, the service and the
                // GATT connection.
                if (!isUpdateSuccess) {
                    updateFailed();
                    stopUpdate();
                }
            } else if (action.equals("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_CONNECT")) {
                CLog.d("onReceive: 연결상태 : " + true + " (CASHBAND_FW_CONNECT)");
            } else if (action.equals("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_OTHER_CONNET_STATUS")) {
                int state = intent.getIntExtra("state", -1);
                CLog.d("onReceive: 연결상태 : " + state + " (CASHBAND_FW_OTHER_CONNET_STATUS)");
            } else if (action.equals("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_BROADCAST_ERROR")) {
                String error = intent.getStringExtra("error");
                CLog.d("onReceive: 펌웨어 에러 : " + error + " (CASHBAND_FW_BROADCAST_ERROR)");
                int errorcode = intent.getIntExtra("errorCode", -2);
                CLog.d("onReceive: 펌웨어 에러코드 : " + errorcode + " (CASHBAND_FW_BROADCAST_ERROR)");
                // Unlike a disconnect, an error broadcast only changes the screen; the service and
                // GATT connection stay as they are.
                updateFailed();
            } else if (action.equals("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_PROGRESS")) {
                int blockCounter = intent.getIntExtra("blockCounter", 0);
                int numberOfBlocks = intent.getIntExtra("numberOfBlocks", 0);
                // For example, blockCounter 30 of numberOfBlocks 120 gives 25.0. A zero count over
                // zero blocks gives NaN, which the int cast in updateProgress turns into 0.
                float process = ((float) blockCounter / (float) numberOfBlocks) * 100;
                CLog.d("onReceive: process : " + process);
                updateProgress(process);
            } else if ("com.dalritix.dalritix.cashwear.cashband.CASHBAND_FW_UPGRADE_COMPLETE".equals(action)) {
                CLog.d("onReceive: 펌웨어 업데이트 완료 : (CASHBAND_FW_UPGRADE_COMPLETE)");
                // The flag is set before the screen changes so that the disconnect that follows
                // completion is not reported as a failure.
                isUpdateSuccess = true;
                updateSuccess();
            }
        }
    }

    /**
     * 맥주소로 만들기
     */
    private String makeMacAddr(String macId) {
        // Reverses the byte order while formatting. For example, "0a1b2c" becomes "2C:1B:0A". The
        // input must have an even length; with an odd length the last pass asks for substring(-1,
        // 1) and throws.
        String getMacId = macId.toUpperCase();
        StringBuilder macBuilder = new StringBuilder();
        StringBuilder tempBuilder = new StringBuilder(getMacId);

        while (tempBuilder.length() != 0) {

            // Each pass takes the last two characters and then deletes them, so the pairs are
            // added from the end of the input towards its start.
            macBuilder.append(tempBuilder.substring(tempBuilder.length() - 2, tempBuilder.length()));
            macBuilder.append(":");
            tempBuilder.delete(tempBuilder.length() - 2, tempBuilder.length());
        }

        if (macBuilder.length() != 0) {
            // Removes the trailing colon left by the last pair; an empty input skips this and
            // returns an empty string.
            macBuilder.delete(macBuilder.length() - 1, macBuilder.length());
        }

        return macBuilder.toString();
    }


}
