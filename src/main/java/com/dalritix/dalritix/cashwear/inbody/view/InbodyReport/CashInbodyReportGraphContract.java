/*
 * Defines the calls between the monthly chart screen and its presenter. After getInbodyRecordList,
 * the view reacts only to updateList or failResult. The activity calls initLineEntryData with the
 * month's day count before asking getLineEntryData for each chart type, and getDetailData supplies
 * the detail screen's list.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphDetailInfo;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphInfo;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

import org.joda.time.DateTime;

public interface CashInbodyReportGraphContract {
    interface View {
        void updateList();
        void failResult();
    }

    interface Presenter {
        void attachView(View view);

        String getContentStandard();
        ArrayList<InbodyGraphInfo> initTypeList();

        void getInbodyRecordList(String yearMonth);

        void initLineEntryData(int size);
        ArrayList<Entry> getLineEntryData(int type, float gridMaxValue, DateTime currentDateTime);

        ArrayList<InbodyGraphDetailInfo> getDetailData(int type, InbodyGraphInfo info);
    }
}
