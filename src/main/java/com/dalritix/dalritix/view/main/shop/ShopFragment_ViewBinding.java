/*
 * Connects ShopFragment's annotated fields to views in the inflated layout and forwards taps on
 * the "more" text to the fragment's onClick. The constructor binds every field; unbind releases
 * them and may run only once.
 */
package com.dalritix.dalritix.view.main.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View bestShopingMoreView;

  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view, or one of the wrong type, fails with the quoted
    // field description.
    target.rv_best_shoping_list = Utils.findRequiredViewAsType(source, R.id.rv_best_shoping_list, "field 'rv_best_shoping_list'", RecyclerView.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_best_shoping_more, "field 'tv_best_shoping_more' and method 'onClick'");
    target.tv_best_shoping_more = Utils.castView(view, R.id.tv_best_shoping_more, "field 'tv_best_shoping_more'", TextView.class);
    // Kept so unbind can still detach the listener after the target's field is cleared.
    bestShopingMoreView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_category_list = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_category_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.rv_best_shoping_list = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.tv_best_shoping_more = null;
    target.rv_category_list = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    bestShopingMoreView.setOnClickListener(null);
    bestShopingMoreView = null;
  }
}
