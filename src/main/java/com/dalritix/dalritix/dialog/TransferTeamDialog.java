/*
 * Two-button popup: tv_cancel closes it, and tv_use calls onUseClick on a registered listener and
 * then closes. Unlike the yes button of TeamOutDialog, tv_use does nothing without a listener, and
 * the dialog stays open. The views are bound in onCreate, after the layout is set.
 */
package com.dalritix.dalritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;

public class TransferTeamDialog extends Dialog {

    @BindView(R.id.tv_use)
    TextView tv_use;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Optional; when it is null, tv_use taps are ignored and the dialog is not dismissed.
     */
    private DialogViewClick mDialogViewClick;

    public TransferTeamDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 백그라운드 드로어블 리소스 지정
        getWindow().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));

        setContentView (R.layout.transfer_team_dialog);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_use})
    public void dialogClick (View v) {
        switch (v.getId()) {
            case R.id.tv_cancel :
                dismiss();
                break;

            case R.id.tv_use :
                // The dismiss sits inside the null check, so the dialog closes on use only after a
                // listener has been registered.
                if (null != mDialogViewClick) {
                    mDialogViewClick.onUseClick();

                    dismiss();
                }
                break;
        }
    }


    /**
     * Registers the tv_use listener; it is checked at tap time, so it may be set at any point
     * before the tap.
     */
    public void onClick (DialogViewClick dialogClick) {
        mDialogViewClick = dialogClick;
    }

    public interface DialogViewClick {
        void onUseClick();
    }

}
