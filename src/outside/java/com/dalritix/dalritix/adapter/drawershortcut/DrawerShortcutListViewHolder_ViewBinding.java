/*
 * Links DrawerShortcutListViewHolder's tv_menu field to the layout and sends its clicks,
 * debounced, to onClick; unbind detaches the listener and clears the field.
 */
package com.dalritix.dalritix.adapter.drawershortcut;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class DrawerShortcutListViewHolder_ViewBinding implements Unbinder {
  private DrawerShortcutListViewHolder target;

  private View tvMenuView;

  @UiThread
  public DrawerShortcutListViewHolder_ViewBinding(final DrawerShortcutListViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
    // castView checks that the found view is a TextView and fails, naming the field, if it is not.
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    tvMenuView = view;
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
    DrawerShortcutListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_menu = null;

    // Removing the listener drops the anonymous listener that captured the holder, so the view no
    // longer calls into it.
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
  }
}
