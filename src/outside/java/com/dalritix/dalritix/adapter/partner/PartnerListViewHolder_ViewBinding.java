/*
 * Connects a partner list holder to its inflated row by finding the icon image and the code and
 * name text views and storing them in the holder's fields. No click listeners are attached. unbind
 * nulls the three fields and throws if called a second time.
 */
package com.dalritix.dalritix.adapter.partner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class PartnerListViewHolder_ViewBinding implements Unbinder {
  private PartnerListViewHolder target;

  @UiThread
  public PartnerListViewHolder_ViewBinding(PartnerListViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.iv_partner_icon = Utils.findRequiredViewAsType(source, R.id.iv_partner_icon, "field 'iv_partner_icon'", ImageView.class);
    target.tv_partner_code = Utils.findRequiredViewAsType(source, R.id.tv_partner_code, "field 'tv_partner_code'", TextView.class);
    target.tv_partner_name = Utils.findRequiredViewAsType(source, R.id.tv_partner_name, "field 'tv_partner_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerListViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_partner_icon = null;
    target.tv_partner_code = null;
    target.tv_partner_name = null;
  }
}
