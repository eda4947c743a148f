/*
 * Dialog base with a transparent window background, a small vertical margin, and no cancelling on
 * an outside touch.
 */
package com.dalritix.dalritix;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);

        if(getWindow() != null) {
            WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
            // A fraction of the screen height; the fresh LayoutParams replaces the window's
            // attributes.
            lpWindow.verticalMargin = .05f;
            getWindow().setAttributes(lpWindow);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setCanceledOnTouchOutside(false);
        }
    }
}
