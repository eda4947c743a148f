/*
 * Defines the contract between a banner view and its presenter: the presenter loads banners for a
 * page code, logs views and clicks, and hands results or a URL back to the view.
 */
package com.dalritix.dalritix.view.lockscreen.news.banner;

import com.dalritix.util.network.model.BannerList;

import java.util.HashMap;

public interface DrawerBannerContract {

    interface View {
        /**
         * The presenter below sends true with a possibly empty map, or false with null.
         */
        void setBannerResult(Boolean isSuccess, HashMap<Integer, BannerList.Result> bannerResult);
        void goBannerUrl(String url);
    }

    interface Presenter {
        void attachView(View mView);
        void loadBannerList(final String pageCode);
        void sendViewBannerLog(String bannerId);
        void onClickBanner(BannerList.Result banner);
    }
}
