/*
 * Binds FanPlusTicketListViewHolder's four display views and its row container to the layout by
 * id. Taps on the container go through a debouncing listener to onViewClicked, which takes no view
 * argument. unbind clears every field and the listener, and refuses to run twice.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class FanPlusTicketListViewHolder_ViewBinding implements Unbinder {
  private FanPlusTicketListViewHolder target;

  private View cl_parentView;

  @UiThread
  public FanPlusTicketListViewHolder_ViewBinding(final FanPlusTicketListViewHolder target,
      View source) {
    this.target = target;

    target.iv_ticket_icon = Utils.findRequiredViewAsType(source, R.id.iv_ticket_icon, "field 'iv_ticket_icon'", ImageView.class);
    target.tv_origin_ticket = Utils.findRequiredViewAsType(source, R.id.tv_origin_ticket, "field 'tv_origin_ticket'", TextView.class);
    target.tv_extra_ticket = Utils.findRequiredViewAsType(source, R.id.tv_extra_ticket, "field 'tv_extra_ticket'", TextView.class);
    target.tv_cash_price = Utils.findRequiredViewAsType(source, R.id.tv_cash_price, "field 'tv_cash_price'", TextView.class);
    View view;
    // cl_parent is both a field and the click target, so it is found once, cast to
    // ConstraintLayout, and kept in cl_parentView for unbind.
    view = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent' and method 'onViewClicked'");
    target.cl_parent = Utils.castView(view, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    cl_parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so the holder has to work out which row was tapped
        // from its own state.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FanPlusTicketListViewHolder target = this.target;
    // Nulling target here makes any later unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ticket_icon = null;
    target.tv_origin_ticket = null;
    target.tv_extra_ticket = null;
    target.tv_cash_price = null;
    target.cl_parent = null;

    cl_parentView.setOnClickListener(null);
    cl_parentView = null;
  }
}
