/*
 * Dialog base with a transparent window background and a vertical margin of 5% of the screen
 * height, which taps outside it do not dismiss; these settings apply only when the dialog has a
 * window.
 */
package com.dalritix.dalritix.base;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
        if (getWindow() != null) {
            WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
            lpWindow.verticalMargin = 0.05f;
            getWindow().setAttributes(lpWindow);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setCanceledOnTouchOutside(false);
        }
    }
}
