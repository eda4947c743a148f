/*
 * Dialog asking the user to update the app, in an optional or a forced mode chosen when it is
 * shown. Forced mode swaps in the force title and subtitle, hides cancel and its divider, and
 * turns off cancelling. That leaves the update button as the only way out, and in that mode the
 * dialog stays open while the store opens. In optional mode, cancel stores today's month and day
 * in SSP and closes.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

/**
 * 앱 업데이트 사용자 선택 다이얼로그
 */

public class UpdateRequireDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Both force-mode texts are read once when the dialog is constructed.
     */
    private String dialogUpdateForceMsg1 = DalriTixApp.string(R.string.dialog_update_force_msg_1);
    private String dialogUpdateForceMsg2 = DalriTixApp.string(R.string.dialog_update_force_msg_2);

    private TextView tvDialogTitle;
    private TextView tvDialogSubtitle;
    private TextView tvCancelBtn;
    private TextView tvUpdateBtn;
    private View vDivider;

    public UpdateRequireDialog(Context context) {
        super(context);
        mContext = context;

        // The cast throws ClassCastException unless the context is an Activity.
        setOwnerActivity((Activity) context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_update_require);

        initView();
    }

    private void initView() {
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvDialogSubtitle = (TextView) findViewById(R.id.tv_dialog_subtitle);
        tvCancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);
        tvUpdateBtn = (TextView) findViewById(R.id.tv_update_btn);
        vDivider = findViewById(R.id.v_divider);

        tvCancelBtn.setOnClickListener(this);
        tvUpdateBtn.setOnClickListener(this);
    }

    /**
     * Returns early when already showing, so a second call cannot change the mode of a visible
     * dialog. With isForce false, the views are left as they are; nothing here undoes forced mode,
     * so a dialog once shown forced stays forced on later calls.
     */
    public void show(boolean isForce) {
        if (isShowing()) {
            return;
        }

        if (isForce) {
            tvDialogTitle.setText(dialogUpdateForceMsg1);
            tvDialogSubtitle.setText(dialogUpdateForceMsg2);
            tvDialogSubtitle.setVisibility(View.VISIBLE);
            tvCancelBtn.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            // With cancelable false, neither the back key nor a touch outside the dialog closes
            // it.
            setCancelable(false);
        }


        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
                SSP.edit().
                        put("UPDATE_POPUP_CANCEL_DATE", new DateTime().toString("MMdd")).
                        apply();

                dismiss();
                break;
            case R.id.tv_update_btn:
                // Cancel's visibility marks the mode: visible means optional, so the dialog
                // closes; in forced mode it stays up behind the store.
                if (tvCancelBtn.getVisibility() == View.VISIBLE)
                    dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW, Utils.getStoreUrl());
                // FLAG_ACTIVITY_NEW_TASK starts the store screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
        }
    }
}
