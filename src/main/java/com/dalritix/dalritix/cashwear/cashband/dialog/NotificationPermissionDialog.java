/*
 * Full-screen translucent dialog, dimmed at 30 percent, that asks for notification-listener access
 * unless it is already granted. Callers only call show(): the override checks isAlreadyAllow first
 * and, when access exists, skips the UI and reports to the listener instead. The ignore button
 * dismisses the dialog and reports false. The submit button opens the system listener settings for
 * result with NOTI_DIALOG_REQUEST_CODE and dismisses without calling the listener, so the caller
 * learns the outcome from onActivityResult.
 */
package com.dalritix.dalritix.cashwear.cashband.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationManagerCompat;

import com.dalritix.dalritix.R;

import java.util.Set;

public class NotificationPermissionDialog extends Dialog implements View.OnClickListener {

    public static final int NOTI_DIALOG_REQUEST_CODE = 4327;
    /**
     * Kept so the settings screen can be started for result, so it must be an Activity; otherwise
     * the cast in onClick throws.
     */
    private Context mContext;

    public NotificationPermissionDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_noti_permission);

        initView();
    }

    public void initView() {
        findViewById(R.id.tv_ignore_btn).setOnClickListener(this);
        findViewById(R.id.tv_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ignore_btn: {
                dismiss();
                if (mOnDialogClosedListener != null) {
                    mOnDialogClosedListener.onClosed(false);
                }
                break;
            }
            case R.id.tv_submit_btn: {
                // This string equals Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS. The result
                // goes to the hosting Activity, not to this dialog.
                final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                ((Activity)mContext).startActivityForResult(intent, NOTI_DIALOG_REQUEST_CODE);
                dismiss();
                break;
            }
        }
    }

    @UiThread
    @Override
    public void show() {
        // When access is already granted, the dialog is never shown and the listener still fires
        // with false, the same value the ignore button sends.
        if (isAlreadyAllow()) {
            if (mOnDialogClosedListener != null) {
                mOnDialogClosedListener.onClosed(false);
            }
        } else {
            super.show();
        }
    }

    public boolean isAlreadyAllow() {
        Set<String> notiListeners = NotificationManagerCompat.getEnabledListenerPackages(getContext());

        boolean isAlreadyAllowed = false;
        String packageName = getContext().getPackageName();
        for (String listener : notiListeners) {
            if (listener != null) {
                if (listener.equals(packageName)) {
                    isAlreadyAllowed = true;
                    break;
                }
            }
        }
        return isAlreadyAllowed;
    }

    public interface OnDialogClosedListener {
        void onClosed(boolean isNotiAllowed);
    }

    private OnDialogClosedListener mOnDialogClosedListener;

    public void setOnDialogClosedListener(OnDialogClosedListener onDialogClosedListener) {
        mOnDialogClosedListener = onDialogClosedListener;
    }
}
