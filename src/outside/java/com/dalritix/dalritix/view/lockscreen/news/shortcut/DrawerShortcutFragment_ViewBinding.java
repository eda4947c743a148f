/*
 * Attaches DrawerShortcutFragment's layout views to its fields and forwards clicks on the
 * drop-down button to the fragment's onClick. The constructor requires every listed id to exist in
 * source and fails with the quoted description otherwise. unbind may run only once: it clears the
 * target, nulls each fragment field and removes the drop-down listener, and a second call throws
 * IllegalStateException.
 */
package com.dalritix.dalritix.view.lockscreen.news.shortcut;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class DrawerShortcutFragment_ViewBinding implements Unbinder {
  private DrawerShortcutFragment target;

  private View view2131297778;

  public DrawerShortcutFragment_ViewBinding(final DrawerShortcutFragment target, View source) {
    this.target = target;

    View view;
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    target.rv_menu_list = Utils.findRequiredViewAsType(source, R.id.rv_menu_list, "field 'rv_menu_list'", RecyclerView.class);
    target.rv_menu_grid_list = Utils.findRequiredViewAsType(source, R.id.rv_menu_grid_list, "field 'rv_menu_grid_list'", RecyclerView.class);
    target.el_expand_layout = Utils.findRequiredViewAsType(source, R.id.el_expand_layout, "field 'el_expand_layout'", ExpandableLinearLayout.class);
    // The untyped lookup is used because the button is stored as a plain View and also needs a
    // listener; the extra private field keeps it so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.fl_drop_down_btn, "field 'fl_drop_down_btn' and method 'onClick'");
    target.fl_drop_down_btn = view;
    view2131297778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_drop_btn_icon = Utils.findRequiredViewAsType(source, R.id.iv_drop_btn_icon, "field 'iv_drop_btn_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerShortcutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_parent = null;
    target.rv_menu_list = null;
    target.rv_menu_grid_list = null;
    target.el_expand_layout = null;
    target.fl_drop_down_btn = null;
    target.iv_drop_btn_icon = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener held
    // through this view.
    view2131297778.setOnClickListener(null);
    view2131297778 = null;
  }
}
