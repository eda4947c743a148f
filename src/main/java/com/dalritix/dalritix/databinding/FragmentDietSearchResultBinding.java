/*
 * Typed holder for the fragment_diet_search_result layout, exposing its loading views (clLoading,
 * lavLoading, tvLoadingTitle), error views (clError, ivErrorIcon, tvErrorTitle) and result list
 * rv. It also carries mVm, a DietSearchResultViewModel the layout can bind to. setVm is abstract,
 * so storing the model and applying it is left to the concrete subclass. getVm only reads mVm and
 * may return null, since this class never assigns it itself. All inflate and bind overloads reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.DietSearchResultViewModel;

public abstract class FragmentDietSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvLoadingTitle;

  @Bindable
  protected DietSearchResultViewModel mVm;

  /**
   * Protected, so a subclass supplies all seven views, each of which must come from _root.
   */
  protected FragmentDietSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clError, ConstraintLayout clLoading,
      ImageView ivErrorIcon, LottieAnimationView lavLoading, RecyclerView rv, TextView tvErrorTitle,
      TextView tvLoadingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clError = clError;
    this.clLoading = clLoading;
    this.ivErrorIcon = ivErrorIcon;
    this.lavLoading = lavLoading;
    this.rv = rv;
    this.tvErrorTitle = tvErrorTitle;
    this.tvLoadingTitle = tvLoadingTitle;
  }

  /**
   * The implementation decides how the model is stored and applied to the layout's expressions;
   * null is allowed.
   */
  public abstract void setVm(@Nullable DietSearchResultViewModel vm);

  @Nullable
  public DietSearchResultViewModel getVm() {
    // Returns whatever the subclass last stored, or null if nothing has been set yet.
    return mVm;
  }

  @NonNull
  public static FragmentDietSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null; attachToRoot controls whether the inflated root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentDietSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixed to fragment_diet_search_result; the component is forwarded unchanged.
    return ViewDataBinding.<FragmentDietSearchResultBinding>inflateInternal(inflater, R.layout.fragment_diet_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDietSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentDietSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<FragmentDietSearchResultBinding>inflateInternal(inflater, R.layout.fragment_diet_search_result, null, false, component);
  }

  public static FragmentDietSearchResultBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentDietSearchResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_diet_search_result.
    return (FragmentDietSearchResultBinding)bind(component, view, R.layout.fragment_diet_search_result);
  }
}
