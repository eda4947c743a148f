/*
 * Gives typed data-binding access to the vote layout: an included common app bar binding, a
 * progress bar and a CommonWebView. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the fragment_fanmaum_vote layout id. Every bind overload ends in the library's bind for
 * that id, with the result cast to this type. Component-free overloads pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. Instances come only from
 * these factories, as whatever subclass the library maps to this layout.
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

public abstract class FragmentFanmaumVoteBinding extends ViewDataBinding {
  /**
   * This is a binding object for the included app bar layout, not a view; its own fields give
   * access to the app bar's views.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CommonWebView wbFanmaumVote;

  /**
   * The constructor is protected, for a subclass that has located the three views and knows its
   * observed-field count.
   */
  protected FragmentFanmaumVoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ProgressBar progressBar, CommonWebView wbFanmaumVote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.wbFanmaumVote = wbFanmaumVote;
  }

  @NonNull
  public static FragmentFanmaumVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component, so parent and attach handling stay in inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentFanmaumVoteBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_vote, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentFanmaumVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFanmaumVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root with no container layout params.
    return ViewDataBinding.<FragmentFanmaumVoteBinding>inflateInternal(inflater, R.layout.fragment_fanmaum_vote, null, false, component);
  }

  public static FragmentFanmaumVoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFanmaumVoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view's layout is bound by a different binding type.
    return (FragmentFanmaumVoteBinding)bind(component, view, R.layout.fragment_fanmaum_vote);
  }
}
