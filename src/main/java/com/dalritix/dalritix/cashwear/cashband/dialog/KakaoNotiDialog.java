/*
 * Shows a title-less informational dialog over a background dimmed to 80 percent, built from
 * dialog_kakao_noti_info, which closes when its confirm view is tapped.
 */
package com.dalritix.dalritix.cashwear.cashband.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dalritix.dalritix.R;

public class KakaoNotiDialog extends Dialog {

    public KakaoNotiDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException before the
        // dialog is built.
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_kakao_noti_info);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
