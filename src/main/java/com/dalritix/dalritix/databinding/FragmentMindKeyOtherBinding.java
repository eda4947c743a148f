/*
 * Declares the data binding type for R.layout.fragment_mind_key_other, holding a
 * SwipeRefreshLayout and a CommonWebView. Unlike the view bindings, it is abstract, extends
 * ViewDataBinding, and is never built directly. Instances come from
 * ViewDataBinding.inflateInternal and the library's bind helper, which supply the concrete object
 * for this layout. Each overload without a component argument delegates to its component-taking
 * form with DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentMindKeyOtherBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout srlMindKeyMain;

  @NonNull
  public final CommonWebView wvMindKeyMain;

  /**
   * Protected so only a concrete subclass can call it. _localFieldCount is passed to
   * ViewDataBinding, which sizes its per-field observer slots from it.
   */
  protected FragmentMindKeyOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout srlMindKeyMain, CommonWebView wvMindKeyMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.srlMindKeyMain = srlMindKeyMain;
    this.wvMindKeyMain = wvMindKeyMain;
  }

  @NonNull
  public static FragmentMindKeyOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMindKeyOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library match this layout to its binding implementation. root and
    // attachToRoot are forwarded unchanged.
    return ViewDataBinding.<FragmentMindKeyOtherBinding>inflateInternal(inflater, R.layout.fragment_mind_key_other, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMindKeyOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMindKeyOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<FragmentMindKeyOtherBinding>inflateInternal(inflater, R.layout.fragment_mind_key_other, null, false, component);
  }

  public static FragmentMindKeyOtherBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMindKeyOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the layout id and returns a general ViewDataBinding, hence the cast
    // to this type.
    return (FragmentMindKeyOtherBinding)bind(component, view, R.layout.fragment_mind_key_other);
  }
}
