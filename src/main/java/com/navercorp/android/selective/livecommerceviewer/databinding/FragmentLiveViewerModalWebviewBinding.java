/*
 * Binds the fragment_live_viewer_modal_webview layout, whose root is a
 * ShoppingLiveViewerModalWebView containing a LottieAnimationView loading indicator and a
 * BaseWebView. inflate builds the tree and delegates to bind. bind takes the root itself as the
 * webView field, then looks up the two children by id. It returns a binding only when both
 * children exist; otherwise it throws naming the first missing id.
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
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebView;
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.BaseWebView;

public final class FragmentLiveViewerModalWebviewBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveViewerModalWebView rootView;

  @NonNull
  public final ShoppingLiveViewerModalWebView webView;

  @NonNull
  public final LottieAnimationView viewLoading;

  @NonNull
  public final BaseWebView viewWebview;

  private FragmentLiveViewerModalWebviewBinding(@NonNull ShoppingLiveViewerModalWebView rootView,
      @NonNull ShoppingLiveViewerModalWebView webView, @NonNull LottieAnimationView viewLoading,
      @NonNull BaseWebView viewWebview) {
    this.rootView = rootView;
    this.webView = webView;
    this.viewLoading = viewLoading;
    this.viewWebview = viewWebview;
  }

  @Override
  @NonNull
  public ShoppingLiveViewerModalWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerModalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveViewerModalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params and left detached unless attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_live_viewer_modal_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveViewerModalWebviewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error. id is still unassigned here, but every break below
      // comes after an assignment, so the error path always has a value.
      ShoppingLiveViewerModalWebView webView = (ShoppingLiveViewerModalWebView) rootView;

      // view_loading is checked first. If both children are missing, only this id appears in the
      // exception.
      id = R.id.view_loading;
      LottieAnimationView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Reached only when the loading view exists; a missing web view leaves id at view_webview
      // for the message below.
      id = R.id.view_webview;
      BaseWebView viewWebview = ViewBindings.findChildViewById(rootView, id);
      if (viewWebview == null) {
        break missingId;
      }

      // webView and getRoot() refer to the same view, while the two looked-up children are
      // distinct views beneath it.
      return new FragmentLiveViewerModalWebviewBinding((ShoppingLiveViewerModalWebView) rootView,
          webView, viewLoading, viewWebview);
    }
    // The failed lookup's id is turned into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
