/*
 * Defines the two-way contract for the main screen: the presenter loads user, step, quiz, notice,
 * version and ad data and reports results only through the View methods, after attachView has
 * given it a View.
 */
package com.dalritix.dalritix.view.main;

import android.content.Context;

import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.util.network.model.NoticeMain;

import java.util.ArrayList;

public interface MainContract {

    /**
     * Implemented by the screen; each method is a UI action the presenter triggers, often from
     * inside a network callback.
     */
    interface View {

        void subscribeToTopic(String topic);

        void unsubscribeFromTopic(String topic);

        void changeLiveBroadcastMenu();

        void setViewPagerPage(int position);

        void onInputBridgeMenu(boolean inputBridge);

        void isFirstLunch();

        void showCashDealFreeCouponTooltip(boolean couponArrivalTooltipVisibility);

        void showVersionUpdateDialog(boolean isForce);

        void setAdBanner(ArrayList<MediationBannerView.AdType> list, int refresh);

        void showInduceReviewDialog();

        /**
         * Receives the notice list exactly as the notice request returned it.
         */
        void showNoticeDialog(ArrayList<NoticeMain.Result> noitceList);

    }


    interface Presenter {

        void attachView(View view);

        void setBaseEnvironment();

        void loadCpqData(Context context);

        void loadUserData();

        void loadLiveBroadcastData();

        void followDalriTixChannel();

        void loadIntentData();

        void uploadSteps();

        void dayStepUploadCheck();

        void requestMoviGameId();

        void loadNoticeData();

        void checkFirstLunch();

        void checkVersion();   //앱 버전 체크

        void loadBannerOrder();

        void checkInduceReviewAndLoadNotice();   //앱 내 리뷰 유도 보여졌는지 보여지지 않았는지 분기

    }
}
