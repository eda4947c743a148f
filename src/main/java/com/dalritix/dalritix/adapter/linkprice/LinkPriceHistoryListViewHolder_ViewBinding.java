/*
 * Connects the holder's four TextView fields to the views with matching ids under the source view.
 * unbind clears them again. A lookup fails straight away if the view is missing or is not a
 * TextView, so the layout must contain all four ids.
 */
package com.dalritix.dalritix.adapter.linkprice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class LinkPriceHistoryListViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private LinkPriceHistoryListViewHolder target;

    public LinkPriceHistoryListViewHolder_ViewBinding(LinkPriceHistoryListViewHolder target, View source) {
        this.target = target;

        // The description string only labels the field in the error raised when the lookup fails.
        target.tv_reward_point = Utils.findRequiredViewAsType(source, R.id.tv_reward_point, "field 'tv_reward_point'", TextView.class);
        target.tv_product_affiliate = Utils.findRequiredViewAsType(source, R.id.tv_product_affiliate, "field 'tv_product_affiliate'", TextView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_product_date = Utils.findRequiredViewAsType(source, R.id.tv_product_date, "field 'tv_product_date'", TextView.class);
    }

    @Override
    public void unbind() {
        LinkPriceHistoryListViewHolder target = this.target;
        // Unbinding twice throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reward_point = null;
        target.tv_product_affiliate = null;
        target.tv_product_name = null;
        target.tv_product_date = null;
    }
}
