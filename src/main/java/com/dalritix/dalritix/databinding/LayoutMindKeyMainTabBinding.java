/*
 * Declares the data-binding class for layout_mind_key_main_tab, exposing an icon ImageView, a
 * title TextView and a bindable MainTab item. setItem is left abstract, and getItem returns
 * whatever is stored in mItem. The inflate and bind overloads resolve the layout through
 * ViewDataBinding, the shorter forms using DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.model.MainTab;

public abstract class LayoutMindKeyMainTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until assigned; getItem returns it as-is.
   */
  @Bindable
  protected MainTab mItem;

  protected LayoutMindKeyMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete binding decides how the item is stored and when the views are
   * rebound.
   */
  public abstract void setItem(@Nullable MainTab item);

  @Nullable
  public MainTab getItem() {
    return mItem;
  }

  @NonNull
  public static LayoutMindKeyMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorter form that supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_mind_key_main_tab and returns the typed binding; the view is added to root
    // only if attachToRoot is true.
    return ViewDataBinding.<LayoutMindKeyMainTabBinding>inflateInternal(inflater, R.layout.layout_mind_key_main_tab, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMindKeyMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree without parent-derived layout params.
    return ViewDataBinding.<LayoutMindKeyMainTabBinding>inflateInternal(inflater, R.layout.layout_mind_key_main_tab, null, false, component);
  }

  public static LayoutMindKeyMainTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMindKeyMainTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the bind result for this layout id to this type.
    return (LayoutMindKeyMainTabBinding)bind(component, view, R.layout.layout_mind_key_main_tab);
  }
}
