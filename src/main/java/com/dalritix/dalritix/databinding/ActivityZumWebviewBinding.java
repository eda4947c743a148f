/*
 * Wraps the activity_zum_webview layout, whose ConstraintLayout root holds a web view, a progress
 * bar and two ad views. The inflate overloads produce the root view and hand it to bind, which
 * looks up the five children by ID in a fixed order. The holder is returned only when every child
 * is found; the first missing one causes an exception.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.mediation.ad.ui.MediationAdView;

public final class ActivityZumWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMediationContainer;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MediationAdView vMediationAdView;

  @NonNull
  public final WebView webView;

  private ActivityZumWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMediationContainer, @NonNull MediationBannerView mbv,
      @NonNull ProgressBar progressBar, @NonNull MediationAdView vMediationAdView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.clMediationContainer = clMediationContainer;
    this.mbv = mbv;
    this.progressBar = progressBar;
    this.vMediationAdView = vMediationAdView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZumWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the returned root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZumWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; with attachToParent true it is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zum_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZumWebviewBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so any break leaves the ID of the failing lookup for
    // the error message.
    int id;
    missingId: {
      id = R.id.clMediationContainer;
      ConstraintLayout clMediationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMediationContainer == null) {
        break missingId;
      }

      id = R.id.mbv;
      MediationBannerView mbv = ViewBindings.findChildViewById(rootView, id);
      if (mbv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vMediationAdView;
      MediationAdView vMediationAdView = ViewBindings.findChildViewById(rootView, id);
      if (vMediationAdView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast holds only while the layout's top element is a ConstraintLayout.
      return new ActivityZumWebviewBinding((ConstraintLayout) rootView, clMediationContainer, mbv,
          progressBar, vMediationAdView, webView);
    }
    // For example, if webView is the first child missing, the earlier four lookups succeed, id is
    // R.id.webView, and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
