/*
 * Binds a SearchResultViewHolder to its result row: the rl_parent_layout RelativeLayout, the goods
 * image, and the brand, name and price texts. Row taps go through a debouncing listener to the
 * holder's onClick. unbind() clears the five fields and the listener.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultViewHolder target;

  private View view7f09059b;

  public SearchResultViewHolder_ViewBinding(final SearchResultViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_parent_layout, "field 'rl_parent_layout' and method 'onClick'");
    // castView throws if rl_parent_layout is not a RelativeLayout. The uncast view is kept in
    // view7f09059b for unbind().
    target.rl_parent_layout = Utils.castView(view, R.id.rl_parent_layout, "field 'rl_parent_layout'", RelativeLayout.class);
    view7f09059b = view;
    // The debouncing wrapper ignores further clicks until a posted re-enable runs on the main
    // thread, so one quick tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail at the check above.
    this.target = null;

    target.rl_parent_layout = null;
    target.iv_goods_img = null;
    target.tv_brand_name = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;

    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
  }
}
