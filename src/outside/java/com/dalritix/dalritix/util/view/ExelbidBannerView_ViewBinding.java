/*
 * Binds an ExelbidBannerView's seven view fields to the children with matching ids under a source
 * view, and clears them again. The constructor fills every field in one pass, and unbind() drops
 * the references; it may run only once per binding.
 */
package com.dalritix.dalritix.util.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ExelbidBannerView_ViewBinding implements Unbinder {
  private ExelbidBannerView target;

  public ExelbidBannerView_ViewBinding(ExelbidBannerView target) {
    // Uses the banner itself as the view to search, so its own layout must already contain all
    // seven ids.
    this(target, target);
  }

  public ExelbidBannerView_ViewBinding(ExelbidBannerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or the
    // view has a different type.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.iv_main_image = Utils.findRequiredViewAsType(source, R.id.iv_main_image, "field 'iv_main_image'", ImageView.class);
    target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ExelbidBannerView target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the banner object lives on.
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_description = null;
    target.iv_main_image = null;
    target.tv_button = null;
    target.tv_info = null;
    target.cl_parent = null;
  }
}
