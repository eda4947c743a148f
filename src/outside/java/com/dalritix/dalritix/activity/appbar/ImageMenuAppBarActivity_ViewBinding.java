/*
 * Connects the image-menu app bar activity to its toolbar views. The back button, title, menu,
 * sub-menu and news-title views are looked up in the source view and stored on the activity, and
 * every view except the title is looked up as an ImageView. unbind clears those fields once and
 * throws on a second call.
 */
package com.dalritix.dalritix.activity.appbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ImageMenuAppBarActivity_ViewBinding implements Unbinder {
  private ImageMenuAppBarActivity target;

  public ImageMenuAppBarActivity_ViewBinding(ImageMenuAppBarActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ImageMenuAppBarActivity_ViewBinding(ImageMenuAppBarActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbar_menu'", ImageView.class);
    target.toolbar_sub_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_menu, "field 'toolbar_sub_menu'", ImageView.class);
    target.toolbar_news_title = Utils.findRequiredViewAsType(source, R.id.toolbar_news_title, "field 'toolbar_news_title'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageMenuAppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.toolbar_menu = null;
    target.toolbar_sub_menu = null;
    target.toolbar_news_title = null;
  }
}
