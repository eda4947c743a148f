/*
 * Wires an AddAppListViewHolder to its row: the constructor assigns the icon and title fields from
 * the source view. It routes taps on the parent view to target.onClick through Butter Knife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls those fields and
 * removes the click listener; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.dalritix.dalritix.adapter.addapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class AddAppListViewHolder_ViewBinding implements Unbinder {
  private AddAppListViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View parentView;

  @UiThread
  public AddAppListViewHolder_ViewBinding(final AddAppListViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.parent, "method 'onClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddAppListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;

    parentView.setOnClickListener(null);
    parentView = null;
  }
}
