/*
 * Keeps scanned devices in a list keyed by address and passes new matches to the adapter. A
 * delayed main-thread check switches the view to not-found if the adapter is still empty after ten
 * seconds. attachView and setAdapterModel must run before setDeviceData or deviceDataCheck,
 * because both use those references without null checks.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyConnect;

import android.os.Handler;
import android.os.Looper;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList.CashInbodySearchContract;
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.ExtendedBluetoothDevice;

import java.util.ArrayList;

public class CashInbodyConnectPresenter implements CashInbodyConnectContract.Presenter {

    /**
     * One comparator is reused for every lookup by setting its address just before indexOf.
     */
    private final ExtendedBluetoothDevice.AddressComparator mComparator = new ExtendedBluetoothDevice.AddressComparator();
    private ArrayList<ExtendedBluetoothDevice> mDeviceLists = new ArrayList<>();

    private CashInbodyConnectContract.View mView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CashInbodySearchContract.Model mAdapterModel;
    private CashInbodySearchContract.View mAdapterView;

    @Override
    public void attachView(CashInbodyConnectContract.View view) {
        mView = view;
    }

    @Override
    public void setDeviceData(ExtendedBluetoothDevice deviceInfo) {
        mComparator.address = deviceInfo.device.getAddress();
        int indexOf = mDeviceLists.indexOf(mComparator);
        // A known address only updates signal strength, name and flag in place; the adapter is not
        // handed the list again.
        if (indexOf >= 0) {
            ExtendedBluetoothDevice previousInfo = mDeviceLists.get(indexOf);
            previousInfo.rssi = deviceInfo.rssi;
            previousInfo.name = deviceInfo.name;
            previousInfo.flag = deviceInfo.flag;
        } else {
            // A new address joins the list only when its advertised name equals this literal.
            // Other devices are dropped, and so are their later scan hits.
            if ("CASHINBODY".equals(deviceInfo.device.getName())) {
                mDeviceLists.add(deviceInfo);
                mAdapterModel.setListData(mDeviceLists);
            }
        }
    }

    @Override
    public void setAdapterModel(CashInbodySearchContract.Model adapterModel) {
        mAdapterModel = adapterModel;
    }

    @Override
    public void setAdapterView(CashInbodySearchContract.View adapterView) {
        mAdapterView = adapterView;
    }

    @Override
    public void deviceDataCheck() {
        // Each call posts a ten-second check on the main thread. Any earlier pending check is
        // cancelled first, so only the latest search's check can fire.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check counts the adapter's items rather than mDeviceLists.
                if (mAdapterModel.deviceListSize() == 0) {
                    mView.startNotFoundAnim();
                }
            }
        }, 10000); //딜레이 타임 조절
    }
}
