/*
 * Binds the diet tip screen's shortcut grid and popular-post WebView to the activity's fields, and
 * clears them again on unbind.
 */
package com.dalritix.dalritix.view.diet;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class DietTipActivity_ViewBinding implements Unbinder {
  private DietTipActivity target;

  public DietTipActivity_ViewBinding(DietTipActivity target) {
    // The window's decor view is used as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DietTipActivity_ViewBinding(DietTipActivity target, View source) {
    this.target = target;

    target.rl_shortcuts = Utils.findRequiredViewAsType(source, R.id.rv_shortcuts, "field 'rl_shortcuts'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_popular_post, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    DietTipActivity target = this.target;
    // A second unbind fails here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_shortcuts = null;
    target.mWebView = null;
  }
}
