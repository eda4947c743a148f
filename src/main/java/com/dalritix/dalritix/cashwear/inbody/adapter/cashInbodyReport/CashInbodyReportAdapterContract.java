/*
 * Declares the record-list setter for a report adapter; the View side declares no methods.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyReport;

import com.dalritix.util.network.model.CashInbodyRecord;

import java.util.ArrayList;

public interface CashInbodyReportAdapterContract {
    interface Model {
        void setRecordData(ArrayList<CashInbodyRecord.Record> recordArrayList);
    }

    interface View {

    }
}
