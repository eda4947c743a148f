/*
 * Gives typed data-binding access to the my-page layout: an included common app bar binding, a
 * progress bar and a CommonWebView. The inflate overloads reach ViewDataBinding.inflateInternal
 * with the fragment_fanmaum_mypage layout id, and the bind overloads reach the library's bind with
 * that same id, cast to this type. FragmentFanmaumMypageBindingImpl provides the concrete
 * constructor and rebinding. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class FragmentFanmaumMypageBinding extends ViewDataBinding {
  /**
   * A nested binding for the included app bar layout rather than a view; the subclass registers it
   * as a child so its changes propagate here.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CommonWebView wbFanmaumMypage;

  /**
   * The subclass calls this with views unpacked from its bindings array; the local field count
   * tells the base class how many observed fields to track.
   */
  protected FragmentFanmaumMypageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ProgressBar progressBar,
      CommonWebView wbFanmaumMypage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.wbFanmaumMypage = wbFanmaumMypage;
  }

  @NonNull
  public static FragmentFanmaumMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, so all parent and attach logic sits in
    // inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentFanmaumMypageBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_mypage, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentFanmaumMypageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the root returns detached and has no container
    // layout params.
    return ViewDataBinding.<FragmentFanmaumMypageBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_mypage, null, false, component);
  }

  public static FragmentFanmaumMypageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFanmaumMypageBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view belongs to a layout bound by a different type.
    return (FragmentFanmaumMypageBinding)bind(component, view, R.layout.fragment_fanmaum_mypage);
  }
}
