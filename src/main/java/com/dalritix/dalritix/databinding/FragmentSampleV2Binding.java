/*
 * Exposes a TextView and a CommonWebView from the fragment_sample_v2 layout through the
 * data-binding base class. Every inflate overload ends in ViewDataBinding.inflateInternal for that
 * layout, and both bind overloads end in the base class's bind. The data-binding library therefore
 * chooses the concrete subclass behind the returned object, not this class. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

@SuppressWarnings("unchecked")
public abstract class FragmentSampleV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvSample;

  @NonNull
  public final CommonWebView wvSample;

  /**
   * The views arrive already found. The root and _localFieldCount are passed through to
   * ViewDataBinding unchanged.
   */
  protected FragmentSampleV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSample, CommonWebView wvSample) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSample = tvSample;
    this.wvSample = wvSample;
  }

  @NonNull
  public static FragmentSampleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSampleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSampleV2Binding>inflateInternal(inflater, R.layout.fragment_sample_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSampleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSampleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root is detached, so the caller
    // must add it to a parent itself.
    return ViewDataBinding.<FragmentSampleV2Binding>inflateInternal(inflater, R.layout.fragment_sample_v2, null, false, component);
  }

  public static FragmentSampleV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSampleV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind returns the general ViewDataBinding type, so the cast narrows it to this
    // layout's binding.
    return (FragmentSampleV2Binding)bind(component, view, R.layout.fragment_sample_v2);
  }
}
