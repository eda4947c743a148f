/*
 * Builds an alert asking the user to grant this app notification-listener access, and shows it
 * only when the app's package is not yet among the enabled listeners. checkAndShow runs the check,
 * sets the title, message and both buttons, then shows the alert. The enable button sends the
 * activity to the system listener settings with NOTI_DIALOG_REQUEST_CODE, so the outcome arrives
 * in that activity's onActivityResult and not through the listener. The optional
 * OnDialogClosedListener gets false when the user declines and also when access was already
 * granted.
 */
package com.dalritix.dalritix.cashwear.cashband.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.dalritix.dalritix.R;

import java.util.Set;

@Deprecated
public class NotiPermissionDialog extends AlertDialog.Builder {

    /**
     * Shares its value with NotificationPermissionDialog.NOTI_DIALOG_REQUEST_CODE, so an
     * onActivityResult check on 4327 matches a return from either dialog.
     */
    public static final int NOTI_DIALOG_REQUEST_CODE = 4327;

    public NotiPermissionDialog(Context context) {
        super(context);
    }

    public void checkAndShow(final Activity activity) {
        if (!isNotiPermissionAllowed()) {
            setTitle(getContext().getResources().getString(R.string.band_noti_dialog_title));
            setMessage(getContext().getResources().getString(R.string.band_noti_dialog_msg));
            setNegativeButton(getContext().getResources().getString(R.string.band_noti_dialog_disable),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            if (mOnDialogClosedListener != null) {
                                mOnDialogClosedListener.onClosed(false);
                            }
                        }
                    });
            setPositiveButton(getContext().getResources().getString(R.string.band_noti_dialog_enable),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            activity.startActivityForResult(intent, NOTI_DIALOG_REQUEST_CODE);
                            dialogInterface.dismiss();
                        }
                    });

            show();
        }else {
            if (mOnDialogClosedListener != null) {
                mOnDialogClosedListener.onClosed(false);
            }
        }
    }

    /**
     * Scans the packages that currently have notification-listener access and returns true at the
     * first one equal to this app's package name. Null entries are skipped, and an empty set gives
     * false.
     */
    public boolean isNotiPermissionAllowed() {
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
