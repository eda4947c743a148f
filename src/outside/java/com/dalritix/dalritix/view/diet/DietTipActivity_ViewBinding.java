package com.dalritix.dalritix.view.diet;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class DietTipActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private DietTipActivity target;

  public DietTipActivity_ViewBinding(DietTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DietTipActivity_ViewBinding(DietTipActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    target.rl_shortcuts = Utils.findRequiredViewAsType(source, R.id.rv_shortcuts, "field 'rl_shortcuts'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_popular_post, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    DietTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_shortcuts = null;
    target.mWebView = null;

    // Own fields are cleared before the base binding, the reverse of construction.
    super.unbind();
  }
}
