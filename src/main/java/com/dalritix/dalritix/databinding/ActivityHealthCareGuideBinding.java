/*
 * Declares the data-binding holder for activity_health_care_guide: an included common app bar
 * binding above a web view. The abstract class stores both. inflate and bind hand the layout id to
 * the data binding library, which builds the concrete subclass and fills the fields. The short
 * overloads supply DataBindingUtil's default component. The one-argument inflate also passes a
 * null parent with no attach.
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

public abstract class ActivityHealthCareGuideBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final CommonWebView wbHealthCareGuide;

  /**
   * appBar is a nested binding rather than a view, so the subclass registers it as a child binding
   * and observes it through one local field.
   */
  protected ActivityHealthCareGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, CommonWebView wbHealthCareGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.wbHealthCareGuide = wbHealthCareGuide;
  }

  @NonNull
  public static ActivityHealthCareGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthCareGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthCareGuideBinding>inflateInternal(inflater, R.layout.activity_health_care_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthCareGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthCareGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached and without parent layout params.
    return ViewDataBinding.<ActivityHealthCareGuideBinding>inflateInternal(inflater, R.layout.activity_health_care_guide, null, false, component);
  }

  public static ActivityHealthCareGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthCareGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding type; the cast holds only if view is this layout's root.
    return (ActivityHealthCareGuideBinding)bind(component, view, R.layout.activity_health_care_guide);
  }
}
