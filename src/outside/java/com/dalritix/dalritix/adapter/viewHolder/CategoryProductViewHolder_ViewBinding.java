/*
 * Binds a CategoryProductViewHolder to its item views: a clickable root RelativeLayout, a content
 * LinearLayout, the goods image, the brand, name and price texts, and a section text. Clicks on
 * root reach the holder's onClick through a debouncing listener. unbind() nulls all seven fields
 * and removes that listener, and a second unbind() throws.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CategoryProductViewHolder_ViewBinding implements Unbinder {
  private CategoryProductViewHolder target;

  private View view7f0905cc;

  public CategoryProductViewHolder_ViewBinding(final CategoryProductViewHolder target,
                                               View source) {
    this.target = target;

    View view;
    // The root view is looked up once and used three ways: cast into target.root, kept in
    // view7f0905cc, and given the click listener.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    view7f0905cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.li_content_layout = Utils.findRequiredViewAsType(source, R.id.li_content_layout, "field 'li_content_layout'", LinearLayout.class);
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    // Every id looked up here must exist in the item layout, and any missing one throws from this
    // constructor.
    target.tv_section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tv_section'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.li_content_layout = null;
    target.iv_goods_img = null;
    target.tv_brand_name = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_section = null;

    // Uses the kept root reference because target.root was already nulled above.
    view7f0905cc.setOnClickListener(null);
    view7f0905cc = null;
  }
}
