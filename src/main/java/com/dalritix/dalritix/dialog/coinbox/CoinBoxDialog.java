package com.dalritix.dalritix.dialog.coinbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the lock screen's coin box popups. Written from its subclasses and the lock screen that
 * shows them: a dialog that can follow the screen's lifecycle and be dismissed at any time.
 */
public class CoinBoxDialog extends Dialog {

    public CoinBoxDialog(@NonNull Context context) {
        super(context);
    }

    /** The popup closes with the screen that showed it. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                dismissAllowingStateLoss();
            }
        });
    }

    /** Dismisses only while showing and while the host activity still stands. */
    public void dismissAllowingStateLoss() {
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;
        if (isShowing()) dismiss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
