/*
 * Defines the contract between the alarm screen and its presenter. The View side covers UI changes
 * and alarm registration. The Presenter side takes user actions; attachView and both adapter
 * setters must be called before the other methods, which use those references.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyAlarm;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm.CashInbodyAlarmAdapterContract;

public interface CashInbodyAlarmContract {
    interface View {
        // [top menu]
        void topMenuSetEdit();
        void topMenuSetDelete();
        void topMenuSetHide();

        // [Alarms count max 3]
        void showAlarmCountMaxAnim();
        void unRegisterAlarm(int alarmId);
        /**
         * The alarm id is the hour and minute strings joined and parsed as an int. The same id is
         * needed later to unregister.
         */
        void registerAlarm(int alarmId, String hour, String minute);

        // [Empty View]
        void showEmptyView();
        void hideEmptyView();

        void showAlarmDialog();
    }

    interface Presenter {
        void attachView(CashInbodyAlarmContract.View view);
        void loadAlarmData();
        void checkDeleteAlarm(boolean isDelete, int alarmId);
        void switchAlarm(int alarmId, boolean isOnOff);
        void insertAlarm(String hour, String minute);
        void setOnAdapterView(CashInbodyAlarmAdapterContract.View mAdapterView);
        void setOnAdapterModel(CashInbodyAlarmAdapterContract.Model mAdapterModel);
        /**
         * Enters or leaves edit mode. Leaving edit mode deletes the checked alarms when the list
         * is not empty.
         */
        void onClickAppBarMenu();
        void onClickAddAlarm();
    }
}
