/*
 * Gives typed access to the activity_unpa_main_web_view layout: an included app bar binding, a
 * CommonWebView, and a banner area made of a ConstraintLayout container, an ImageView, a
 * MediationBannerView and a plain View. The views are held in final fields that the constructor
 * fills once. The static inflate and bind methods are the way in. Each plain overload supplies the
 * default binding component and passes it to its deprecated twin, which has ViewDataBinding create
 * the concrete binding for this layout id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityUnpaMainWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final View vAdLine;

  @NonNull
  public final CommonWebView webView;

  /**
   * Subclasses pass the views they have already found in the tree; the root ConstraintLayout is
   * not one of these fields, and getRoot on the base class reaches it.
   */
  protected ActivityUnpaMainWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout bannerContainer,
      ImageView lavBannerSkeleton, MediationBannerView mbv, View vAdLine, CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
    this.vAdLine = vAdLine;
    this.webView = webView;
  }

  @NonNull
  public static ActivityUnpaMainWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUnpaMainWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflater adds the new tree to root.
    return ViewDataBinding.<ActivityUnpaMainWebViewBinding>inflateInternal(inflater, R.layout.activity_unpa_main_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnpaMainWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUnpaMainWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityUnpaMainWebViewBinding>inflateInternal(inflater, R.layout.activity_unpa_main_web_view, null, false, component);
  }

  public static ActivityUnpaMainWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUnpaMainWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing tree whose root must come from activity_unpa_main_web_view; the result
    // is cast down from the base type.
    return (ActivityUnpaMainWebViewBinding)bind(component, view, R.layout.activity_unpa_main_web_view);
  }
}
