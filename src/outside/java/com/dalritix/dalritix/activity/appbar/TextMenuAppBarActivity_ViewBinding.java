/*
 * Connects the text-menu app bar activity to its back image, title text and menu view, which here
 * is looked up as a TextView rather than an image. unbind nulls the three fields and throws if
 * they are already cleared.
 */
package com.dalritix.dalritix.activity.appbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TextMenuAppBarActivity_ViewBinding implements Unbinder {
  private TextMenuAppBarActivity target;

  public TextMenuAppBarActivity_ViewBinding(TextMenuAppBarActivity target) {
    // Looks up views inside the window's decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  public TextMenuAppBarActivity_ViewBinding(TextMenuAppBarActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbar_menu'", TextView.class);
  }

  @Override
  public void unbind() {
    TextMenuAppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.toolbar_menu = null;
  }
}
