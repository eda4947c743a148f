/*
 * Abstract base for the simple info row binding: it holds the checkbox, image and name views of
 * listitem_fairy_cashback_simple_info plus the bindable cashback program, and leaves setting that
 * program to a subclass. Every static inflate and bind method ends in a ViewDataBinding call with
 * this layout id, which builds the concrete binding and returns it cast to this type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;

public abstract class ListitemFairyCashbackSimpleInfoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final TextView tvProductName;

  /**
   * Read by getCashbackProgram; written by the subclass setter, which in
   * ListitemFairyCashbackSimpleInfoBindingImpl also schedules the views to refresh.
   */
  @Bindable
  protected CashbackProgram mCashbackProgram;

  /**
   * _localFieldCount goes to the base for tracking observable fields;
   * ListitemFairyCashbackSimpleInfoBindingImpl passes 0.
   */
  protected ListitemFairyCashbackSimpleInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbSelect, ImageView ivProductImg, TextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.ivProductImg = ivProductImg;
    this.tvProductName = tvProductName;
  }

  public abstract void setCashbackProgram(@Nullable CashbackProgram cashbackProgram);

  @Nullable
  public CashbackProgram getCashbackProgram() {
    return mCashbackProgram;
  }

  @NonNull
  public static ListitemFairyCashbackSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemFairyCashbackSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemFairyCashbackSimpleInfoBinding>inflateInternal(inflater, R.layout.listitem_fairy_cashback_simple_info, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemFairyCashbackSimpleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemFairyCashbackSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root has no parent layout params.
    return ViewDataBinding.<ListitemFairyCashbackSimpleInfoBinding>inflateInternal(inflater, R.layout.listitem_fairy_cashback_simple_info, null, false, component);
  }

  @NonNull
  public static ListitemFairyCashbackSimpleInfoBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default component instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemFairyCashbackSimpleInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemFairyCashbackSimpleInfoBinding)bind(component, view, R.layout.listitem_fairy_cashback_simple_info);
  }
}
