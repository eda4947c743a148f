/*
 * Pairs the connect screen with its presenter. The view offers two layout switches the presenter
 * can trigger. The presenter accepts scanned devices, the list adapter in its model and view
 * roles, and requests to start the empty-result check.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyConnect;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList.CashInbodySearchContract;
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.ExtendedBluetoothDevice;

public interface CashInbodyConnectContract {

    interface View{
        void startNotFoundAnim();
        void startSearchAnim();
    }

    interface Presenter{

        void attachView(View view);

        //ZalvotiaBluetooth setDeviceData 호출
        void setDeviceData(ExtendedBluetoothDevice device);

        void setAdapterModel(CashInbodySearchContract.Model adapterModel);

        void setAdapterView(CashInbodySearchContract.View adapterView);

        //검색 데이터 체크
        void deviceDataCheck();

    }

}
