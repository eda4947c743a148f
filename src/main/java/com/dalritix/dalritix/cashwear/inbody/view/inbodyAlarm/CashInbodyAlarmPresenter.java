package com.dalritix.dalritix.cashwear.inbody.view.inbodyAlarm;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm.CashInbodyAlarmAdapterContract;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.model.CashInbodyAlarm;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the alarm list and edit state. Every change is pushed to the adapter and sent to the
 * server as the whole list.
 */
public class CashInbodyAlarmPresenter implements CashInbodyAlarmContract.Presenter {

    // [START Declare]
    private CashInbodyAlarmContract.View mView;
    private CashInbodyAlarmAdapterContract.View mAdapterView;
    private CashInbodyAlarmAdapterContract.Model mAdapterModel;

    // [START var]
    private boolean mIsEdit = false; // appBar topMenu의 편집/완료 상태를 판단하여 아이템 delete check 중첩 선택 판단여부
    private CashInbodyRepo mCashInbodyRepo = CashInbodyRepo.getInstance();
    private ArrayList<CashInbodyAlarm.Result> mAlarmList = new ArrayList<>();
    private Gson mGson = new Gson();


    @Override
    public void attachView(CashInbodyAlarmContract.View view) {
        mView = view;
    }

    /**
     * [1] Alarm data load
     * 리스트 정보들 로딩
     */
    @Override
    public void loadAlarmData() {
        mCashInbodyRepo.getAlarm(new CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyAlarm.Result> responseData) {
                // 데이터 update
                mAlarmList = responseData;

                mView.hideEmptyView();
                mView.topMenuSetEdit();
                mAdapterModel.setDataList(mAlarmList);
            }

            @Override
            public void onFailed() {
                // A failed load shows the empty view and hides the menu.
                mView.showEmptyView();
                mView.topMenuSetHide();
            }
        });
    }

    /**
     * [4] recyclerView List item insert
     * : 알림 설정
     * -> 현재 데이터 모델에 해당 data insert, 서버에도 data insert
     * checkValue = true
     * 클라이언트에서 생성되는 alarmId는 hour & minute 을 붙인 값
     * @param hour
     * @param minute
     */
    @Override
    public void insertAlarm(String hour, String minute) {
        // The id is the two strings joined and parsed, e.g. "07" + "30" → "0730" → 730.
        // Non-numeric input throws NumberFormatException.
        int alarmId = Integer.parseInt(hour + minute);

        // 현재 데이터 모델에 insert
        CashInbodyAlarm cashInbodyAlarm = new CashInbodyAlarm();
        CashInbodyAlarm.Result dataModel = cashInbodyAlarm.getAlarm();
        dataModel.setTimeHour(hour);
        dataModel.setTimeMinute(minute);
        dataModel.setAlarmId(alarmId);
        dataModel.setOnOff(true);
        dataModel.setDelete(false);

        // The entry is added locally and registered before the server save. Nothing here limits
        // the count.
        mAlarmList.add(dataModel);
        mAdapterModel.setDataList(mAlarmList);

        // 알림 설정 처리
        mView.registerAlarm(alarmId, hour, minute);

        // view update
        mView.topMenuSetEdit();
        mView.hideEmptyView();

        // 서버에도 저장
        saveAlarm();
    }

    /**
     * [3] Alarm item delete listener
     * @param isDelete : 삭제 체크 여부
     * @param alarmId : 삭제할 Item 을 구별하기 위해 생성된 alarmId
     */
    @Override
    public void checkDeleteAlarm(boolean isDelete, int alarmId) {
        // notify 없는 데이터 변경
        for (int i = 0; i < mAlarmList.size(); i++) {
            // No break: every entry with this id gets the flag. No adapter notify happens here.
            if (mAlarmList.get(i).getAlarmId() == alarmId) {
                mAlarmList.get(i).setDelete(isDelete);
            }
        }
    }

    /**
     * [2] Alarm on / off listener
     * @param alarmId
     * @param isOnOff
     */
    @Override
    public void switchAlarm(int alarmId, boolean isOnOff) {
        // Fetches the list from the server again before applying the toggle. The toggle is
        // applied to the local list, so delete marks are kept.
        mCashInbodyRepo.getAlarm(new CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyAlarm.Result> responseData) {
                // isOnOff 업데이트
                for (CashInbodyAlarm.Result result: mAlarmList) {
                    if (alarmId == result.getAlarmId()) {
                        result.setOnOff(isOnOff);
                    }
                }

                // Wraps the updated list so the whole list is sent back.
                CashInbodyAlarm list = new CashInbodyAlarm();
                list.setResult(mAlarmList);
                mAdapterModel.setDataList(mAlarmList);

                // 서버에 업데이트
                mCashInbodyRepo.setAlarm(list);
            }

            // On failure the toggle is still applied to the local list and saved.
            @Override
            public void onFailed() {
                for (CashInbodyAlarm.Result result: mAlarmList) {
                    if (alarmId == result.getAlarmId()) {
                        result.setOnOff(isOnOff);
                    }
                }
                saveAlarm();
            }
        });

    }


    @Override
    public void setOnAdapterView(CashInbodyAlarmAdapterContract.View mAdapterView) {
        this.mAdapterView = mAdapterView;
    }

    @Override
    public void setOnAdapterModel(CashInbodyAlarmAdapterContract.Model mAdapterModel) {
        this.mAdapterModel = mAdapterModel;
    }

    /**
     * [차일드 삭제] 토탈 메뉴바 편집/완료 상태 클릭 리스너
     * 완료 클릭 시 해당 체크된 아이템 삭제 처리
     *
     * 편집(default) -> 완료 -> 삭제(완료 상태일 때 삭제 처리) -> 편집...
     */
    @Override
    public void onClickAppBarMenu() {
        //  flag가 완료일 때 클릭
        mIsEdit = !mIsEdit;
        // The adapter gets the new flag before the menu label changes.
        mAdapterModel.setEditFlag(mIsEdit);

        if (mIsEdit) {
            mView.topMenuSetDelete();
        }
        // flag가 편집일 때 클릭
        else {
            // 아이템이 존재하는 경우에만 처리
            if (!mAlarmList.isEmpty()) {
                mView.topMenuSetEdit();

                // model -> 데이터 삭제
                deleteAlarms();
            }
        }
    }

    /**
     * [ItemDelete] 차일드 삭제하기 위한 페어런트 삭제 처리
     */
    private void deleteAlarms() {
        // alarmId & delete flag 체크
        for (Iterator<CashInbodyAlarm.Result> iterator = mAlarmList.iterator(); iterator.hasNext();) {
            CashInbodyAlarm.Result data = iterator.next();

            boolean isDelete = data.isDelete();
            int alarmId = data.getAlarmId();

            // 해당 페어런트 데이터의 삭제 플래그가 true 일 때
            if (isDelete) {
                // 해당 데이터에 대한 알림 해지 처리
                mView.unRegisterAlarm(alarmId);

                // model -> 데이터 삭제
                iterator.remove();
            }
        }

        // update
        mAdapterModel.setDataList(mAlarmList);
        // After the last item is removed, show the empty view and hide the menu.
        if (mAlarmList.size() == 0) {
            mView.showEmptyView();
            mView.topMenuSetHide();
        }

        // 서버에도 update
        saveAlarm();
    }

    /**
     * [Alarm 추가하기 클릭] 리스너
     * 알림 등록 개수 체크
     * 여기서 등록 개수는 3개로 제한 (for CashInBody)
     */
    @Override
    public void onClickAddAlarm() {
        // 3개 이상 등록 시 안내 애니메이션 timer 처리
        if (isAlarmCountMax()) {
            mView.showAlarmCountMaxAnim();
        } else {
            mView.showAlarmDialog();
        }
    }

    /**
     * 알림 3개 초과 클릭 체크
     */
    private boolean isAlarmCountMax() {
        // Exactly three entries block adding. Only onClickAddAlarm checks this.
        return mAlarmList.size() == 3;
    }

    /**
     * 데이터 서버 반영
     */
    private void saveAlarm() {
        // Sends the whole current list, not just the changed entry.
        CashInbodyAlarm list = new CashInbodyAlarm();
        list.setResult(mAlarmList);
        mCashInbodyRepo.setAlarm(list);
    }

}
