/*
 * Binds one search-list row. It finds the row container and two text views inside the item view
 * passed in, and stores them in the view holder's fields. It also routes debounced clicks on the
 * container to the holder's onClick with the clicked view. unbind clears those fields and that
 * listener, and may run only once per binding.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CashInbodySearchListViewHolder_ViewBinding implements Unbinder {
  private CashInbodySearchListViewHolder target;

  private View clSearchItemParentView;

  /**
   * This is the only constructor, so the caller must pass the inflated row view as source; a
   * missing id makes the required-view lookup throw.
   */
  public CashInbodySearchListViewHolder_ViewBinding(CashInbodySearchListViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is both a field and a click target, so it is looked up once and then cast to
    // ConstraintLayout; a wrong type makes castView throw.
    view = Utils.findRequiredView(source, R.id.cl_search_item_parent, "field 'cl_search_item_parent' and method 'onClick'");
    target.cl_search_item_parent = Utils.castView(view, R.id.cl_search_item_parent, "field 'cl_search_item_parent'", ConstraintLayout.class);
    clSearchItemParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_device_mac_name = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_name, "field 'tv_device_mac_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CashInbodySearchListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any second unbind fail the null check just above.
    this.target = null;

    target.cl_search_item_parent = null;
    target.tv_device_name = null;
    target.tv_device_mac_name = null;

    clSearchItemParentView.setOnClickListener(null);
    clSearchItemParentView = null;
  }
}
