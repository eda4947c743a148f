/*
 * Presents the fragment_health_care_record layout as five typed, non-null fields: a CommonWebView,
 * plus a ConstraintLayout, an ImageView and two TextViews named for a network error. It creates
 * them by inflating that layout or by binding a view inflated from it. The inflate and bind
 * factories differ only in whether a parent, attach flag or component is given. Each supplies
 * R.layout.fragment_health_care_record to ViewDataBinding and, when no component is passed,
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentHealthCareRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNetworkError;

  @NonNull
  public final CommonWebView commonWebView;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final TextView tvNetworkErrorDesc;

  @NonNull
  public final TextView tvNetworkErrorTitle;

  /**
   * Argument order must match the order in which subclasses pass the looked-up views; swapping the
   * two TextView arguments would still compile but exchange tvNetworkErrorDesc and
   * tvNetworkErrorTitle.
   */
  protected FragmentHealthCareRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNetworkError, CommonWebView commonWebView, ImageView ivNetworkError, TextView tvNetworkErrorDesc, TextView tvNetworkErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNetworkError = clNetworkError;
    this.commonWebView = commonWebView;
    this.ivNetworkError = ivNetworkError;
    this.tvNetworkErrorDesc = tvNetworkErrorDesc;
    this.tvNetworkErrorTitle = tvNetworkErrorTitle;
  }

  @NonNull
  public static FragmentHealthCareRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareRecordBinding>inflateInternal(inflater, R.layout.fragment_health_care_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHealthCareRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareRecordBinding>inflateInternal(inflater, R.layout.fragment_health_care_record, null, false, component);
  }

  public static FragmentHealthCareRecordBinding bind(@NonNull View view) {
    // Binds an existing view using the default component; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthCareRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHealthCareRecordBinding)bind(component, view, R.layout.fragment_health_care_record);
  }
}
