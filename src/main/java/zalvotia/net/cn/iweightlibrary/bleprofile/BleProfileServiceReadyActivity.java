/*
 * Base activity for a Bluetooth LE scale client. It binds to WBYService and registers an in-app
 * broadcast receiver that turns the service's broadcast actions into abstract callbacks for
 * weight, body fat, settings, results, errors and connection state. It also reports Wi-Fi and
 * cellular availability through a network callback, and runs LE scans whose hits are filtered by
 * ZalvotiaBleConfig before reaching getZalvotiaDevice. Binding and receiver registration happen in
 * onCreate and are undone in onDestroy; addRegister and deleteRegister repeat that pair for manual
 * attach and detach. mService is the shared state: it is set when the service connects and cleared
 * on unbind, on a disconnect broadcast or when the service is lost.
 */
package zalvotia.net.cn.iweightlibrary.bleprofile;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig;
import zalvotia.net.cn.iweightlibrary.wby.WBYService;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Subclasses pick the binder type E and implement the abstract callbacks; this class only routes
 * events to them.
 */
public abstract class BleProfileServiceReadyActivity<E extends WBYService.WBYBinder> extends AppCompatActivity {

    private static final String TAG = "BleProfileServiceReadyActivity";
    /**
     * Request code passed to startActivityForResult by showBLEDialog, so a subclass can recognise
     * the enable-Bluetooth answer in onActivityResult.
     */
    protected static final int REQUEST_ENABLE_BT = 2;
    /**
     * Set by startScan and cleared by stopScan, so repeated calls neither start a second scan nor
     * stop one that isn't running.
     */
    private boolean mIsScanning = false;
    /**
     * Manager类在系统中提供蓝牙服务
     */
    private android.bluetooth.BluetoothManager bluetoothManager = null;
    /**
     * 代表本机的蓝牙适配器
     */
    private android.bluetooth.BluetoothAdapter adapter = null;

    /**
     * Bound service binder, or null while unbound; every use here checks it for null first.
     */
    private E mService;

    /**
     * Obtained in onCreate, which runs before onStart, so the network callback can always be
     * registered in onStart.
     */
    private ConnectivityManager mConnectivityManager;

    protected abstract void onServiceBinded(final E binder);

    protected abstract void onServiceUnbinded();

    protected abstract void networkOn();

    protected abstract void networkOff();

    protected abstract void bleOn();

    protected abstract void bleOff();

    /**
     * Acts only on STATE_OFF: it drops the device connection if a service is bound, ends any scan,
     * then calls bleOff. Other states, and the -1 default for a missing extra, are ignored.
     */
    protected void bluetoothStateChanged(int state){
        if (state == BluetoothAdapter.STATE_OFF) {
            if(mService != null)
                mService.disconnect();
            stopScan();
            bleOff();
        }
    }

    protected void onStateChanged(String address, final int state) {
        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Called when connect status changed
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            // Only a disconnect unbinds. unbindService throws IllegalArgumentException when
            // nothing is bound, for example on a second disconnect broadcast; that is swallowed,
            // and mService is cleared and onServiceUnbinded called only when the unbind succeeded.
            try{
                unbindService(mServiceConnection);
                mService = null;
                onServiceUnbinded();
            } catch (IllegalArgumentException e){}
        }
    }

    protected abstract void onError(final String message, final int errorCode);


    protected abstract void onGetWeightData(WeightData weightData);

    protected abstract void onGetSettingStatus(int settingStatus);

    protected abstract void onGetResult(int user_index, String result);

    protected abstract void onGetFatData(boolean is_fat_history, BodyFatData bodyFatData);

    /**
     * Maps each received action to one callback, reading that action's extras; a missing int extra
     * arrives as -1, a missing boolean as false and a missing object as null.
     */
    private BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing EXTRA_STATE gives -1, which bluetoothStateChanged treats as a no-op
                // because it is not STATE_OFF.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                bluetoothStateChanged(state);
            } else if ("zalvotia.net.cn.fatscale.action.CONNECT_STATE_CHANGED".equals(action)) {
                final int state = intent.getIntExtra("zalvotia.net.cn.fatscale.extra.CONNECT_STATE", -1);
                final String deviceAddress = intent.getStringExtra("zalvotia.net.cn.fatscale.extra.DEVICE_ADDRESS");
                onStateChanged(deviceAddress, state);
            } else if ("zalvotia.net.cn.fatscale.action.CONNECT_ERROR".equals(action)) {
                final String message = intent.getStringExtra("zalvotia.net.cn.fatscale.extra.ERROR_MSG");
                final int errorCode = intent.getIntExtra("zalvotia.net.cn.fatscale.extra.ERROR_CODE", -1);
                onError(message, errorCode);
            } else if ("zalvotia.net.cn.fatscale.action.WEIGHT_DATA".equals(action)) {
                // The cast assumes the service put a WeightData under this key; if the extra is
                // absent the callback receives null.
                final WeightData weightData = (WeightData) intent.getSerializableExtra("zalvotia.net.cn.fatscale.extra.WEIGHT_DATA");
                onGetWeightData(weightData);
            } else if ("zalvotia.net.cn.fatscale.action.SETTING_STATUS_CHANGED".equals(action)) {
                final int settingStatus = intent.getIntExtra("zalvotia.net.cn.fatscale.extra.SETTING_STATUS", -1);
                onGetSettingStatus(settingStatus);
            } else if ("zalvotia.net.cn.fatscale.action.RESULT_CHANGED".equals(action)) {
                final int user_index = intent.getIntExtra("zalvotia.net.cn.fatscale.extra.RESULT_INDEX", -1);
                final String result = intent.getStringExtra("zalvotia.net.cn.fatscale.extra.RESULT");
                onGetResult(user_index, result);
            } else if ("zalvotia.net.cn.fatscale.action.FAT_DATA".equals(action)) {
                final boolean is_fat_history = intent.getBooleanExtra("zalvotia.net.cn.fatscale.extra.IS_HISTORY", false);
                final BodyFatData bodyFatData = (BodyFatData) intent.getSerializableExtra("zalvotia.net.cn.fatscale.extra.FAT_DATA");
                onGetFatData(is_fat_history, bodyFatData);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.d("onStateChanged", "ACTION_DISCOVERY_STARTED --- ");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.d("onStateChanged", "ACTION_DISCOVERY_FINISHED --- ");
                // When discovery finishes, the adapter's current on or off state is re-reported
                // through bleOn or bleOff.
                if (isBLEEnabled()) {
                    bleOn();
                } else {
                    bleOff();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitialize();
        // Flags 0 means no BIND_AUTO_CREATE, so this does not create the service;
        // onServiceConnected fires only once something starts it, such as startConnect.
        bindService(new Intent(this, WBYService.class), mServiceConnection, 0); // We bind the service here to get notified when it is created and to be able to send the commands.
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver, so the
        // service's actions must be sent within the app.
        ContextCompat.registerReceiver(this,
                mCommonBroadcastReceiver, makeIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every onStart and unregistered on every onStop, so the callback is active
        // only while the activity is started and is never registered twice.
        initNetworkCallback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Unregistering a callback that isn't registered throws; this is caught so onStop
            // cannot fail.
            mConnectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The system calls onAvailable and onLost once per matching network, so networkOn or
     * networkOff can run several times, and networkOff can run while another matching network is
     * still up.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            networkOn();
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            networkOff();
        }
    };

    private void initNetworkCallback() {
        // Two transport types make the request match a network that has either Wi-Fi or cellular
        // transport.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        mConnectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * This method should initialize all views, set listeners etc. It is called from {@link #onCreate(Bundle)} method.
     */
    protected void onInitialize() {
        // Caches the adapter that startScan and stopScan use; an override that skips super leaves
        // adapter null.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(mCommonBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same teardown as deleteRegister; the IllegalArgumentException case covers an activity
        // whose binding was already dropped by a disconnect broadcast.
        try {
            unbindService(mServiceConnection);
            mService = null;
            onServiceUnbinded();
        } catch (IllegalArgumentException e){}

    }

    /**
     * Lists every action the receiver is registered for; an action missing here never reaches
     * onReceive.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.CONNECT_STATE_CHANGED");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.CONNECT_ERROR");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.WEIGHT_DATA");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.SETTING_STATUS_CHANGED");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.RESULT_CHANGED");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.FAT_DATA");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.AUTH_DATA");
        intentFilter.addAction("zalvotia.net.cn.fatscale.action.DID");
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return intentFilter;
    }

    /**
     * Call this method to connect to the device
     *
     */
    public void startConnect(String address) {
        // Scanning is stopped before connecting. startService passes the address and keeps the
        // service running on its own, and bindService, with flags 0, then delivers the binder once
        // the service exists.
        stopScan();
        final Intent bleIntent = new Intent(this, WBYService.class);
        bleIntent.putExtra("zalvotia.net.cn.fatscale.extra.DEVICE_ADDRESS", address);
        startService(bleIntent);
        bindService(bleIntent, mServiceConnection, 0);
    }

    /**
     * This method returns <code>true</code> if both service is bound and the device is in connected state (it may not be ready yet, but the connection status is CONNECTED).
     * @return true if device is connected to the sensor, false otherwise
     */
    protected boolean isDeviceConnected() {
        // Needs both a bound binder and the binder's own connected flag; with no binder it returns
        // false without calling the service.
        return mService != null && mService.isConnected();
    }

    /**
     * This method returns <code>true</code> when device supports Bluetooth Low Energy feature
     * @return true if current device has BLE support
     */
    protected boolean ensureBLESupported() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Returns true when Bluetooth adapter is enabled
     * @return true if BT is enabled, false otherwise
     */
    protected boolean isBLEEnabled() {
        // Reads the adapter from the system each time instead of the cached field, so it works
        // even if onInitialize has not run.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to enable Bluetooth.
     */
    protected void showBLEDialog() {
        final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * Starts scanning
     */
    @SuppressWarnings("unused")
    protected void startScan() {
        // With Bluetooth off, no scan starts and the user is asked to enable it; the caller must
        // call startScan again after the result arrives.
        if (isBLEEnabled()) {
            // Start scanning only if not already scanning
            if (!mIsScanning) {

                adapter.startLeScan(mLEScanCallback);
                mIsScanning = true;
            }
        } else {
            showBLEDialog();
        }

    }

    /**
     * Cancels the scanning.
     */
    @SuppressWarnings("unused")
    protected void stopScan() {
        // The flag is cleared even when adapter is null, so the next startScan is not blocked.
        if (mIsScanning) {

            if (adapter != null)
                adapter.stopLeScan(mLEScanCallback);

            mIsScanning = false;
        }

    }

    private final android.bluetooth.BluetoothAdapter.LeScanCallback mLEScanCallback = new android.bluetooth.BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // isZalvotiaDevice returns Integer.MIN_VALUE for a scan record that does not match;
            // only matching devices are passed on, with their RSSI and device type.
            if (device != null) {
                int deviceType = ZalvotiaBleConfig.isZalvotiaDevice(scanRecord);
                if (deviceType != Integer.MIN_VALUE) {
                    getZalvotiaDevice(device, rssi, deviceType);
                }
            }
        }
    };

    protected abstract void getZalvotiaDevice(BluetoothDevice device, int rssi, int deviceType);

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // Notify the activity that the service has been bound.
            final E binder = mService = (E) service;
            onServiceBinded(binder);
            // The device may already be connected
            if (binder.isConnected()) {
                // The value 1 is not STATE_DISCONNECTED, so the base onStateChanged keeps the
                // binding; a subclass override receives it with the device address.
                onStateChanged(binder.getDeviceAddress(), 1);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Called when the service process is lost, not on a normal unbind; the reference is
            // dropped so isDeviceConnected returns false.
            mService = null;
            onServiceUnbinded();
        }
    };

    public void addRegister() {
        // Repeats the binding and receiver registration from onCreate, pairing with
        // deleteRegister.
        bindService(new Intent(this, WBYService.class), mServiceConnection, 0); // We bind the service here to get notified when it is created and to be able to send the commands.

        ContextCompat.registerReceiver(this, mCommonBroadcastReceiver, makeIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void deleteRegister() {
        try {
            unregisterReceiver(mCommonBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mirrors onDestroy: the receiver is unregistered first, then the binding is released and
        // subclasses are told the service is gone.
        try {
            unbindService(mServiceConnection);
            mService = null;
            onServiceUnbinded();
        } catch (IllegalArgumentException e){}
    }
}
