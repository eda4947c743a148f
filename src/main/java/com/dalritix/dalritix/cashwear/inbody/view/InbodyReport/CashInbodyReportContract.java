/*
 * Declares the calls between a month-based record report screen and its presenter: the presenter
 * receives the screen, the list adapter's view and its model, then loads records for a year-month
 * string and drives the screen's refresh state, last-date text and empty view.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyReport.CashInbodyReportAdapterContract;

public interface CashInbodyReportContract {
    interface View {
        void isRefresh(boolean isRefresh);
        void setLastDate(String yearMonth);
        void showEmptyView();
        void hideEmptyView();
    }

    interface Presenter {
        void attachView(View view);
        void setAdapterView(CashInbodyReportAdapterContract.View mView);
        void setAdapterModel(CashInbodyReportAdapterContract.Model mAdapterModel);

        void getInbodyRecordList(String yearMonth);
    }
}
