/*
 * Connects the Mobon dialog to its layout: it finds the ad container and close button by id,
 * stores them in the dialog's fields, and sends debounced close-button clicks to the dialog's
 * onClick; unbind undoes this.
 */
package com.dalritix.dalritix.dialog.coinbox.mobon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CoinBoxMobonDialog_ViewBinding implements Unbinder {
    private CoinBoxMobonDialog target;

    private View ivAdCloseBtnView;

    public CoinBoxMobonDialog_ViewBinding(CoinBoxMobonDialog target) {
        // Uses the dialog window's decor view as the search root, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CoinBoxMobonDialog_ViewBinding(final CoinBoxMobonDialog target, View source) {
        this.target = target;

        target.fl_ad_layout = Utils.findRequiredViewAsType(source, R.id.fl_ad_layout, "field 'fl_ad_layout'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_ad_close_btn, "field 'iv_ad_close_btn' and method 'onClick'");
        target.iv_ad_close_btn = Utils.castView(view, R.id.iv_ad_close_btn, "field 'iv_ad_close_btn'", ImageView.class);
        ivAdCloseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CoinBoxMobonDialog target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_ad_layout = null;
        target.iv_ad_close_btn = null;

        // Removing the click listener also drops that listener's reference to the dialog, along
        // with the field.
        ivAdCloseBtnView.setOnClickListener(null);
        ivAdCloseBtnView = null;
    }
}
