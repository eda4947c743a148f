/*
 * Sets out the presenter–view contract for the lock-screen news screen. The View gets callbacks
 * for weather results and errors, attendance reward dialogs, the weather refresh button, banner
 * navigation and location. The Presenter connects to the view, a separate adapter view and an
 * adapter model, each with a matching detach method. It then loads news, banners, weather,
 * favorite apps, cashback programs, stocks and attendance on request.
 */
package com.dalritix.dalritix.view.lockscreen.news;

import android.content.Context;

import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance;
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapterContract;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;

import javax.annotation.Nullable;

interface NewsContract {
    interface View {
        void onSuccessWeather();
        void showWeatherError(NewsTypeWeatherViewHolder.Error error);
        void showAttendanceRewardDialog(NewsAttendance data);
        void resetAttendanceWithDialog();
        void hideAttendanceRewardDialog();
        void showWeatherTooMuchRefreshToast(boolean isSuccess);
        void weatherDisableRefreshButton();
        void weatherEnableRefreshButton();
        /**
         * The banner type may be null, but the URL has no such annotation.
         */
        void goBannerUrl(String url, @Nullable String bannerType);
        void collectLocation(String location);
    }

    interface Presenter {
        void attachView(NewsContract.View view);

        void detachView();

        void attachAdapterView(NewsAdapterContract.View view);

        void detachAdapterView();

        /**
         * The adapter model is typed to news results, so the presenter feeds the list with those
         * items.
         */
        void attachAdapterModel(NewsAdapterContract.Model<ZumNews.Result> adapterModel);

        void detachAdapterModel();

        void loadNewsData();

        void loadBannerList(String networkType);

        void getAttendanceRewardDialog(NewsAttendance myAttendances, int attendSize);

        void hideAttendance();

        void loadWeather();

        void forceLoadWeather();

        void loadFavoriteApps(Context context);

        void loadCashbackPrograms();

        void clickBanner(BannerList.Result data);

        void reloadMyStocksWhenChanged();

        void loadMyStocks();

        void requestRefreshWeather();

        void loadAttendance();

        void sendViewBannerLog(String key);
    }
}
