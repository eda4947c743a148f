package com.dalritix.dalritix.dialog.coinbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the coin box popups: a dialog without a title bar on a transparent window, so each popup's
 * own layout is all that shows. It can follow the lifecycle of the screen that shows it and be
 * dismissed at any time (the lock screen's calls).
 */
public class CoinBoxDialog extends Dialog {

    public CoinBoxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private LifecycleOwner lifecycleOwner;

    /** The screen whose lifecycle the popup follows; null until setLifecycleOwner. */
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Whether the activity that shows the popup is finishing or gone. */
    public boolean isParentDestroyed() {
        Activity activity = findActivity(getContext());
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The popup closes with the screen that showed it. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // The host activity already reads as destroyed while its fragments' views go, but
                // the popup's window is still attached then, so it is closed here.
                if (isShowing()) dismiss();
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
