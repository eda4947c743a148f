/*
 * Loads banners for a type, feeds them into the adapter, drives the fragment through its show or
 * fail callbacks, and posts view and click logs through BannerRepo. Setup needs attachView,
 * setBannerAdapterModel and setBannerAdapterView before loadBanner or viewBanner run, because both
 * use the adapter model. As the click listener it maps each banner URL to a navigation method on
 * the fragment. Load and category callbacks that arrive after detachView return early, since the
 * view reference is cleared.
 */
package com.dalritix.dalritix.view.banner;

import android.net.Uri;
import android.text.TextUtils;

import com.dalritix.dalritix.adapter.contract.BannerAdapterContract;
import com.dalritix.dalritix.data.source.shop.ShopRepo;
import com.dalritix.dalritix.data.source.shop.ShopSource;
import com.dalritix.dalritix.listener.OnClickBannerListener;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.retrofit.model.Banners;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.model.Banner;

import java.util.ArrayList;

public class BannerPresenter implements BannerContract.Presenter, OnClickBannerListener {

    private BannerContract.View mBannerView;

    private BannerAdapterContract.Model mBannerAdapterModel;
    private BannerAdapterContract.View mBannerAdapterView;
    /**
     * ID of the last banner whose view was logged; it prevents repeat logs for the same banner.
     */
    private String mBeforeBannerId;
    private ShopCategoryInfo.Category mCategoryInfo;

    /**
     * Log type strings sent to postBannerLog for views and clicks.
     */
    private final String POST_TYPE_VIEW = "view";
    private final String POST_TYPE_CLICK = "click";

    @Override
    public void attachView(BannerContract.View v) {
        mBannerView = v;
    }

    @Override
    public void loadBanner(String bannerType) {
        // Clearing the last ID means the first banner shown after a reload is logged again, even
        // if it matches the previous one.
        mBeforeBannerId = null;

        BannerRepo.getInstance().getBanner(KotlinUtils.getVersionName(), bannerType, new CallbackListener<ArrayList<Banner.Result>>() {
            @Override
            public void onSuccess(ArrayList<Banner.Result> results) {
                // The response may arrive after detachView; returning here avoids calling a
                // destroyed fragment.
                if (mBannerView == null) {
                    return;
                }
                // The list is set first, then the indicator is rebound and the adapter refreshed;
                // showBanner then selects and logs page 1, and onBannerReady starts auto-scroll.
                mBannerAdapterModel.setList(results);
                mBannerView.notifyCircleIndicator();
                mBannerAdapterView.notifyAdapter();
                mBannerView.showBanner();
                mBannerView.onBannerReady();
            }

            @Override
            public void onFailed() {
                if (mBannerView == null) {
                    return;
                }
                mBannerView.failedBanner();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error errors) {
                super.onError(errors);
            }
        });
    }

    @Override
    public void viewBanner(int index) {

        // A null item ends the call with no log.
        Banner.Result result = mBannerAdapterModel.getItem(index);
        if (result == null) {
            return;
        }

        String bannerId = result.getId();

        // A log is posted only when the banner changes: the sequence A, A, B, A posts A, B, A.
        if (TextUtils.isEmpty(mBeforeBannerId)) {
            mBeforeBannerId = bannerId;
            BannerRepo.getInstance().postBannerLog(POST_TYPE_VIEW, bannerId);
        } else {
            if (!mBeforeBannerId.equals(bannerId)) {
                mBeforeBannerId = bannerId;
                BannerRepo.getInstance().postBannerLog(POST_TYPE_VIEW, bannerId);
            }
        }
    }

    @Override
    public void detachView() {
        mBannerView = null;
    }

    @Override
    public void setBannerAdapterModel(BannerAdapterContract.Model m) {
        mBannerAdapterModel = m;
    }

    @Override
    public void setBannerAdapterView(BannerAdapterContract.View v) {
        mBannerAdapterView = v;
        // Registers this presenter so adapter clicks arrive in onClickBanner.
        mBannerAdapterView.setOnBannerClickListener(this);
    }

    @Override
    public void onClickBanner(com.dalritix.dalritix.v2.data.model.banner.Banner result, int bannerPosition) {
        // An empty or null URL does nothing, and no click log is posted.
        if (TextUtils.isEmpty(result.getUrl())) {
            return;
        }

        String targetUrl = result.getUrl();

        // For http URLs, any containing "movigame" opens the game screen first. Otherwise linkType
        // 1 opens the in-app web view and 2 the external link, then order 0 or the store product
        // prefix sends it outside, and all others use the in-app web view.
        if (targetUrl.startsWith("http")) {
            if (targetUrl.contains("movigame")) {
                mBannerView.goMoviGameActivity();
                return;
            }
            //LinkType 기준 이동
            if (result.getLinkType() == 1) {
                mBannerView.goWebView(targetUrl);
            }
            else if (result.getLinkType() == 2) {
                mBannerView.goWebViewOutLink(targetUrl);
            }
            else if (doOutLink(result.getOrder())) {
                mBannerView.goWebViewOutLink(targetUrl);
            }
            else if (targetUrl.contains("https://smartstore.naver.com/cashwear/products/")) {
                mBannerView.goWebViewOutLink(targetUrl);
            }
            else {
                mBannerView.goWebView(targetUrl);
            }
        } else if (targetUrl.startsWith("inner://")) {

            if(targetUrl.contains("invite")) {
                mBannerView.goInviteActivity();
            } else if (targetUrl.contains("inbody")) {
                mBannerView.goInbodyHowToUseActivity();
            } else if(targetUrl.contains("shop?goodsid=")){
                String[] arr =targetUrl.split("=");
                mBannerView.moveShopItemActivity(arr[1], bannerPosition);
            } else if (!ObjectUtils.isEmpty(targetUrl) && targetUrl.contains("shop?category=")) {
                String[] arr = targetUrl.split("=");
                // The category screen opens later, after getCategoryInfo fetches the list and
                // finds a matching title.
                getCategoryInfo(arr[1], bannerPosition);
            } else if (targetUrl.contains("shop")) {
                mBannerView.goShopFragment();
            } else if (targetUrl.contains("fanplus")) {
                mBannerView.goFanPlus();
            } else if (targetUrl.contains("offerwall")) {
                mBannerView.goOfferWallActivity();
            } else if (targetUrl.contains("raffle")) {
                mBannerView.goRaffleActivity();
            } else if(targetUrl.contains("game")){
                mBannerView.goMoviGameActivity();
            } else if(targetUrl.contains("linkprice")){
                mBannerView.goToLinkPrice();
            } else if(targetUrl.contains("quiz")){
                String quizIdString = Uri.parse(targetUrl).getQueryParameter("id");
                long quizId;
                try {
                    quizId = Long.parseLong(quizIdString);
                } catch (NumberFormatException e) {
                    quizId = 0;
                }

                mBannerView.goCpqQuizDetailActivity(quizId);
            }
        } else {
            // Other URLs must equal "friend" or "qa" exactly; anything else navigates nowhere.
            if (targetUrl.equals("friend")) {
                mBannerView.goInviteActivity();
            }
            else if (targetUrl.equals("qa")) {
                mBannerView.goFaqActivity();
            }
        }

        // The click is logged for every non-empty URL, whether or not a route matched, and before
        // any category lookup finishes.
        BannerRepo.getInstance().postBannerLog(POST_TYPE_CLICK, result.getId());
    }

    /**
     * An order of 0 sends an http banner outside the app when its linkType is neither 1 nor 2.
     */
    private boolean doOutLink(int order) {
        return order == 0;
    }


    private void getCategoryInfo(String categoryName, int position) {
        // Only the category callback acts; the banner, best-product and failure callbacks are
        // empty, so a failed lookup opens nothing.
        ShopRepo.getInstance().getShopCategory(new ShopSource.LoadGetShopCategoryCallback() {
            @Override
            public void onLoadedBanner(ArrayList<Banners> arrayList) {

            }

            @Override
            public void onLoadedCategory(ShopCategoryInfo shopCategoryInfo) {
                if (mBannerView == null) {
                    return;
                }
                // Takes the first category whose title equals the name from the URL; if none
                // matches, nothing opens.
                for (int i = 0; i < shopCategoryInfo.getCategories().size() ; i++){
                    if(shopCategoryInfo.getCategories().get(i).getTitle().equals(categoryName)){
                        mCategoryInfo  = shopCategoryInfo.getCategories().get(i);
                        mBannerView.moveShopGoodsListActivity(mCategoryInfo,position);
                        return;
                    }
                }
            }

            @Override
            public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> arrayList) {

            }

            @Override
            public void onFailedLoadBanner() {

            }

            @Override
            public void onFailedLoadCategory() {

            }

            @Override
            public void onFailedLoadBestProduct() {

            }
        });


    }
}
