/*
 * Binds a BrandViewHolder to its item. The li_parent_layout container, brand image and brand name
 * are looked up and stored on the holder, and container clicks go to the holder's onClick.
 * unbind() clears all three fields and the listener, and may run only once.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class BrandViewHolder_ViewBinding implements Unbinder {
  private BrandViewHolder target;

  private View view7f090408;

  public BrandViewHolder_ViewBinding(final BrandViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout' and method 'onClick'");
    // The container must be a LinearLayout or castView throws. view7f090408 keeps the same view so
    // the listener can be removed later.
    target.li_parent_layout = Utils.castView(view, R.id.li_parent_layout, "field 'li_parent_layout'", LinearLayout.class);
    view7f090408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_brand_img = Utils.findRequiredViewAsType(source, R.id.iv_brand_img, "field 'iv_brand_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent_layout = null;
    target.iv_brand_img = null;
    target.tv_brand_name = null;

    // The listener is detached after the holder's fields are cleared, using the reference kept in
    // this class.
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
  }
}
