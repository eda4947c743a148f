/*
 * Defines the two sides of the inbody screen: the View that the presenter drives to show user
 * sync, BMI, advice, analysis layouts, mission notices, stamps and errors, and the Presenter that
 * the screen calls to hand over its view and mission adapter, sync the scale user, load home data
 * and submit a reading.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyMain;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.User;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyMission.CashInbodyMissionAdapterContract;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;

public interface CashInbodyContract {

    interface View {

        void syncUserInfo(User user);

        void pauseWeightAnimation();

        void showSmallAnalysisLayout();
        void showAllAnalysisLayout();

        void setAdviceData(double bmi, CashInbodyMeasureData.MeasureData data);
        void showUserBmi(double bmi);

        void showErrorView();

        void showMissionClearList(CashInbodyHomeData.HomeData data);

        void onUnregisterExe();

        /**
         * The presenter calls one of these three when the completed mission count reaches 10, 20
         * or 30 respectively.
         */
        void showOneStageMissionNoti();
        void showTwoStageMissionNoti();
        void showThreeStageMissionNoti();

        void showStampDialog(String missionCount);
    }

    interface Presenter {
        void attachView(View view);

        void setAdapterView(CashInbodyMissionAdapterContract.View view);
        void setAdapterModel(CashInbodyMissionAdapterContract.Model model);

        void directUserSync(String age, String gender, String height);
        void delayUserSync(String age, String gender, String height);

        void getHomeData();

        /**
         * Sets whether the next putBodyData call is sent as a full measured record or as a
         * BMI-only entry.
         */
        void isMeasure(boolean flag);

        void putBodyData(double weight, double height, int age, String gender, BodyFatData data);
    }
}
