/*
 * Declares the binding type for the activity_teamwalk_terms layout. It holds the included app
 * bar's binding, a scroll view, a constraint layout, a title TextView and a WebView. Every inflate
 * overload goes through ViewDataBinding.inflateInternal with this layout id, and every bind
 * overload goes through ViewDataBinding.bind. Calls without a component use
 * DataBindingUtil.getDefaultComponent(), and the runtime supplies the concrete subclass.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ActivityTeamwalkTermsBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout, not a view itself.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final ScrollView svContentLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvContent;

  /**
   * Stores the view references only; the concrete subclass passes 1 as _localFieldCount, for
   * appBar.
   */
  protected ActivityTeamwalkTermsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clContentLayout,
      ScrollView svContentLayout, TextView tvTitle, WebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clContentLayout = clContentLayout;
    this.svContentLayout = svContentLayout;
    this.tvTitle = tvTitle;
    this.wvContent = wvContent;
  }

  @NonNull
  public static ActivityTeamwalkTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamwalkTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<ActivityTeamwalkTermsBinding>inflateInternal(inflater, R.layout.activity_teamwalk_terms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamwalkTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamwalkTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view comes back unattached and without parent-derived
    // layout params.
    return ViewDataBinding.<ActivityTeamwalkTermsBinding>inflateInternal(inflater, R.layout.activity_teamwalk_terms, null, false, component);
  }

  public static ActivityTeamwalkTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamwalkTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for the root view of an inflated activity_teamwalk_terms layout; otherwise the
    // cast's assumption fails.
    return (ActivityTeamwalkTermsBinding)bind(component, view, R.layout.activity_teamwalk_terms);
  }
}
