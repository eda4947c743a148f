/*
 * Binds FanPlusTicketDialog's vote list, cash value text and close icon from its window, with
 * debounced clicks on the close icon calling onViewClicked. unbind clears the three fields,
 * detaches that listener and drops the dialog reference.
 */
package com.dalritix.dalritix.dialog.fanplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class FanPlusTicketDialog_ViewBinding implements Unbinder {
  private FanPlusTicketDialog target;

  private View view2131296872;

  public FanPlusTicketDialog_ViewBinding(FanPlusTicketDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanPlusTicketDialog_ViewBinding(final FanPlusTicketDialog target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step. A missing id or a wrong view type raises an
    // exception that names the field.
    target.rv_vote_list = Utils.findRequiredViewAsType(source, R.id.rv_vote_list, "field 'rv_vote_list'", RecyclerView.class);
    target.tv_cash_value = Utils.findRequiredViewAsType(source, R.id.tv_cash_value, "field 'tv_cash_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FanPlusTicketDialog target = this.target;
    // A second unbind fails here, because the dialog reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_vote_list = null;
    target.tv_cash_value = null;
    target.iv_close = null;

    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
