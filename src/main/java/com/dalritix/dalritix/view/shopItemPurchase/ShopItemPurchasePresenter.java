/*
 * Drives a shop item's detail and purchase screen: it loads the item for the stored id, pushes its
 * fields to the view, and on a buy tap either checks the user right away or asks the view for a
 * delay dialog first. Before offering the purchase dialog it refetches the user, caches point,
 * code and the login flag in SSP, and compares the price with the stored point balance. A
 * successful purchase shows a done dialog, refreshes the point balance in the background and sends
 * a goal event. attachView and setItemId must come before loadItemData, and the buy steps read
 * mRequestItem.
 */
package com.dalritix.dalritix.view.shopItemPurchase;

import android.text.TextUtils;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.data.source.user.UserRepo;
import com.dalritix.dalritix.data.source.user.UserSource;
import com.dalritix.util.network.model.User;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.shop.ShopRepo;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import io.airbridge.statistics.events.GoalEvent;

import java.util.HashMap;
import java.util.Map;

import com.dalritix.preference.SSP;

public class ShopItemPurchasePresenter implements ShopItemPurchaseContract.Presenter {

    private ShopItemPurchaseContract.View mView;

    private String mItemId;
    /**
     * Item from the last successful detail load; it stays null until then, which onClickBuyBtn and
     * purchaseEventTracking check for.
     */
    private ShopItemInfo.Result mRequestItem;
    /**
     * Both flags start false and are set only by updateUserData from the latest user fetch, then
     * read by checkCanBuyItem.
     */
    private boolean mIsLogin = false;
    private boolean mIsSmsAuth = false;

    @Override
    public void attachView(ShopItemPurchaseContract.View view) {
        this.mView = view;
    }

    @Override
    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }

    @Override
    public void loadItemData() {
        // Every callback hides the progress indicator first, so the view leaves its loading state
        // whatever the outcome.
        ShopRepo.getInstance().getShopDetailItem(DalriTixApp.token, mItemId, new CallbackListener<ShopItemInfo.Result>() {
            @Override
            public void onSuccess(ShopItemInfo.Result result) {
                mView.hideProgress();

                mRequestItem = result;

                mView.setItemImage(result.getImageUrl());
                mView.setItemBrand(result.getAffiliate());
                mView.setItemName(result.getTitle());
                // The price is an int shown as its decimal string, e.g. 1500 becomes "1500".
                mView.setItemPrice(String.valueOf(result.getPrice()));
                mView.setItemValidity(result.getValidity());
                mView.setItemDescription(result.getDescription());
            }

            @Override
            public void onFailed() {
                mView.hideProgress();

                mView.showBottomMessage(DalriTixApp.string(R.string.shop_purchase_item_error));
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                mView.hideProgress();
                super.onError(error);
            }
        });
    }

    @Override
    public void requestBuyItem(Map<String, String> values) {
        // goodsId is always sent; each device value goes in under its request name only when the
        // caller supplied it non-null, so absent values are left out of the body.
        Map<String, String> param = new HashMap<>();
        param.put("goodsId", mRequestItem.getGoodsId());
        if(values.get("UniqueIdManager_KEY_1") != null) {
            param.put("androidID", values.get("UniqueIdManager_KEY_1"));
        }
        if(values.get("UniqueIdManager_KEY_2") != null) {
            param.put("sn", values.get("UniqueIdManager_KEY_2"));
        }
        if(values.get("UniqueIdManager_KEY_3") != null) {
            param.put("phone", values.get("UniqueIdManager_KEY_3"));
        }

        ShopRepo.getInstance().postShopItemPurchase(DalriTixApp.token, param, new CallbackListener<ShopItemPurchase>() {
            @Override
            public void onSuccess(ShopItemPurchase shopItemPurchase) {
                mView.hideProgress();

                // The point refresh runs asynchronously, so the done dialog shows before the new
                // balance is stored.
                mView.showPurchaseDoneDialog(mRequestItem);
                refreshUserPoint();
                purchaseEventTracking();
            }

            @Override
            public void onFailed() {
                mView.hideProgress();

                mView.showBottomMessage(DalriTixApp.string(R.string.error_try_again));
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                mView.hideProgress();

                mView.showErrorDialog(error);
            }
        });
    }

    /**
     * Sends a use_cash goal event labelled with the goods id and valued at the item price; any
     * exception is printed and swallowed so tracking does not break the purchase flow.
     */
    public void purchaseEventTracking(){
        if (mRequestItem == null){
            return;
        }
        try {
            int price = mRequestItem.getPrice();
            String goodsId = mRequestItem.getGoodsId();

            GoalEvent goalEvent = new GoalEvent("use_cash")
                    .setAction("shopping")
                    .setLabel(goodsId)
                    .setValue(price);
            DalriTixApp.airBridgeSendEvent(goalEvent);
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClickBuyBtn() {
        if(mRequestItem == null) {
            mView.showBottomMessage(DalriTixApp.string(R.string.shop_purchase_item_error));
            return;
        }

        // A delay of 0 goes straight to the user check; any other value, e.g. 3, is formatted into
        // the delay message as "3" and only the dialog is shown here.
        if(mRequestItem.getDelay() == 0) {
            startBuyItem();
        }else{
            String message = String.format(DalriTixApp.string(R.string.shop_purchase_time_delay), String.valueOf(mRequestItem.getDelay()));
            mView.showDelayItemDialog(message);
        }
    }

    @Override
    public void startBuyItem() {
        // The user is refetched rather than read from storage, so the login, SMS and point data
        // used by checkCanBuyItem are current.
        UserRepo.getInstance().getUser(DalriTixApp.token, new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result user) {
                DalriTixApp.shouldRefreshCash = false;

                updateUserData(user);
                checkCanBuyItem();
            }

            @Override
            public void onFailed() {
                mView.showBottomMessage(DalriTixApp.string(R.string.shop_dont_get_user_info_toast));
            }
        });
    }

    private void updateUserData(User.Result user) {
        // Logged in means at least one of the three account ids is non-empty; all three null or
        // empty means not logged in.
        mIsLogin = !TextUtils.isEmpty(user.getKakao()) || !TextUtils.isEmpty(user.getFb()) || !TextUtils.isEmpty(user.getUid());
        mIsSmsAuth = user.isSmsAuth();

        SSP.edit()
                .put("POINT", user.getPoint())
                .put("CODE", user.getCode())
                .put("IS_LOGIN", mIsLogin)
                .apply();
    }

    private void checkCanBuyItem() {
        // Order matters: neither login nor SMS auth gives the combined dialog, login without SMS
        // auth gives the SMS dialog, and an SMS-authenticated user reaches the balance check even
        // when not logged in.
        if(!mIsLogin && !mIsSmsAuth) {
            mView.showNotLoginAndSmsAuthDialog();
            return;
        }

        if(!mIsSmsAuth) {
            mView.showSmsAuthDialog();
            return;
        }

        int point = UserStorage.getPointInt();
        int price = mRequestItem.getPrice();

        // Equal counts as affordable: price 1000 with point 1000 opens the purchase dialog, while
        // point 999 shows the shortage dialog.
        if(price <= point) {
            mView.showPurchaseDialog(mRequestItem);
        }else{
            mView.showPurchaseShortDialog();
        }
    }

    private void refreshUserPoint() {
        // Updates only the stored point; a failed fetch is ignored and the old value stays.
        UserRepo.getInstance().getUser(DalriTixApp.token, new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result user) {
                UserStorage.updatePoint(user.getPoint());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
