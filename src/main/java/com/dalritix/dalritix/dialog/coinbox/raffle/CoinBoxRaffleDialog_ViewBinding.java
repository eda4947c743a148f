/*
 * Wires the dialog's four view fields and two click handlers by looking up views by id, and undoes
 * that wiring in unbind. The one-argument constructor uses the dialog window's decor view as the
 * lookup root. Each lookup throws if the view is missing or of the wrong type. Clicks pass through
 * DebouncingOnClickListener before reaching the dialog's handlers.
 */
package com.dalritix.dalritix.dialog.coinbox.raffle;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CoinBoxRaffleDialog_ViewBinding implements Unbinder {
    private CoinBoxRaffleDialog target;

    /**
     * Keeps the two button views so unbind can detach their listeners.
     */
    private View view7f0908b5;
    private View view7f0908e2;

    public CoinBoxRaffleDialog_ViewBinding(CoinBoxRaffleDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public CoinBoxRaffleDialog_ViewBinding(final CoinBoxRaffleDialog target, View source) {
        this.target = target;

        View view;
        target.siv_image = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'siv_image'", ImageView.class);
        target.wv_body_text = Utils.findRequiredViewAsType(source, R.id.wv_body_text, "field 'wv_body_text'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_negative_btn, "field 'tv_negative_btn' and method 'onClickNegativeBtn'");
        target.tv_negative_btn = Utils.castView(view, R.id.tv_negative_btn, "field 'tv_negative_btn'", TextView.class);
        view7f0908b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNegativeBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_positive_btn, "field 'tv_positive_btn' and method 'onClickPositiveBtn'");
        target.tv_positive_btn = Utils.castView(view, R.id.tv_positive_btn, "field 'tv_positive_btn'", TextView.class);
        view7f0908e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPositiveBtn();
            }
        });
    }

    @Override
    public void unbind() {
        CoinBoxRaffleDialog target = this.target;
        // A second unbind fails fast, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.siv_image = null;
        target.wv_body_text = null;
        target.tv_negative_btn = null;
        target.tv_positive_btn = null;

        // Removing the listeners stops button clicks from calling back into a released dialog.
        view7f0908b5.setOnClickListener(null);
        view7f0908b5 = null;
        view7f0908e2.setOnClickListener(null);
        view7f0908e2 = null;
    }
}
