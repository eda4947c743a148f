package com.dalritix.dalritix.listener;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;

/**
 * Name, height and age are all passed as strings. Parsing them is left to the implementer.
 */
public interface OnCashInbodyHeaderClickListener {
    /**
     * 사용자 정보 수정 클릭 이벤트
     *
     * @param name
     * @param height
     * @param age
     */
    void onUserInfoEdit(String name, String height, String age);

    /**
     * 트레이너
     *
     * @param name
     * @param height
     * @param age
     */
    void onTrainerClick(String name, String height, String age);

    /**
     * 측정결과 확인시 실행되는 함수
     */
    void onMeasureCalc(boolean enableMoney, BodyFatData data);

    /**
     * Counterpart of onMeasureCalc for when only a weight is available and there is no
     * BodyFatData.
     */
    void onNotMeasureCalc(boolean enableMoney, double weight);

    /**
     * 알람 페이지 이동
     */
    void onInbodyAlarm();

    /**
     * 인바디 분석표 세팅
     */
    void onInbodyReport();


    /**
     * 키보드 띄울때(이미지용)
     */
    void showKeyboard();

    /**
     * 키보드 내리기(이미지용)
     */
    void hideKeyboard();

    /**
     * 알림표시용 메소드
     * @param message
     */
    void redNoti(String message);
}
