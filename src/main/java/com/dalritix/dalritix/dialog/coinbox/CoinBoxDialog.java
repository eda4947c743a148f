package com.dalritix.dalritix.dialog.coinbox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the coin box popups: a dialog without a title bar on a transparent window, so each popup's
 * own layout is all that shows.
 */
public class CoinBoxDialog extends Dialog {

    public CoinBoxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
