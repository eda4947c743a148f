/*
 * Declares the binding type for the fairy my page layout. It holds final references to the app bar
 * include, the three clickable sections, the profile image and four text views, and it declares no
 * bindable variable. The static factories inflate activity_fairy_my_page, or wrap a view that is
 * already inflated, through the data binding library.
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

public abstract class ActivityFairyMyPageBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clCashbackHistory;

  @NonNull
  public final ConstraintLayout clFaqInquiry;

  @NonNull
  public final ConstraintLayout clInquiryDirect;

  @NonNull
  public final ImageView ivProfileImg;

  @NonNull
  public final TextView tvCashbackHistory;

  @NonNull
  public final TextView tvInquiry;

  @NonNull
  public final TextView tvInquiryDirect;

  @NonNull
  public final TextView tvUserName;

  protected ActivityFairyMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ConstraintLayout clCashbackHistory,
      ConstraintLayout clFaqInquiry, ConstraintLayout clInquiryDirect, ImageView ivProfileImg,
      TextView tvCashbackHistory, TextView tvInquiry, TextView tvInquiryDirect,
      TextView tvUserName) {
    // The parent receives the local observable field count, and each view reference is then stored
    // exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clCashbackHistory = clCashbackHistory;
    this.clFaqInquiry = clFaqInquiry;
    this.clInquiryDirect = clInquiryDirect;
    this.ivProfileImg = ivProfileImg;
    this.tvCashbackHistory = tvCashbackHistory;
    this.tvInquiry = tvInquiry;
    this.tvInquiryDirect = tvInquiryDirect;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityFairyMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_fairy_my_page and returns its binding. root and
    // attachToRoot work as they do in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityFairyMyPageBinding>inflateInternal(inflater, R.layout.activity_fairy_my_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFairyMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attachToRoot, so the caller adds the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityFairyMyPageBinding>inflateInternal(inflater, R.layout.activity_fairy_my_page, null, false, component);
  }

  public static ActivityFairyMyPageBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFairyMyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Checks the view against activity_fairy_my_page by layout id and returns the binding cast to
    // this type.
    return (ActivityFairyMyPageBinding)bind(component, view, R.layout.activity_fairy_my_page);
  }
}
