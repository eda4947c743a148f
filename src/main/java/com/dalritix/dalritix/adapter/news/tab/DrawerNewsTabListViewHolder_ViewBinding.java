/*
 * Connects a news tab holder to its inflated row: it finds the tab title view, stores it in the
 * holder's tv_tab field and attaches a debounced click listener that calls the holder's onClick.
 * unbind reverses this by clearing the field and detaching the listener, and may run only once.
 */
package com.dalritix.dalritix.adapter.news.tab;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class DrawerNewsTabListViewHolder_ViewBinding implements Unbinder {
  private DrawerNewsTabListViewHolder target;

  private View tvTabView;

  @UiThread
  public DrawerNewsTabListViewHolder_ViewBinding(final DrawerNewsTabListViewHolder target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_tab, "field 'tv_tab' and method 'onClick'");
    target.tv_tab = Utils.castView(view, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    // Kept so unbind can detach the click listener later.
    tvTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerNewsTabListViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab = null;

    tvTabView.setOnClickListener(null);
    tvTabView = null;
  }
}
