/*
 * Declares the binding for a category list row. It holds the row's checkbox, its category-name
 * text view and the bindable category, and concrete subclasses implement setCategory to push the
 * category into the views. The static inflate and bind methods create a binding for the
 * listitem_fairy_category_list layout, or attach one to an existing view, through the data binding
 * library. The short overloads fill in the default binding component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity;

public abstract class ListitemFairyCategoryListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPrivacyPolicy;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Subclass setters write this field. getCategory returns it directly, so it reflects the last
   * value set even before the views are rebound.
   */
  @Bindable
  protected FairyMainActivity.Category mCategory;

  /**
   * _localFieldCount is handed to the base class, which uses it to size its tracking of observable
   * fields.
   */
  protected ListitemFairyCategoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbPrivacyPolicy, TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.tvCategoryName = tvCategoryName;
  }

  public abstract void setCategory(@Nullable FairyMainActivity.Category category);

  @Nullable
  public FairyMainActivity.Category getCategory() {
    return mCategory;
  }

  /**
   * With attachToRoot true the inflated row is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ListitemFairyCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ListitemFairyCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemFairyCategoryListBinding>inflateInternal(inflater, R.layout.listitem_fairy_category_list, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemFairyCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ListitemFairyCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<ListitemFairyCategoryListBinding>inflateInternal(inflater, R.layout.listitem_fairy_category_list, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ListitemFairyCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static ListitemFairyCategoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemFairyCategoryListBinding)bind(component, view, R.layout.listitem_fairy_category_list);
  }
}
