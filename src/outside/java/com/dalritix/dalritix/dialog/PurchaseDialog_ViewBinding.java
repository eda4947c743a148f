/*
 * Binds a PurchaseDialog's item brand, title, price and the two cash amount texts, and wires its
 * cancel and buy buttons to onClick. It also reads the point string resource into the dialog at
 * bind time. The two button views are kept privately so unbind can remove their listeners after
 * nulling all seven view fields on the target.
 */
package com.dalritix.dalritix.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class PurchaseDialog_ViewBinding implements Unbinder {
  private PurchaseDialog target;

  private View view2131298182;

  private View view2131298176;

  @UiThread
  public PurchaseDialog_ViewBinding(PurchaseDialog target) {
    // The search root is the dialog window's decor view, so the window must exist before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseDialog_ViewBinding(final PurchaseDialog target, View source) {
    this.target = target;

    View view;
    // Each of these lookups throws if its id is missing or the view is not a TextView, which stops
    // binding partway through.
    target.tv_item_brand = Utils.findRequiredViewAsType(source, R.id.tv_item_brand, "field 'tv_item_brand'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_price = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tv_item_price'", TextView.class);
    target.tv_cash_now = Utils.findRequiredViewAsType(source, R.id.tv_cash_now, "field 'tv_cash_now'", TextView.class);
    target.tv_cash_remain = Utils.findRequiredViewAsType(source, R.id.tv_cash_remain, "field 'tv_cash_remain'", TextView.class);
    // Finding the view once and then casting it lets the same instance be stored on the target and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tv_cancel_btn' and method 'onClick'");
    target.tv_cancel_btn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tv_cancel_btn'", TextView.class);
    view2131298182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler serves both cancel and buy.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_btn, "field 'tv_buy_btn' and method 'onClick'");
    target.tv_buy_btn = Utils.castView(view, R.id.tv_buy_btn, "field 'tv_buy_btn'", TextView.class);
    view2131298176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The point string is resolved once from the source view's resources; later locale changes do
    // not update this copy.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.s_common_point = res.getString(R.string.point);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDialog target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_brand = null;
    target.tv_item_title = null;
    target.tv_item_price = null;
    target.tv_cash_now = null;
    target.tv_cash_remain = null;
    // Both button fields on the target are cleared here; their listeners are removed below through
    // the private references.
    target.tv_cancel_btn = null;
    target.tv_buy_btn = null;

    // Detaching the listeners drops the views' references to the anonymous listeners that capture
    // target.
    view2131298182.setOnClickListener(null);
    view2131298182 = null;
    view2131298176.setOnClickListener(null);
    view2131298176 = null;
  }
}
