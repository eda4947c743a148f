/*
 * Popup asking the user to review the app in the store. The store button and the confirm button
 * both open the store URL and record in SSP that the review was clicked. Cancel instead stores the
 * current time as text. Unlike the other dialogs here, it keeps the window's default background
 * instead of making it transparent.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

public class ReviewDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private LinearLayout llGoStoreBtn;
    private TextView tvCancelBtn;
    private TextView tvConfirmBtn;

    public ReviewDialog(final Context context) {
        super(context);
        mContext = context;

        // The cast throws ClassCastException unless the context is an Activity.
        setOwnerActivity((Activity) context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);

        setContentView(R.layout.dialog_review);

        initView();
    }

    private void initView() {
        llGoStoreBtn = (LinearLayout) findViewById(R.id.ll_go_store_btn);
        tvCancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);
        tvConfirmBtn = (TextView) findViewById(R.id.tv_confirm_btn);

        llGoStoreBtn.setOnClickListener(this);
        tvCancelBtn.setOnClickListener(this);
        tvConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_store_btn:
            // Store and confirm fall through to the same path.
            case R.id.tv_confirm_btn:
                KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);

                // When the keyguard is restricting input, a lockscreen_dismiss toast is shown
                // first, but the store is opened either way.
                if (km != null && km.inKeyguardRestrictedInputMode()) {
                    Toast.makeText(mContext, mContext.getString(R.string.lockscreen_dismiss), Toast.LENGTH_LONG).show();
                }

                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Utils.getStoreUrl()));
                // Stores boolean true under PREFERENCE_REVIEW_CLICKED before the dialog closes.
                SSP.edit().put("PREFERENCE_REVIEW_CLICKED", true).apply();
                dismiss();

                break;
            case R.id.tv_cancel_btn:
                // DateTime.toString() gives ISO 8601 text, including the time zone offset, for the
                // moment cancel was pressed.
                SSP.edit().
                        putString("PREFERENCE_REVIEW_CANCEL_DATETIME", new DateTime().toString()).
                        apply();

                dismiss();

                break;
            // Any other clicked view only closes the dialog, with nothing stored.
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
