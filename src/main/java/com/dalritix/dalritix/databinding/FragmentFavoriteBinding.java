/*
 * Abstract data-binding class for the favorites list layout, exposing its RecyclerView, edit
 * TextView and selected-count TextView along with a bindable FavoriteViewModel. The static inflate
 * and bind helpers all resolve through ViewDataBinding with the fragment_favorite layout, using
 * the default DataBindingComponent unless one is passed. A subclass supplies setVm and the actual
 * view updates.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.favorite.FavoriteViewModel;

public abstract class FragmentFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Set only through the subclass's setVm; getVm returns it as is, so it is null until a view
   * model is bound.
   */
  @Bindable
  protected FavoriteViewModel mVm;

  /**
   * The views arrive already resolved from the subclass; _localFieldCount sizes the
   * observable-field slots the base class tracks.
   */
  protected FragmentFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TextView tvEdit, TextView tvSelectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvEdit = tvEdit;
    this.tvSelectedCount = tvSelectedCount;
  }

  public abstract void setVm(@Nullable FavoriteViewModel vm);

  @Nullable
  public FavoriteViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated view is added to root,
   * otherwise root only supplies layout params.
   */
  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the root-less form, passing the fragment_favorite
   * layout id so the returned binding matches this class.
   */
  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout params are applied.
   */
  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, null, false, component);
  }

  /**
   * Binds an already inflated view of the fragment_favorite layout; the cast assumes the view came
   * from that layout.
   */
  public static FragmentFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFavoriteBinding)bind(component, view, R.layout.fragment_favorite);
  }
}
