/*
 * Loads inbody records for a date from the shared repository and builds one growing list. Each
 * successful response is appended to that list. The whole list is then handed to the adapter
 * model, and the view gets the last record's date. The empty view is toggled only by the first
 * successful response. attachView and setAdapterModel must be called before getInbodyRecordList,
 * because the success callback uses mView and mAdapterModel directly.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyReport.CashInbodyReportAdapterContract;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.model.CashInbodyRecord;

import java.util.ArrayList;

public class CashInbodyReportPresenter implements CashInbodyReportContract.Presenter {

    /**
     * Becomes false only after a successful response. A failed or errored first call leaves it
     * true, so the next success still decides the empty view.
     */
    private boolean isfirstRequest = true;                              // 첫 요청여부
    private CashInbodyReportAdapterContract.View mAdapterView;         // 인바디 리포트 어댑터뷰
    private CashInbodyReportAdapterContract.Model mAdapterModel;       // 인바디 리포트 어댑터 모델
    private CashInbodyReportContract.View mView;                        // 인바디 리포트 뷰
    private CashInbodyRepo mCashInbodyRepo = CashInbodyRepo.getInstance();
    /**
     * Nothing in this class clears it, so records from every successful call pile up in arrival
     * order.
     */
    private ArrayList<CashInbodyRecord.Record> mRecordLists =  new ArrayList<>();   // 레코드 리스트
    /**
     * Kept equal to mRecordLists.size() by insertRecordLists. It is read afterwards to find the
     * last record.
     */
    private int mTotalCount;                                            // 총 카운트

    @Override
    public void attachView(CashInbodyReportContract.View view) {
        this.mView = view;
    }

    @Override
    public void setAdapterView(CashInbodyReportAdapterContract.View adapterView) {
        this.mAdapterView = adapterView;

    }

    @Override
    public void setAdapterModel(CashInbodyReportAdapterContract.Model adapterModel) {
        this.mAdapterModel = adapterModel;

    }

    @Override
    public void getInbodyRecordList(String date) {
        mCashInbodyRepo.getRecordList(DalriTixApp.token, date, new CallbackListener<ArrayList<CashInbodyRecord.Record>>(){
            @Override
            public void onSuccess(ArrayList<CashInbodyRecord.Record> data) {
                mView.isRefresh(true);   // 새로고침 true
                mAdapterModel.setRecordData(insertRecordLists(data));
                // With 3 records in total this sends the date of index 2. With none it sends null
                // instead of indexing -1.
                mView.setLastDate(mTotalCount == 0 ? null : mRecordLists.get(mTotalCount -1).getDate());
                // This must run before isfirstRequest is cleared on the next line. Otherwise the
                // first response would skip the empty check.
                checkEmptyResult();
                isfirstRequest = false;
            }

            @Override
            public void onFailed() {
                // Failures and errors go only to the base listener. The view, adapter and list are
                // left as they were.
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    // 리스트 추가
    private ArrayList<CashInbodyRecord.Record> insertRecordLists(ArrayList<CashInbodyRecord.Record> recordLists){
        // New records go after the existing ones. The returned object is the accumulated list
        // itself, not just this response.
        for (CashInbodyRecord.Record record :  recordLists) {
            mRecordLists.add(record);
        }
        mTotalCount = mRecordLists.size();

        return mRecordLists;
    }

    // 비어있음 체크
    private void checkEmptyResult(){
        // Later responses never change empty-view visibility, even if they add nothing.
        if(!isfirstRequest)
            return;

        if(mRecordLists.size() > 0){
            mView.hideEmptyView();
        }else{
            mView.showEmptyView();
        }
    }
}
