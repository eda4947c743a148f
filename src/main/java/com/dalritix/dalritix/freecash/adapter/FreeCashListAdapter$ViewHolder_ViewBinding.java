/*
 * Looks up the four row views by id inside the item view and stores them in the given
 * FreeCashListAdapter.ViewHolder's fields. unbind() nulls those fields and can run only once.
 */
package com.dalritix.dalritix.freecash.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class FreeCashListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeCashListAdapter.ViewHolder target;

  @UiThread
  public FreeCashListAdapter$ViewHolder_ViewBinding(FreeCashListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the id is missing or the view
    // has a different type.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_earn_enable_cash_number = Utils.findRequiredViewAsType(source, R.id.tv_earn_enable_cash_number, "field 'tv_earn_enable_cash_number'", TextView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    target.v_icon_background = Utils.findRequiredView(source, R.id.v_icon_background, "field 'v_icon_background'");
  }

  @Override
  public void unbind() {
    FreeCashListAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind() call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_earn_enable_cash_number = null;
    target.cl_parent = null;
    target.v_icon_background = null;
  }
}
