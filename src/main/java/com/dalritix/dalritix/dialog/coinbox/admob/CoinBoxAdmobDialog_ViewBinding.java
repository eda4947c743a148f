/*
 * Binds CoinBoxAdmobDialog's ad view and close button from the dialog's window and routes
 * close-button clicks to its onClick method. unbind() clears those references and the click
 * listener, and a second unbind() throws.
 */
package com.dalritix.dalritix.dialog.coinbox.admob;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.google.android.gms.ads.AdView;

public class CoinBoxAdmobDialog_ViewBinding implements Unbinder {

    private CoinBoxAdmobDialog target;

    private View adCloseButtonView;

    @UiThread
    public CoinBoxAdmobDialog_ViewBinding(CoinBoxAdmobDialog dialog) {
        // Searches the dialog's decor view, so setContentView must already have run, as it does in
        // the dialog's constructor.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public CoinBoxAdmobDialog_ViewBinding(final CoinBoxAdmobDialog target, View source) {
        this.target = target;

        target.av_admob_rectangle = Utils.findRequiredViewAsType(source, R.id.av_admob_rectangle,
          "field 'av_admob_rectangle'", AdView.class);
        adCloseButtonView = Utils.findRequiredView(source, R.id.iv_ad_close_btn,
          "method 'onClick'");
        // The debouncing listener drops repeat clicks that arrive before the first is handled, so
        // one tap dismisses once.
        adCloseButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinBoxAdmobDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.av_admob_rectangle = null;

        adCloseButtonView.setOnClickListener(null);
        adCloseButtonView = null;
    }
}
