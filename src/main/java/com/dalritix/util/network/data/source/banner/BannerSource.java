/*
 * Declares the banner operations shared by BannerRepo and BannerRemoteDataSource: three
 * asynchronous fetches that report through a CallbackListener, and one log call that takes no
 * listener and returns nothing.
 */
package com.dalritix.util.network.data.source.banner;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.DrawerBanner;

import java.util.ArrayList;

public interface BannerSource {

    void getBanner(String uuid, String pos, CallbackListener<ArrayList<Banner.Result>> callbackListener);

    void getBannerList(String uuid, String pos, CallbackListener<BannerList> callbackListener);

    void postBannerLog(String url, String action);

    void getDrawerBanner(String deviceToken, CallbackListener<DrawerBanner.Result> callbackListener);
}
