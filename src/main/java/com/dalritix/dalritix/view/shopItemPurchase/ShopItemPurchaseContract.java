/*
 * Defines the contract between the item purchase screen and its presenter. View holds the
 * callbacks for item details, purchase dialogs, progress and messages, while Presenter takes the
 * item id, loads the item and runs the buy steps. attachView and detachView bracket the
 * presenter's use of a view.
 */
package com.dalritix.dalritix.view.shopItemPurchase;

import com.dalritix.util.network.model.ShopItemInfo;

import java.util.Map;

public interface ShopItemPurchaseContract {

    interface View {
        void setItemImage(String url);
        void setItemBrand(String brand);
        void setItemName(String name);
        void setItemPrice(String price);
        void setItemValidity(String validity);
        void setItemDescription(String description);

        void showDelayItemDialog(String msg);

        void showNotLoginAndSmsAuthDialog();
        void showSmsAuthDialog();
        void showPurchaseDialog(ShopItemInfo.Result result);
        void showPurchaseShortDialog();
        void showPurchaseDoneDialog(ShopItemInfo.Result result);
        void showErrorDialog(com.dalritix.util.network.model.Error error);

        void showProgress();
        void hideProgress();
        void showBottomMessage(String msg);
    }

    interface Presenter {
        void attachView(View view);
        void detachView();

        void setItemId(String itemId);
        void loadItemData();
        void onClickBuyBtn();
        void startBuyItem();
        /**
         * In the activity, the map passed here is the one returned by
         * UniqueIdManager.getUniqueIds.
         */
        void requestBuyItem(Map<String, String> m);
    }

}
