/*
 * Fetches banners from the shared BannerRepo, keeps only the first banner of two lists under keys
 * 402 and 404, and reports the map to the attached view. It also posts view and click logs and
 * forwards a clicked banner's URL to the view. attachView must run before results or clicks
 * arrive, because the view field is used without a null check.
 */
package com.dalritix.dalritix.view.lockscreen.news.banner;

import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.model.BannerList;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawerBannerPresenter implements DrawerBannerContract.Presenter {
    private DrawerBannerContract.View mBannerView;

    private final String POST_TYPE_VIEW = "view";
    private final String POST_TYPE_CLICK = "click";
    private final BannerRepo mBannerRepo;

    public DrawerBannerPresenter(){
        mBannerRepo = BannerRepo.getInstance();
    }

    @Override
    public void attachView(DrawerBannerContract.View mView) {
        this.mBannerView = mView;
    }

    @Override
    public void loadBannerList(final String pageCode) {
        // The app version name is sent along with the page code.
        mBannerRepo.getBannerList(KotlinUtils.getVersionName(), pageCode, new CallbackListener<BannerList>() {
            @Override
            public void onSuccess(BannerList bannerList) {
                // A missing or empty list leaves its key absent. For example, three movigame items
                // and an empty gamen list give the map {402: first movigame item}, and success is
                // still true.
                HashMap<Integer, BannerList.Result> bannerResult = new HashMap<>();

                ArrayList<BannerList.Result> movigame = bannerList.getResult().getMovigame();
                if(movigame != null && !movigame.isEmpty()) bannerResult.put(402, movigame.get(0));

                ArrayList<BannerList.Result> gamen = bannerList.getResult().getGamen();
                if(gamen != null && !gamen.isEmpty()) bannerResult.put(404, gamen.get(0));

                mBannerView.setBannerResult(true, bannerResult);
            }

            @Override
            public void onFailed() {
                mBannerView.setBannerResult(false, null);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // Keeps the base listener's error handling, then reports failure the same way
                // onFailed does.
                super.onError(error);
                mBannerView.setBannerResult(false, null);
            }
        });
    }

    @Override
    public void sendViewBannerLog(String bannerId) {
        mBannerRepo.postBannerLog(POST_TYPE_VIEW, bannerId);
    }

    @Override
    public void onClickBanner(BannerList.Result banner) {
        // Without a banner or a non-empty id, nothing is logged and no URL is opened, even if the
        // banner has a URL.
        if(banner == null) return;

        String bannerId = banner.getId();
        if(bannerId == null || bannerId.isEmpty()) return;

        mBannerRepo.postBannerLog(POST_TYPE_CLICK, bannerId);

        // The click is logged before redirecting, so a banner with a null or empty URL is still
        // logged but causes no navigation.
        moveToRedirectUrl(banner.getUrl());

    }

    private void moveToRedirectUrl(String url) {
        if(url == null || url.isEmpty()) return;

        mBannerView.goBannerUrl(url);
    }
}
