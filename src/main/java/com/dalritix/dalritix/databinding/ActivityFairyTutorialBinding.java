/*
 * Abstract binding for the fairy tutorial layout, exposing its single ImageView. The static
 * factories either inflate the layout or wrap a view that is already inflated. The overloads that
 * take no component pass DataBindingUtil's default component to the deprecated ones, which do the
 * work.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ActivityFairyTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTutorial;

  /**
   * The concrete subclass calls this with the view already found in the layout, and stores it in
   * the final field.
   */
  protected ActivityFairyTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTutorial = ivTutorial;
  }

  @NonNull
  public static ActivityFairyTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is also added to root; root may be null.
    return ViewDataBinding.<ActivityFairyTutorialBinding>inflateInternal(inflater, R.layout.activity_fairy_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFairyTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; the caller must add the returned root view to a
    // parent.
    return ViewDataBinding.<ActivityFairyTutorialBinding>inflateInternal(inflater, R.layout.activity_fairy_tutorial, null, false, component);
  }

  @NonNull
  public static ActivityFairyTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFairyTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere; the cast relies on that view coming from
    // activity_fairy_tutorial.
    return (ActivityFairyTutorialBinding)bind(component, view, R.layout.activity_fairy_tutorial);
  }
}
