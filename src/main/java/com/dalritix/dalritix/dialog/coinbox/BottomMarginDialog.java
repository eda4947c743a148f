/*
 * Adds a vertical window offset, read from preferences, to the coin box dialog and makes it ignore
 * the Back key.
 */
package com.dalritix.dalritix.dialog.coinbox;

import android.content.Context;
import android.view.WindowManager;

import com.dalritix.preference.SSP;

public class BottomMarginDialog extends CoinBoxDialog {

    public static final int AD_SQUARE_BANNER_POSITION_DEFAULT = -40;

    public BottomMarginDialog(Context context) {
        super(context);

        try {
            //bottom margin 설정
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The offset comes from the stored square-ad position, or -40 if nothing is stored. If
            // there is no window, the catch leaves the default placement.
            lp.y = SSP.getInt("PREF_SQUARE_AD_POSITION", AD_SQUARE_BANNER_POSITION_DEFAULT);
            getWindow().setAttributes(lp);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Left empty, so the Back key cannot close this dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
