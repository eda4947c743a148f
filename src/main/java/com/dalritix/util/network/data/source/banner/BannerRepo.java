/*
 * Singleton facade over BannerRemoteDataSource that post-processes banner results before they
 * reach callers. List fetches are sorted ascending by order value and then passed through
 * shuffleBannerEqualOrder, which randomises banners that share an order and wraps the list at both
 * ends. The lock-screen fetch stores the banner it picked and reuses it while RepositoryCacheUtil
 * reports the lock-screen key as unexpired. The other calls cache nothing and turn empty results
 * into onFailed.
 */
package com.dalritix.util.network.data.source.banner;

import android.text.TextUtils;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.DrawerBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BannerRepo implements BannerSource {

    private static BannerRepo mInstance;
    private BannerRemoteDataSource mBannerRemoteDataSource;
    /**
     * Banner last chosen by getLockScreenSubBanner; null until the first successful fetch, and
     * written from the network callback.
     */
    private Banner.Result cachedLockScreenSubBanner;

    public static BannerRepo getInstance() {
        if (mInstance == null) {
            mInstance = new BannerRepo();
        }
        return mInstance;
    }

    private BannerRepo() {
        mBannerRemoteDataSource = new BannerRemoteDataSource();
    }

    public void getLockScreenSubBanner(String deviceToken, CallbackListener<Banner.Result> listener) {
        // Both conditions are needed: an unexpired key alone is no help before any banner has been
        // stored, so a null field still triggers a fetch.
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_LOCKSCREEN_SUB_BANNER)
                && cachedLockScreenSubBanner != null) {
            listener.onSuccess(cachedLockScreenSubBanner);
            return;
        }

        // Always asks for the "lockscreen" position, and onError is not overridden here, so error
        // payloads are not forwarded to listener.
        mBannerRemoteDataSource.getBanner(deviceToken, "lockscreen", new CallbackListener<ArrayList<Banner.Result>>() {
            @Override
            public void onSuccess(ArrayList<Banner.Result> bannerList) {
                if (bannerList == null || bannerList.size() == 0) {
                    listener.onFailed();
                } else {
                    // Sorts in place by ascending order, so the groups built in
                    // shuffleBannerEqualOrder come out lowest order first.
                    Collections.sort(bannerList, new Comparator<Banner.Result>() {
                        @Override
                        public int compare(Banner.Result o1, Banner.Result o2) {
                            return o1.getOrder() - o2.getOrder();
                        }
                    });


                    ArrayList<Banner.Result> randomOrderList = shuffleBannerEqualOrder(bannerList);

                    // Because the shuffle puts the last element at the front, index 0 holds a
                    // banner from the highest-order group: orders [1,1,2] as A, B, C give
                    // [C,A,B,C,A] or [C,B,A,C,B], so C is picked. A lone banner is returned
                    // unchanged and picked directly.
                    cachedLockScreenSubBanner = randomOrderList.get(0);
                    listener.onSuccess(cachedLockScreenSubBanner);
                }
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }

    @Override
    @Deprecated
    public void getBanner(String uuid, String pos, CallbackListener<ArrayList<Banner.Result>> callbackListener) {
        mBannerRemoteDataSource.getBanner(uuid, pos, new CallbackListener<ArrayList<Banner.Result>>() {
            @Override
            public void onSuccess(ArrayList<Banner.Result> result) {
                // Null or empty lists fail; once there are at least two banners, callers receive
                // the wrapped list, which holds two more entries than the server sent.
                if (result == null || result.size() == 0) {
                    callbackListener.onFailed();
                } else {
                    Collections.sort(result, new Comparator<Banner.Result>() {
                        @Override
                        public int compare(Banner.Result o1, Banner.Result o2) {
                            return o1.getOrder() - o2.getOrder();
                        }
                    });

                    ArrayList<Banner.Result> randomOrderList = shuffleBannerEqualOrder(result);
                    callbackListener.onSuccess(randomOrderList);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // Calls CallbackListener's own onError instead of passing the error to
                // callbackListener.
                super.onError(error);
            }
        });
    }

    @Override
    public void getBannerList(String uuid, String pos, CallbackListener<BannerList> callbackListener) {
        mBannerRemoteDataSource.getBannerList(uuid, pos, new CallbackListener<BannerList>() {
            @Override
            public void onSuccess(BannerList result) {
                // The remote source has already ruled out a missing body and error payloads, so
                // result is non-null here; a missing result field is turned into onFailed.
                if (result.getResult() == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(result);
                }

            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    @Deprecated
    public void postBannerLog(String url, String action) {
        // Hands off to the remote log call, which reports nothing back.
        mBannerRemoteDataSource.postBannerLog(url, action);
    }

    @Override
    public void getDrawerBanner(String deviceId, CallbackListener<DrawerBanner.Result> callbackListener) {
        mBannerRemoteDataSource.getDrawerBanner(deviceId, new CallbackListener<DrawerBanner.Result>() {
            @Override
            public void onSuccess(DrawerBanner.Result result) {
                // A result whose image URL is null or empty counts as a failure, because
                // TextUtils.isEmpty treats both cases alike.
                if (TextUtils.isEmpty(result.getImageUrl())) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }


    // Shuffles banners within each order group, then wraps the list with the last item at the front and the first at the end.
    private ArrayList<Banner.Result> shuffleBannerEqualOrder(ArrayList<Banner.Result> bannerList) {
        // A list with zero or one banner is returned as the same object, without grouping or
        // wrapping.
        if (bannerList.size() <= 1) {
            return bannerList;
        } else {
            ArrayList<Banner.Result> randomOrderList = new ArrayList<>();
            ArrayList<Banner.Result> subList = new ArrayList<>();
            ArrayList<Integer> orderList = new ArrayList<>();

            // Collects distinct order values in first-seen order; because callers sort first, the
            // values come out ascending.
            for (Banner.Result result : bannerList) {
                if (!orderList.contains(result.getOrder())) {
                    orderList.add(result.getOrder());
                }
            }
            for (int order : orderList) {
                // subList is reused for each group, so it must be cleared first; addAll has
                // already copied the previous group's elements into randomOrderList.
                subList.clear();

                for (Banner.Result result : bannerList) {
                    if (order == result.getOrder()) {
                        subList.add(result);
                    }
                }
                Collections.shuffle(subList);
                randomOrderList.addAll(subList);
            }
            // Both ends are read before anything is inserted, so firstBanner is the original head:
            // [A,B,C] becomes [C,A,B,C,A], which has length n+2.
            Banner.Result lastBanner = randomOrderList.get(randomOrderList.size()-1);
            Banner.Result firstBanner = randomOrderList.get(0);

            randomOrderList.add(0, lastBanner);
            randomOrderList.add(randomOrderList.size(), firstBanner);

            return randomOrderList;
        }
    }
}
