/*
 * Links the news dialog to its layout: the news list is stored in the dialog's field, while the
 * close and show-more views only get debounced listeners that call onClickClose and
 * onClickShowMoreNews; unbind clears the field and both listeners.
 */
package com.dalritix.dalritix.dialog.coinbox.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CoinBoxNewsDialog_ViewBinding implements Unbinder {
    private CoinBoxNewsDialog target;

    private View ivNewsCloseBtnView;
    private View tvShowMoreNewsView;

    public CoinBoxNewsDialog_ViewBinding(CoinBoxNewsDialog target) {
        // The lookup runs on the window's decor view, so it needs the content view already set, as
        // the dialog's constructor does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public CoinBoxNewsDialog_ViewBinding(final CoinBoxNewsDialog target, View source) {
        this.target = target;

        View view;
        target.rv_news_list = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rv_news_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_news_close_btn, "method 'onClickClose'");
        // These views are kept only so unbind can remove their listeners.
        ivNewsCloseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_show_more_news, "method 'onClickShowMoreNews'");
        tvShowMoreNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShowMoreNews();
            }
        });
    }

    @Override
    public void unbind() {
        CoinBoxNewsDialog target = this.target;
        // Calling unbind twice throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_news_list = null;

        ivNewsCloseBtnView.setOnClickListener(null);
        ivNewsCloseBtnView = null;
        tvShowMoreNewsView.setOnClickListener(null);
        tvShowMoreNewsView = null;
    }
}
