/*
 * Confirmation popup for buying a shop item. It shows the item's affiliate, title and price beside
 * the user's current points and the points left after the purchase. Points come from the SSP key
 * "POINT", read once when the dialog is built. The buy button hands the choice back through the
 * DialogInterface.OnClickListener and then closes; cancel only closes, so the purchase itself is
 * left to the caller.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.ShopItemInfo;

/**
 * 상품 구매 버튼을 클릭했을 때 팝업 다이어로그
 */

public class PurchaseDialog extends Dialog implements View.OnClickListener {

    private ShopItemInfo.Result mShopItemInfo;
    private DialogInterface.OnClickListener mOnClickListener;

    /**
     * Unit suffix appended to every amount shown, read once per dialog.
     */
    private String sCommonPoint = DalriTixApp.string(R.string.point);

    private TextView tvItemBrand;
    private TextView tvItemTitle;
    private TextView tvItemPrice;
    private TextView tvCashNow;
    private TextView tvCashRemain;
    private TextView tvCancelBtn;
    private TextView tvBuyBtn;

    public PurchaseDialog(Context context, ShopItemInfo.Result shopItemInfo, DialogInterface.OnClickListener listener) {
        super(context);
        mOnClickListener = listener;
        mShopItemInfo = shopItemInfo;

        // The cast throws ClassCastException unless the context is an Activity.
        setOwnerActivity((Activity) context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_purchase);

        initView();
    }

    private void initView() {
        // Defaults to 0 when no value is saved; remaining then shows the price as a negative
        // amount.
        int point = SSP.getInt("POINT", 0);
        String itemPrice = Utils.numberFormat(mShopItemInfo.getPrice()) + sCommonPoint;
        String cashNow = Utils.numberFormat(point) + sCommonPoint;
        // Computed as point minus price with no floor: 500 points and a price of 1200 give -700
        // before formatting.
        String cashRemain = Utils.numberFormat(point - mShopItemInfo.getPrice()) + sCommonPoint;

        tvItemBrand = (TextView) findViewById(R.id.tv_item_brand);
        tvItemTitle = (TextView) findViewById(R.id.tv_item_title);
        tvItemPrice = (TextView) findViewById(R.id.tv_item_price);
        tvCashNow = (TextView) findViewById(R.id.tv_cash_now);
        tvCashRemain = (TextView) findViewById(R.id.tv_cash_remain);
        tvCancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);
        tvBuyBtn = (TextView) findViewById(R.id.tv_buy_btn);

        tvItemBrand.setText(mShopItemInfo.getAffiliate());
        tvItemTitle.setText(mShopItemInfo.getTitle());
        tvItemPrice.setText(itemPrice);
        tvCashNow.setText(cashNow);
        tvCashRemain.setText(cashRemain);

        tvCancelBtn.setOnClickListener(this);
        tvBuyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
                dismiss();
                break;
            case R.id.tv_buy_btn:
                // Passes 0 as the which argument. The listener runs before dismiss, so the dialog
                // is still showing when the caller reacts.
                mOnClickListener.onClick(this, 0);
                dismiss();
                break;
        }
    }
}
