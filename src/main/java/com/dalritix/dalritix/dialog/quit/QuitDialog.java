/*
 * Shows a yes/no quit dialog over a dimmed background and passes each button press to a listener
 * the caller registers. The dialog never closes itself, so the listener decides what each button
 * does, including whether to dismiss.
 */
package com.dalritix.dalritix.dialog.quit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritix.dalritix.R;

public class QuitDialog extends Dialog {
    private TextView tvYesBtn, tvNoBtn;
    private QuitDialog.OnClickListener mOnClickListener;

    public QuitDialog(@NonNull Context context) {
        super(context);
        // initDialog must run before setContentView, because requestWindowFeature throws once
        // content has been added.
        initDialog(context);
        setContentView(R.layout.dialog_quit);
        initView();
    }

    private void initView() {
        tvYesBtn = findViewById(R.id.tv_yes_btn);
        tvNoBtn = findViewById(R.id.tv_no_btn);

        tvYesBtn.setOnClickListener(view -> onClickYesBtn());
        tvNoBtn.setOnClickListener(view -> onClickNoBtn());
    }

    private void initDialog(Context context) {
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException.
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // A fresh LayoutParams replaces the window's attributes, with the area behind dimmed to
        // 0.8 (0 is clear, 1 is fully dark).
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnClickListener(QuitDialog.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Without a registered listener, pressing either button does nothing.
     */
    public void onClickYesBtn() {
        if (mOnClickListener != null) {
            mOnClickListener.onClickYesBtn(QuitDialog.this);
        }
    }

    public void onClickNoBtn() {
        if (mOnClickListener != null) {
            mOnClickListener.onClickNoBtn(QuitDialog.this);
        }
    }

    public interface OnClickListener {
        void onClickYesBtn(DialogInterface dialog);

        void onClickNoBtn(DialogInterface dialog);
    }
}
