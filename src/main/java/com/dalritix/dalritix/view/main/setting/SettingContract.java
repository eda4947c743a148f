/*
 * Defines how the settings screen and its presenter talk to each other. The presenter receives
 * setting-item clicks and a version check request. It answers by calling the matching navigation
 * or version-result method on the view. A view must be attached before any of this, and the
 * running version must be supplied before a version check.
 */
package com.dalritix.dalritix.view.main.setting;

public interface SettingContract {
    interface View {
        void moveProfileActivity();

        void moveCashHistoryActivity();

        void moveSelectBackgroundImage();

        void moveTooltipEditActivity();

        void movePushActivity();

        void movePrivateSecurity();

        void moveLocationPrivacyPolicy();

        void moveFQA();

        void moveCS();

        void moveTOS();

        void moveCashWatch();

        /**
         * Receives the comparison result along with the newest version string and the update URL,
         * both parsed from the server response.
         */
        void onSuccessGetVersion(SettingPresenter.VersionStatus versionStatus, String mostUpdateVersion, String mostUpdateUrl);

        void onFailedGetVersion();
    }

    interface Presenter {
        void attachView(SettingContract.View view);

        void setCurrentVersion(String currentVersion);

        void onClickProfile();

        void onClickCashHistory();

        void onClickChangeBackground();

        void onClickTooltipShortcutEdit();

        void onClickPush();

        void onClickPrivateSecurity();

        void onClickLocationPrivacyPolicy();

        void onClickFAQ();

        void onClickCS();

        void onClickTOS();

        void onClickCashWatch();

        void getVersion();
    }
}
