/*
 * Generated ButterKnife binding that fills the activity's view fields and wires its buy button.
 * The two-argument constructor looks up each view by id in source; findRequiredViewAsType throws
 * if a view is missing or of the wrong type, so the layout must contain all of them. The
 * one-argument form uses the window's decor view as source. unbind reverses the binding: it nulls
 * the fields and removes the click listener.
 */
package com.dalritix.dalritix.view.shopItemPurchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ShopItemPurchaseActivity_ViewBinding implements Unbinder {
  private ShopItemPurchaseActivity target;

  /**
   * Kept so that unbind can remove the listener set on the buy button.
   */
  private View view7f090780;

  public ShopItemPurchaseActivity_ViewBinding(ShopItemPurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopItemPurchaseActivity_ViewBinding(final ShopItemPurchaseActivity target,
      View source) {
    this.target = target;

    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_brand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tv_product_brand'", TextView.class);
    target.tv_product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_product_validity = Utils.findRequiredViewAsType(source, R.id.tv_product_validity, "field 'tv_product_validity'", TextView.class);
    target.tv_product_description = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tv_product_description'", TextView.class);
    target.tv_custom_toast = Utils.findRequiredViewAsType(source, R.id.tv_custom_toast, "field 'tv_custom_toast'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_buy_btn, "method 'onClickBuyBtn'");
    view7f090780 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches
    // onClickBuyBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBuyBtn(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShopItemPurchaseActivity target = this.target;
    // target is set to null on the first unbind, so any later call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_product_image = null;
    target.tv_product_brand = null;
    target.tv_product_title = null;
    target.tv_product_price = null;
    target.tv_product_validity = null;
    target.tv_product_description = null;
    target.tv_custom_toast = null;
    target.progress = null;

    view7f090780.setOnClickListener(null);
    view7f090780 = null;
  }
}
