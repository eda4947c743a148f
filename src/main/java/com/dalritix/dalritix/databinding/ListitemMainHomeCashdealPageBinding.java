/*
 * Provides the typed holder for the listitem_main_home_cashdeal_page layout, which exposes a
 * single RecyclerView. The holder is built on ViewDataBinding. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload reaches
 * ViewDataBinding.bind. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ListitemMainHomeCashdealPageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHomeCashDealPage;

  /**
   * The RecyclerView is located by the subclass before this runs; _localFieldCount passes through
   * unchanged to ViewDataBinding.
   */
  protected ListitemMainHomeCashdealPageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvHomeCashDealPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHomeCashDealPage = rvHomeCashDealPage;
  }

  @NonNull
  public static ListitemMainHomeCashdealPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot controls whether root also receives the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeCashdealPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainHomeCashdealPageBinding>inflateInternal(inflater, R.layout.listitem_main_home_cashdeal_page, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMainHomeCashdealPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeCashdealPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the root is returned detached.
    return ViewDataBinding.<ListitemMainHomeCashdealPageBinding>inflateInternal(inflater, R.layout.listitem_main_home_cashdeal_page, null, false, component);
  }

  public static ListitemMainHomeCashdealPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMainHomeCashdealPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for this layout id; the cast narrows it.
    return (ListitemMainHomeCashdealPageBinding)bind(component, view, R.layout.listitem_main_home_cashdeal_page);
  }
}
