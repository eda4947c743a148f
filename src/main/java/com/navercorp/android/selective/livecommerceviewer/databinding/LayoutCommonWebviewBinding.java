/*
 * Binds the common webview layout and holds its root and two child views as fields. Both inflate
 * overloads end in bind, which casts the root to CommonWebView and looks up the loading animation
 * and the web view by id. If a child is missing, bind throws NullPointerException naming its id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.BaseWebView;
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebView;

public final class LayoutCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final CommonWebView rootView;

  /**
   * This is the same instance as rootView, because bind casts the root itself rather than looking
   * up a child.
   */
  @NonNull
  public final CommonWebView commonWebView;

  @NonNull
  public final LottieAnimationView viewLoading;

  @NonNull
  public final BaseWebView baseWebView;

  private LayoutCommonWebviewBinding(@NonNull CommonWebView rootView,
      @NonNull CommonWebView commonWebView, @NonNull LottieAnimationView viewLoading,
      @NonNull BaseWebView baseWebView) {
    this.rootView = rootView;
    this.commonWebView = commonWebView;
    this.viewLoading = viewLoading;
    this.baseWebView = baseWebView;
  }

  @Override
  @NonNull
  public CommonWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params and is added
    // explicitly below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This cast is outside the missing-id check, so a root that is not a CommonWebView fails
      // with ClassCastException.
      CommonWebView commonWebView = (CommonWebView) rootView;

      // id is set before each lookup, so a break leaves the absent child's id for the message;
      // view_loading is checked first.
      id = R.id.view_loading;
      LottieAnimationView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_webview;
      BaseWebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      return new LayoutCommonWebviewBinding((CommonWebView) rootView, commonWebView, viewLoading,
          baseWebView);
    }
    // This turns the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
