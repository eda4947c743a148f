/*
 * Declares the data-binding view holder for the activity_gwaminboss_web_view layout. It holds an
 * included app bar binding, a web view, and an error panel with an image, a text and a retry
 * button. The class is abstract: the static inflate and bind methods go through the data binding
 * library, which builds the concrete subclass for this layout and fills these fields. Overloads
 * without a component argument forward to the deprecated ones with DataBindingUtil's default
 * component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityGwaminbossWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final CommonWebView wvGwaminbossCommunity;

  /**
   * _localFieldCount tells the base class how many observed slots to allocate; the subclass for
   * this layout passes 1, for appBar.
   */
  protected ActivityGwaminbossWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, Button btnRetry,
      ConstraintLayout clError, ImageView ivError, TextView tvError,
      CommonWebView wvGwaminbossCommunity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnRetry = btnRetry;
    this.clError = clError;
    this.ivError = ivError;
    this.tvError = tvError;
    this.wvGwaminbossCommunity = wvGwaminbossCommunity;
  }

  @NonNull
  public static ActivityGwaminbossWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGwaminbossWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged. The object returned is the subclass the
    // library builds for this layout id, and the type argument only fixes the static return type.
    return ViewDataBinding.<ActivityGwaminbossWebViewBinding>inflateInternal(inflater, R.layout.activity_gwaminboss_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGwaminbossWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGwaminbossWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the view detached, so the caller attaches getRoot().
    return ViewDataBinding.<ActivityGwaminbossWebViewBinding>inflateInternal(inflater, R.layout.activity_gwaminboss_web_view, null, false, component);
  }

  public static ActivityGwaminbossWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGwaminbossWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the base class's static bind with the layout id, which picks the concrete binding for
    // that id. The cast holds only when view is the root of this same layout.
    return (ActivityGwaminbossWebViewBinding)bind(component, view, R.layout.activity_gwaminboss_web_view);
  }
}
