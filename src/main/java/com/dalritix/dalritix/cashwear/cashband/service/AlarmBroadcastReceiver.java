/*
 * Refreshes the paired wearables on a broadcast, but only when the Bluetooth permission check
 * passes and the user is a cash watch user. If a CashBand address is saved and auto heart is on
 * (it defaults to true), it connects through BluetoothConnectionManager with this receiver as the
 * listener. onSuccess then calls deleteHeartIsSend and deleteSleepIsSend, pulls heart data, time
 * sync, weather and daily steps from the band, and refreshes the CW1 auth time. If a watch 2
 * address is saved, it checks that connection and refreshes the CW2 auth time. Both branches can
 * run on the same broadcast.
 */
package com.dalritix.dalritix.cashwear.cashband.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.model.BandInfo;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.workmanager.Watch2RefreshUtils;

import org.joda.time.DateTime;

public class AlarmBroadcastReceiver extends BroadcastReceiver implements BluetoothConnectionManager.OnConnectionFinishListener {

    /**
     * Set in onReceive and read later by the connection callback, so onSuccess relies on onReceive
     * having run first on this instance.
     */
    private Context mContext;
    private BandDBHelper mDBHelper;

    private SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PermissionUtils.INSTANCE.isGrantedOver12(context, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS()))
            return;

        if (!Utils.isCashWatchUser())
            return;

        mContext = context;

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isAutoHeart = pref.getBoolean("CASHBAND_SETTING_SELECT_AUTO_HEART", true);

        String cashBandMac = pref.getString("CASHBAND_MAC", null);
        String cashWatch2Mac = pref.getString("CASHWATCH2_MAC_ADDRESS", null);

        // An empty or missing CashBand address skips the band entirely, and so does turning auto
        // heart off.
        if (!TextUtils.isEmpty(cashBandMac) && isAutoHeart) {
            BluetoothConnectionManager connectionManager = new BluetoothConnectionManager(mContext);
            connectionManager.connect(this);
        }

        if (!TextUtils.isEmpty(cashWatch2Mac)) {
            startRefreshAuthTime(mContext);
        }
    }

    @Override
    public void onSuccess(final CashBandManager mWristBandManager) {
        // Created here and captured by the daily-data callback below, which runs after this method
        // returns.
        mDBHelper = new BandDBHelper(mContext, null, BandDBHelper.DB_VERSION);
        mDBHelper.deleteHeartIsSend();
        mDBHelper.deleteSleepIsSend();
        mWristBandManager.updateHeartData();
        mWristBandManager.getBandTimeSync();
        mWristBandManager.setWeather();

        mWristBandManager.getDailyData(new CashBandManager.OnRefreshFinishListener() {
            @Override
            public void onSuccess(BandInfo bandInfo) {
                // The step count is stamped with the time the callback fires, not the time the
                // band measured it.
                mDBHelper.insertStep(bandInfo.steps, new DateTime());
            }
        });

        CashBandAuthUtil.getInstance().refreshAuthTime(mContext, "CW1");
    }

    /**
     * A failed band connection is ignored: nothing is retried and the CW1 auth time is not
     * refreshed.
     */
    @Override
    public void onFailed(int error) {
    }

    // watch 2
    private void startRefreshAuthTime(Context context) {
        // Refreshes the CW2 auth time only once the connection check reports success; a failure
        // only prints its code.
        Watch2RefreshUtils.checkWatch2Connected(context, new CashWatch2BluetoothManager.ConnectListener() {
            @Override
            public void onSuccess() {
                CashBandAuthUtil.getInstance().refreshAuthTime(context, "CW2");
            }

            @Override
            public void onFail(int error) {
                Watch2RefreshUtils.printFailCode(error);
            }
        });
    }
}
