/*
 * Defines how the coin box ad popup view and its presenter talk to each other: loading an ad,
 * showing or failing it, and logging ad actions.
 */
package com.dalritix.dalritix.dialog.coinbox.adNormal;

import com.dalritix.util.network.model.LockScreenAdPopup;

public interface CoinBoxAdContract {
    interface View {
        void showPopup();
        void setAd(LockScreenAdPopup.Result adPopupData);
        void onFailed();
    }

    interface Presenter {
        void attachView(View view);
        void loadAdData(String[] targetIds);
        void postAdLog(final String adId, final String actionType);
    }
}
