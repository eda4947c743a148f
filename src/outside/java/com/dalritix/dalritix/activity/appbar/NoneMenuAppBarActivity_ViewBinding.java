/*
 * Connects the menu-less app bar activity to its back image and title text. Both are stored on the
 * activity and cleared in unbind, which throws if called twice.
 */
package com.dalritix.dalritix.activity.appbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class NoneMenuAppBarActivity_ViewBinding implements Unbinder {
  private NoneMenuAppBarActivity target;

  public NoneMenuAppBarActivity_ViewBinding(NoneMenuAppBarActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoneMenuAppBarActivity_ViewBinding(NoneMenuAppBarActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NoneMenuAppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
  }
}
