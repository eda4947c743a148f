/*
 * Assigns the activity's three view fields from a view hierarchy and clears them again. The
 * one-argument constructor uses the window's decor view as that hierarchy. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and its string names the field in that
 * error.
 */
package com.dalritix.dalritix.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.kakao.adfit.ads.ba.BannerAdView;

public class ZumWebViewActivity_ViewBinding implements Unbinder {
  private ZumWebViewActivity target;

  public ZumWebViewActivity_ViewBinding(ZumWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZumWebViewActivity_ViewBinding(ZumWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.bav_adfit = Utils.findRequiredViewAsType(source, R.id.bav_adfit, "field 'bav_adfit'", BannerAdView.class);
  }

  @Override
  public void unbind() {
    ZumWebViewActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
    target.bav_adfit = null;
  }
}
