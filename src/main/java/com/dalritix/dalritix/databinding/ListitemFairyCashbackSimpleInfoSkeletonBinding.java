/*
 * Abstract base for the simple info skeleton row: it holds nine placeholder views, three
 * checkboxes, three image area views and three text area views, and declares no variables, so
 * binding never writes into them. Every static inflate and bind method passes layout
 * listitem_fairy_cashback_simple_info_skeleton to ViewDataBinding, which creates the concrete
 * binding and returns it cast to this type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemFairyCashbackSimpleInfoSkeletonBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect1;

  @NonNull
  public final CheckBox cbSelect2;

  @NonNull
  public final CheckBox cbSelect3;

  /**
   * Image and text areas are typed as plain View, not ImageView or TextView, so only generic View
   * calls apply to them.
   */
  @NonNull
  public final View viewImgArea1;

  @NonNull
  public final View viewImgArea2;

  @NonNull
  public final View viewImgArea3;

  @NonNull
  public final View viewTextArea1;

  @NonNull
  public final View viewTextArea2;

  @NonNull
  public final View viewTextArea3;

  /**
   * ListitemFairyCashbackSimpleInfoSkeletonBindingImpl supplies all nine views from its mapped
   * array, in the order of this parameter list.
   */
  protected ListitemFairyCashbackSimpleInfoSkeletonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbSelect1, CheckBox cbSelect2, CheckBox cbSelect3,
      View viewImgArea1, View viewImgArea2, View viewImgArea3, View viewTextArea1,
      View viewTextArea2, View viewTextArea3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect1 = cbSelect1;
    this.cbSelect2 = cbSelect2;
    this.cbSelect3 = cbSelect3;
    this.viewImgArea1 = viewImgArea1;
    this.viewImgArea2 = viewImgArea2;
    this.viewImgArea3 = viewImgArea3;
    this.viewTextArea1 = viewTextArea1;
    this.viewTextArea2 = viewTextArea2;
    this.viewTextArea3 = viewTextArea3;
  }

  @NonNull
  public static ListitemFairyCashbackSimpleInfoSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemFairyCashbackSimpleInfoSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemFairyCashbackSimpleInfoSkeletonBinding>inflateInternal(inflater, R.layout.listitem_fairy_cashback_simple_info_skeleton, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemFairyCashbackSimpleInfoSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemFairyCashbackSimpleInfoSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the root carries no parent layout params.
    return ViewDataBinding.<ListitemFairyCashbackSimpleInfoSkeletonBinding>inflateInternal(inflater, R.layout.listitem_fairy_cashback_simple_info_skeleton, null, false, component);
  }

  @NonNull
  public static ListitemFairyCashbackSimpleInfoSkeletonBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemFairyCashbackSimpleInfoSkeletonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemFairyCashbackSimpleInfoSkeletonBinding)bind(component, view, R.layout.listitem_fairy_cashback_simple_info_skeleton);
  }
}
