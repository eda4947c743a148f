/*
 * Two-button confirmation popup. The yes button notifies an optional listener registered through
 * onClick, and both buttons close the dialog. The layout and the view binding are set up in
 * onCreate, so the bound fields stay null until the dialog is first shown.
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

public class TeamOutDialog extends Dialog {

    @BindView(R.id.tv_dialog_no)
    TextView tv_dialog_no;

    @BindView(R.id.tv_dialog_yes)
    TextView tv_dialog_yes;

    /**
     * Optional; when it is null, the yes button still closes the dialog, just without a callback.
     */
    private DialogViewClick mDialogViewClick;

    public TeamOutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, because feature requests are rejected once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 백그라운드 드로어블 리소스 지정
        getWindow().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));

        setContentView (R.layout.activity_team_out_dialog);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_dialog_no, R.id.tv_dialog_yes})
    public void viewClick (View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_no :
                dismiss();
                break;

            case R.id.tv_dialog_yes :
                // The callback runs before dismiss, so the listener still sees the dialog as
                // showing.
                if (null != mDialogViewClick) {
                    mDialogViewClick.onClickPositive();
                }
                dismiss();

                break;
        }
    }

    /**
     * Registers the yes-button listener; it can be set before or after show, since the null check
     * happens at tap time.
     */
    public void onClick (DialogViewClick dialogClick) {
        mDialogViewClick = dialogClick;
    }

    public interface DialogViewClick {
        void onClickPositive();
    }
}
