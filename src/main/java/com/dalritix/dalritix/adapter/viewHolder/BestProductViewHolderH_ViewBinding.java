/*
 * Connects BestProductViewHolderH to its inflated views. The constructor looks up each required
 * view in the item, stores it on the holder and routes row clicks to the holder's onClick.
 * unbind() clears those references and the listener, and may run only once.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class BestProductViewHolderH_ViewBinding implements Unbinder {
  private BestProductViewHolderH target;

  private View view7f090408;

  public BestProductViewHolderH_ViewBinding(final BestProductViewHolderH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a layout change shows up as soon as
    // the holder is bound.
    view = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout' and method 'onClick'");
    target.li_parent_layout = view;
    view7f090408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
  }

  @Override
  public void unbind() {
    BestProductViewHolderH target = this.target;
    // A second unbind() fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent_layout = null;
    target.iv_product_image = null;
    target.tv_product_price = null;

    view7f090408.setOnClickListener(null);
    view7f090408 = null;
  }
}
