/*
 * Declares the typed view fields for the fragment_advantage layout and the static entry points
 * that produce a data-binding object for it. The inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal, and bind casts the result of the inherited ViewDataBinding.bind
 * for an existing view. The library resolves that layout id to a concrete binding class. That
 * class hands the views to the protected constructor, which only stores them.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class FragmentAdvantageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCashHeader;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivScrollTop;

  @NonNull
  public final RecyclerView rvAdvantage;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMyCouponBox;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable local fields the binding
   * tracks. The view arguments are stored exactly as given.
   */
  protected FragmentAdvantageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCashHeader, ConstraintLayout clError, ImageView ivCash, ImageView ivError,
      ImageView ivScrollTop, RecyclerView rvAdvantage, TextView tvCash, TextView tvError,
      TextView tvMyCouponBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCashHeader = clCashHeader;
    this.clError = clError;
    this.ivCash = ivCash;
    this.ivError = ivError;
    this.ivScrollTop = ivScrollTop;
    this.rvAdvantage = rvAdvantage;
    this.tvCash = tvCash;
    this.tvError = tvError;
    this.tvMyCouponBox = tvMyCouponBox;
  }

  @NonNull
  public static FragmentAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which stays null unless one was set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvantageBinding>inflateInternal(inflater, R.layout.fragment_advantage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvantageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<FragmentAdvantageBinding>inflateInternal(inflater, R.layout.fragment_advantage, null, false, component);
  }

  public static FragmentAdvantageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvantageBinding bind(@NonNull View view, @Nullable Object component) {
    // The component comes first here because the inherited ViewDataBinding.bind takes it before
    // the view, along with the layout id.
    return (FragmentAdvantageBinding)bind(component, view, R.layout.fragment_advantage);
  }
}
