/*
 * Wires CategoryViewHolder's fields to views in the inflated item and sends container clicks to
 * the holder's onClick. unbind() nulls the fields, detaches the listener and refuses a second
 * call.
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

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  private View view7f0903ed;

  public CategoryViewHolder_ViewBinding(final CategoryViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_container_layout, "field 'li_container_layout' and method 'onClick'");
    // castView throws if the view under li_container_layout is not a LinearLayout. The uncast View
    // is still kept so unbind() can remove its listener.
    target.li_container_layout = Utils.castView(view, R.id.li_container_layout, "field 'li_container_layout'", LinearLayout.class);
    view7f0903ed = view;
    // DebouncingOnClickListener drops further clicks until a posted re-enable has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_category_img = Utils.findRequiredViewAsType(source, R.id.iv_category_img, "field 'iv_category_img'", ImageView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_container_layout = null;
    target.iv_category_img = null;
    target.tv_category_name = null;

    view7f0903ed.setOnClickListener(null);
    view7f0903ed = null;
  }
}
