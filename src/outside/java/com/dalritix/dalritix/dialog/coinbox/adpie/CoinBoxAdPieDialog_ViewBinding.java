/*
 * Binds CoinBoxAdPieDialog's container, close button and AdPie banner from the dialog's window and
 * wires the close button to onClick. unbind() nulls those three fields, removes the click listener
 * and throws if called again.
 */
package com.dalritix.dalritix.dialog.coinbox.adpie;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.gomfactory.adpie.sdk.AdView;

public class CoinBoxAdPieDialog_ViewBinding implements Unbinder {

    private CoinBoxAdPieDialog target;

    /**
     * Held only so unbind() can detach the close button's click listener.
     */
    private View adCloseButtonView;

    @UiThread
    public CoinBoxAdPieDialog_ViewBinding(CoinBoxAdPieDialog dialog) {
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public CoinBoxAdPieDialog_ViewBinding(final CoinBoxAdPieDialog target, View source) {
        this.target = target;

        target.fl_adpie = Utils.findRequiredViewAsType(source, R.id.fl_adpie,
          "field 'fl_adpie'", FrameLayout.class);
        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is an ImageView and fails with the quoted description otherwise.
        view = Utils.findRequiredView(source, R.id.iv_ad_close_btn,
          "field 'iv_ad_close_btn' and method 'onClick'");
        target.iv_ad_close_btn = Utils.castView(view, R.id.iv_ad_close_btn,
          "field 'iv_ad_close_btn'", ImageView.class);
        adCloseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing or differently typed view with this id fails the whole bind with an exception.
        target.av_adpie_banner = Utils.findRequiredViewAsType(source, R.id.av_adpie_banner,
          "field 'av_adpie_banner'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinBoxAdPieDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_adpie = null;
        target.iv_ad_close_btn = null;
        target.av_adpie_banner = null;

        // Detaching the listener drops its reference to the dialog, which was already cleared from
        // target above.
        adCloseButtonView.setOnClickListener(null);
        adCloseButtonView = null;
    }
}
