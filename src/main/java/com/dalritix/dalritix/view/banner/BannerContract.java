/*
 * Defines the two-way contract between the banner screen and its presenter. The screen attaches
 * itself, hands over one adapter as model and view, and asks for a banner type. The presenter
 * answers with show, hide and failure calls, an indicator refresh, and one navigation method per
 * banner destination.
 */
package com.dalritix.dalritix.view.banner;

import com.dalritix.dalritix.adapter.contract.BannerAdapterContract;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

public interface BannerContract {
    interface Presenter {
        void attachView(View view);

        void loadBanner(String bannerType);

        /**
         * Takes a pager position; the presenter may post a view log for the banner at that
         * position.
         */
        void viewBanner(int position);

        void detachView();

        void setBannerAdapterModel(BannerAdapterContract.Model m);

        void setBannerAdapterView(BannerAdapterContract.View v);
    }

    interface View {

        void goOfferWallActivity();

        void goInbodyHowToUseActivity();

        void moveShopItemActivity(String itemId, int position);

        void moveShopGoodsListActivity(ShopCategoryInfo.Category category, int position);

        void goToLinkPrice();

        void goShopFragment();

        void showBanner();

        void failedBanner();

        void hideBanner();

        void onBannerReady();

        void goWebView(String url);

        void goWebViewOutLink(String url);

        void goInviteActivity();

        void goFaqActivity();

        void goFanPlus();

        void goRaffleActivity();

        void goMoviGameActivity();

        void goCpqQuizDetailActivity(long quizId);

        void notifyCircleIndicator();
    }
}
