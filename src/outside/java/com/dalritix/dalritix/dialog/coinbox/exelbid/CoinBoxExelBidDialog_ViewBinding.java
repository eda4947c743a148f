/*
 * Binds the eight views of CoinBoxExelBidDialog from its window and routes clicks on the close
 * button and the call-to-action text to the dialog's two click methods. The dialog runs this from
 * onCreate right after setContentView, so the decor view already holds the inflated layout.
 * unbind() nulls every bound field, removes both click listeners and throws if the bindings were
 * already cleared.
 */
package com.dalritix.dalritix.dialog.coinbox.exelbid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CoinBoxExelBidDialog_ViewBinding implements Unbinder {

    private CoinBoxExelBidDialog target;

    /**
     * The close button and call-to-action view are kept only so unbind() can remove their click
     * listeners.
     */
    private View adCloseButtonView;

    private View tvButtonView;

    @UiThread
    public CoinBoxExelBidDialog_ViewBinding(CoinBoxExelBidDialog dialog) {
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public CoinBoxExelBidDialog_ViewBinding(final CoinBoxExelBidDialog target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image,
          "field 'iv_image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title,
          "field 'tv_title'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon,
          "field 'iv_icon'", ImageView.class);
        View view;
        // The close button is looked up once for both its field and its click handler; castView
        // then requires it to be an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_ad_close_btn,
          "field 'iv_ad_close_btn' and method 'onIvAdClosetBtnClicked'");
        target.iv_ad_close_btn = Utils.castView(view, R.id.iv_ad_close_btn,
          "field 'iv_ad_close_btn'", ImageView.class);
        adCloseButtonView = view;
        // Debouncing ignores repeat taps that arrive before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvAdClosetBtnClicked();
            }
        });
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description,
          "field 'tv_description'", TextView.class);
        // The call-to-action text uses the same pattern, and its click goes to onTvButtonClicked.
        view = Utils.findRequiredView(source, R.id.tv_button,
          "field 'tv_button' and method 'onTvButtonClicked'");
        target.tv_button = Utils.castView(view, R.id.tv_button,
          "field 'tv_button'", TextView.class);
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvButtonClicked();
            }
        });
        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has another type.
        target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent,
          "field 'cl_parent'", ConstraintLayout.class);
        target.cl_native = Utils.findRequiredViewAsType(source, R.id.cl_native,
          "field 'cl_native'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinBoxExelBidDialog target = this.target;
        // Clearing target first makes any later unbind() fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.tv_title = null;
        target.iv_icon = null;
        target.iv_ad_close_btn = null;
        target.tv_description = null;
        target.tv_button = null;
        target.cl_parent = null;
        target.cl_native = null;

        adCloseButtonView.setOnClickListener(null);
        adCloseButtonView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
