/*
 * Holds typed references to the views of the activity_webview_supple layout: a ConstraintLayout
 * root containing a web view, a progress bar, a banner and a mediation ad view. The static inflate
 * overloads create the root view and pass it to bind, which finds each required child by ID. bind
 * builds the holder only if all five children are present and otherwise throws.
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

public final class ActivityWebviewSuppleBinding implements ViewBinding {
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

  private ActivityWebviewSuppleBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityWebviewSuppleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add the returned root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewSuppleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_webview_supple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewSuppleBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID about to be searched, so a break out of the labelled
    // block leaves it naming the view that was not found.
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityWebviewSuppleBinding((ConstraintLayout) rootView, clMediationContainer,
          mbv, progressBar, vMediationAdView, webView);
    }
    // Reached only through a break. For example, if mbv is absent, id still equals R.id.mbv and
    // the exception message gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
