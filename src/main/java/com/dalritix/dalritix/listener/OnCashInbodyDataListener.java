package com.dalritix.dalritix.listener;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;

import com.dalritix.util.network.model.CashInbodyMeasureData;

/**
 * Scale data arrives through two paths: a bare weight, or a full BodyFatData.
 */
public interface OnCashInbodyDataListener {
    /**
     * Weight-only reading. setFatData carries the full measurement instead.
     */
    void setWeight(double weight);

    void setFatData(BodyFatData fatData);

    /**
     * 일반체중계 진입시 실행되는 함수
     */
    void connectNoti();

    /**
     * 일반체중계 이탈시 실행되는 함수
     */
    void disConnectNoti();

    /**
     * 유저 성별, 키, 나이 정보 세팅
     *
     * @param gender
     * @param height
     * @param age
     */
    void setUserData(String gender, String height, String age);

    /**
     * 인바디컨디션 페이지 데이터 설정
     *
     * @param measureData
     */
    void setAdviceData(CashInbodyMeasureData.MeasureData measureData);
}
