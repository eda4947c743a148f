/*
 * Defines the two roles the device search list adapter fills: an empty view side, and a model side
 * that takes a device list and reports how many it holds.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList;

import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.ExtendedBluetoothDevice;

import java.util.ArrayList;

public interface CashInbodySearchContract {

    interface View {

    }

    interface Model {
        void setListData(ArrayList<ExtendedBluetoothDevice> listData);
        int deviceListSize();
    }
}
