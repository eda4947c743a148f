/*
 * Wraps the inflated fragment_drawer_shop_webview layout, whose root is a single WebView. bind
 * performs no child lookups: it casts the root to WebView and stores it as both rootView and
 * wvZum, so the two refer to one object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentDrawerShopWebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView wvZum;

  private FragmentDrawerShopWebviewBinding(@NonNull WebView rootView, @NonNull WebView wvZum) {
    this.rootView = rootView;
    this.wvZum = wvZum;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerShopWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerShopWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the WebView the parent's LayoutParams; attaching,
    // if requested, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_drawer_shop_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerShopWebviewBinding bind(@NonNull View rootView) {
    // The only failure paths are this NullPointerException and a ClassCastException when the root
    // is not a WebView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WebView wvZum = (WebView) rootView;

    return new FragmentDrawerShopWebviewBinding((WebView) rootView, wvZum);
  }
}
