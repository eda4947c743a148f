/*
 * Holds the swipe-to-refresh container and the web view of the activity_mind_key_detail layout,
 * with static ways to inflate or bind it. Overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated overloads that take one. Those overloads pass
 * R.layout.activity_mind_key_detail to ViewDataBinding.inflateInternal or bind.
 * ActivityMindKeyDetailBindingImpl fills both final fields through the protected constructor, and
 * neither field changes afterwards.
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

public abstract class ActivityMindKeyDetailBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout srlMindKeyDetail;

  @NonNull
  public final CommonWebView wvMindKeyDetail;

  protected ActivityMindKeyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout srlMindKeyDetail, CommonWebView wvMindKeyDetail) {
    // The superclass takes the root and the observed local field count before the two view
    // references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.srlMindKeyDetail = srlMindKeyDetail;
    this.wvMindKeyDetail = wvMindKeyDetail;
  }

  @NonNull
  public static ActivityMindKeyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Replaces the missing component with DataBindingUtil's default one and keeps the parent and
    // the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the given parent and attach flag; the type argument types the
    // result as this binding.
    return ViewDataBinding.<ActivityMindKeyDetailBinding>inflateInternal(inflater, R.layout.activity_mind_key_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMindKeyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root unattached.
    return ViewDataBinding.<ActivityMindKeyDetailBinding>inflateInternal(inflater, R.layout.activity_mind_key_detail, null, false, component);
  }

  public static ActivityMindKeyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the same layout id passed to bind.
    return (ActivityMindKeyDetailBinding)bind(component, view, R.layout.activity_mind_key_detail);
  }
}
