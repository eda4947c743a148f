/*
 * Abstract data-binding class for the favorite registration layout, exposing a TabLayout and a
 * ViewPager2 along with a bindable FavoriteRegistrationViewModel. The static inflate and bind
 * helpers all route through ViewDataBinding with the fragment_favorite_registration layout, using
 * the default DataBindingComponent unless one is passed. Subclasses implement setVm.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.FavoriteRegistrationViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentFavoriteRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Holds whatever setVm last stored; getVm returns null until a model is bound.
   */
  @Bindable
  protected FavoriteRegistrationViewModel mVm;

  /**
   * tabLayout and vp are resolved by the subclass before they reach this constructor.
   */
  protected FragmentFavoriteRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.vp = vp;
  }

  public abstract void setVm(@Nullable FavoriteRegistrationViewModel vm);

  @Nullable
  public FavoriteRegistrationViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentFavoriteRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated form taking an explicit component; the default-component overloads end here or
   * in the root-less form.
   */
  @NonNull
  @Deprecated
  public static FragmentFavoriteRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteRegistrationBinding>inflateInternal(inflater, R.layout.fragment_favorite_registration, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentFavoriteRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteRegistrationBinding>inflateInternal(inflater, R.layout.fragment_favorite_registration, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_favorite_registration; the result is cast to this
   * class.
   */
  public static FragmentFavoriteRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFavoriteRegistrationBinding)bind(component, view, R.layout.fragment_favorite_registration);
  }
}
