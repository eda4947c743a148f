/*
 * Wires three views of PurchaseShortDialog (li_ad_free_btn, li_invite_btn, fl_close_btn) to its
 * onClick through debouncing listeners. No dialog fields are assigned, so the views are kept only
 * in the private fields here, and only so that unbind can detach them. unbind can run only once.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class PurchaseShortDialog_ViewBinding implements Unbinder {
  private PurchaseShortDialog target;

  private View view2131297246;

  private View view2131297277;

  private View view2131296695;

  public PurchaseShortDialog_ViewBinding(PurchaseShortDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseShortDialog_ViewBinding(final PurchaseShortDialog target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field receives this view; it is used if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.li_ad_free_btn, "method 'onClick'");
    view2131297246 = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_invite_btn, "method 'onClick'");
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_close_btn, "method 'onClick'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is needed, because there are no target fields to reset after
    // clearing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
