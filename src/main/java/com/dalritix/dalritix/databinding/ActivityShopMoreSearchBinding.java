/*
 * Declares the typed handle for a data-binding search screen with an included app bar, three
 * RecyclerViews and two underline views, plus static helpers to inflate or bind it. Overloads
 * without a component use DataBindingUtil's default component. Every path passes the same layout
 * id to ViewDataBinding, and the instance it returns is cast to this type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class ActivityShopMoreSearchBinding extends ViewDataBinding {
  /**
   * The binding of an included layout rather than a view, so the app bar's own views are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final RecyclerView rvCashFilter;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvSearchResult;

  /**
   * Plain references typed only as View, so no widget-specific calls are available on them.
   */
  @NonNull
  public final View vCategoryUnderline;

  @NonNull
  public final View vFilterUnderline;

  /**
   * Only a concrete subclass calls this, passing the views it has already found in the layout.
   */
  protected ActivityShopMoreSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, RecyclerView rvCashFilter,
      RecyclerView rvCategory, RecyclerView rvSearchResult, View vCategoryUnderline,
      View vFilterUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rvCashFilter = rvCashFilter;
    this.rvCategory = rvCategory;
    this.rvSearchResult = rvSearchResult;
    this.vCategoryUnderline = vCategoryUnderline;
    this.vFilterUnderline = vFilterUnderline;
  }

  @NonNull
  public static ActivityShopMoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopMoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShopMoreSearchBinding>inflateInternal(inflater, R.layout.activity_shop_more_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopMoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopMoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShopMoreSearchBinding>inflateInternal(inflater, R.layout.activity_shop_more_search, null, false, component);
  }

  public static ActivityShopMoreSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShopMoreSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from this layout; a different layout yields a
    // different binding type.
    return (ActivityShopMoreSearchBinding)bind(component, view, R.layout.activity_shop_more_search);
  }
}
