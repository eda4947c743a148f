/*
 * Attaches a BestGoodsViewHolder to its item views. The root RelativeLayout, the goods image and
 * the brand, name and price texts are looked up and assigned, and taps on root call the holder's
 * onClick. unbind() reverses this once, clearing every assigned field and the click listener.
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

public class BestGoodsViewHolder_ViewBinding implements Unbinder {
  private BestGoodsViewHolder target;

  private View view7f0905cc;

  public BestGoodsViewHolder_ViewBinding(final BestGoodsViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    // The root view is also held here because unbind() clears target first and still needs this
    // view to remove the listener.
    view7f0905cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
    // requested class.
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
  }

  @Override
  public void unbind() {
    BestGoodsViewHolder target = this.target;
    // Calling unbind() a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.iv_goods_img = null;
    target.tv_brand_name = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;

    view7f0905cc.setOnClickListener(null);
    view7f0905cc = null;
  }
}
