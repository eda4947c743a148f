/*
 * Fetches banners from the ad-center Retrofit instance and posts banner log actions, turning each
 * Retrofit response into CallbackListener outcomes. The fetches send the fixed platform string
 * "android". A non-successful status, a missing body or a failure with no response becomes
 * onFailed, a body error object becomes onError, and otherwise onSuccess fires. The class is
 * package-private and BannerRepo drives it.
 */
package com.dalritix.util.network.data.source.banner;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.BannerAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.DrawerBanner;
import com.dalritix.util.network.model.ReturnString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BannerRemoteDataSource implements BannerSource {

    @Override
    public void getBanner(String uuid, String pos, CallbackListener<ArrayList<Banner.Result>> callbackListener) {
        // On success only the result list is passed on, and it may still be null or empty;
        // BannerRepo checks for that.
        API.getAdCenterRetrofit().create(BannerAPI.class).getBanner(uuid, "android", pos).enqueue(new Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                // Returning early keeps the body-based branches below from running on an
                // unsuccessful status.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                Banner banners = response.body();

                if (banners == null) {
                    callbackListener.onFailed();
                } else if (banners.getError() != null) {
                    callbackListener.onError(banners.getError());
                } else {
                    callbackListener.onSuccess(banners.getResult());
                }

            }

            @Override
            public void onFailure(Call<Banner> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getBannerList(String uuid, String pos, CallbackListener<BannerList> callbackListener) {

        // Unlike getBanner, success passes the whole BannerList wrapper, and its result field is
        // not checked here.
        API.getAdCenterRetrofit().create(BannerAPI.class).getBannerList(uuid, "android", pos).enqueue(new Callback<BannerList>() {
            @Override
            public void onResponse(Call<BannerList> call, Response<BannerList> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                BannerList result = response.body();

                if (result == null) {
                    callbackListener.onFailed();
                } else if (result.getError() != null) {
                    callbackListener.onError(result.getError());
                } else {
                    callbackListener.onSuccess(result);
                }

            }

            @Override
            public void onFailure(Call<BannerList> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postBannerLog(String url, String action) {
        // Both callbacks are empty, so the log request's outcome, success or failure, is ignored
        // and the caller gets no signal.
        API.getAdCenterRetrofit().create(BannerAPI.class).postBannerLog(url, action).enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {

            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {

            }
        });
    }

    @Override
    public void getDrawerBanner(String uuid, CallbackListener<DrawerBanner.Result> callbackListener) {

        // Argument order here is platform first, then uuid, the reverse of the two other banner
        // fetches.
        API.getAdCenterRetrofit().create(BannerAPI.class).getDrawerBanner("android", uuid).enqueue(new Callback<DrawerBanner>() {
            @Override
            public void onResponse(Call<DrawerBanner> call, Response<DrawerBanner> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                DrawerBanner banner = response.body();
                if (banner == null) {
                    callbackListener.onFailed();
                } else if (banner.getError() != null) {
                    callbackListener.onError(banner.getError());
                } else if (banner.getResult() != null) {
                    callbackListener.onSuccess(banner.getResult());
                } else {
                    callbackListener.onFailed();
                }

            }

            @Override
            public void onFailure(Call<DrawerBanner> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}
