/*
 * Declares the data-binding holder for activity_health_care_commnunity, whose only view exposed by
 * id is the web view wbHealthCareGuide. The abstract class only stores that view. The static
 * methods ask the data binding library to inflate or bind the layout and return the subclass it
 * builds for this layout id. When no component is given, they use DataBindingUtil's default
 * component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityHealthCareCommnunityBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView wbHealthCareGuide;

  /**
   * The field count tells the base class how many observed slots to allocate.
   */
  protected ActivityHealthCareCommnunityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonWebView wbHealthCareGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wbHealthCareGuide = wbHealthCareGuide;
  }

  @NonNull
  public static ActivityHealthCareCommnunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthCareCommnunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged; the object returned is the concrete subclass for
    // this layout.
    return ViewDataBinding.<ActivityHealthCareCommnunityBinding>inflateInternal(inflater, R.layout.activity_health_care_commnunity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthCareCommnunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthCareCommnunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityHealthCareCommnunityBinding>inflateInternal(inflater, R.layout.activity_health_care_commnunity, null, false, component);
  }

  public static ActivityHealthCareCommnunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthCareCommnunityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the base bind, so view must be the root of this layout.
    return (ActivityHealthCareCommnunityBinding)bind(component, view, R.layout.activity_health_care_commnunity);
  }
}
