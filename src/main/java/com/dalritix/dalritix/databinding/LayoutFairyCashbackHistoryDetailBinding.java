/*
 * Declares the abstract binding for layout_fairy_cashback_history_detail. It exposes a
 * previous-history ConstraintLayout, three arrow ImageViews, a RecyclerView and the nested binding
 * of an included skeleton layout. There are no variables, and the constructor only stores what a
 * subclass hands in. The static inflate and bind overloads all lead to inflateInternal or bind
 * with this layout id, and they fill in DataBindingUtil's default component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class LayoutFairyCashbackHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clShowPrevHistory;

  @NonNull
  public final ImageView ivArrowRight1;

  @NonNull
  public final ImageView ivArrowRight2;

  @NonNull
  public final ImageView ivArrowRight3;

  /**
   * Holds a binding object rather than a view; the subclass builds it from the root of the
   * included skeleton.
   */
  @NonNull
  public final LayoutFairyCashbackFullHistorySkeletonBinding layoutHistorySkeleton;

  @NonNull
  public final RecyclerView rvTransaction;

  protected LayoutFairyCashbackHistoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clShowPrevHistory, ImageView ivArrowRight1,
      ImageView ivArrowRight2, ImageView ivArrowRight3,
      LayoutFairyCashbackFullHistorySkeletonBinding layoutHistorySkeleton,
      RecyclerView rvTransaction) {
    // The subclass passes 0 here, since this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.clShowPrevHistory = clShowPrevHistory;
    this.ivArrowRight1 = ivArrowRight1;
    this.ivArrowRight2 = ivArrowRight2;
    this.ivArrowRight3 = ivArrowRight3;
    this.layoutHistorySkeleton = layoutHistorySkeleton;
    this.rvTransaction = rvTransaction;
  }

  @NonNull
  public static LayoutFairyCashbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent and attaches there only when attachToRoot is true.
    return ViewDataBinding.<LayoutFairyCashbackHistoryDetailBinding>inflateInternal(inflater, R.layout.layout_fairy_cashback_history_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFairyCashbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created unattached through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFairyCashbackHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the caller must place the returned root itself.
    return ViewDataBinding.<LayoutFairyCashbackHistoryDetailBinding>inflateInternal(inflater, R.layout.layout_fairy_cashback_history_detail, null, false, component);
  }

  public static LayoutFairyCashbackHistoryDetailBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFairyCashbackHistoryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_fairy_cashback_history_detail.
    return (LayoutFairyCashbackHistoryDetailBinding)bind(component, view, R.layout.layout_fairy_cashback_history_detail);
  }
}
