/*
 * Declares the data binding type for the direct registration layout, holding final references to
 * the registration container, pencil icon, list and five text views, plus the bindable view model
 * that subclasses set. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * fragment_direct_registration. The bind overloads cast the binding returned for an existing view.
 * The overloads without a component fall back to DataBindingUtil's default component.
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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationViewModel;

public abstract class FragmentDirectRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDirectRegistration;

  @NonNull
  public final ImageView ivNotePencil;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDirectRegistration;

  @NonNull
  public final TextView tvDirectRegistrationQuestion;

  @NonNull
  public final TextView tvDirectRegistrationTitle;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Bindable view model read by getVm; only subclasses write it, through setVm, and it stays null
   * until then.
   */
  @Bindable
  protected DirectRegistrationViewModel mVm;

  protected FragmentDirectRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDirectRegistration, ImageView ivNotePencil,
      RecyclerView rv, TextView tvDirectRegistration, TextView tvDirectRegistrationQuestion,
      TextView tvDirectRegistrationTitle, TextView tvEdit, TextView tvSelectedCount) {
    // The parent receives the count of observable local fields; each view reference is fixed here
    // and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDirectRegistration = clDirectRegistration;
    this.ivNotePencil = ivNotePencil;
    this.rv = rv;
    this.tvDirectRegistration = tvDirectRegistration;
    this.tvDirectRegistrationQuestion = tvDirectRegistrationQuestion;
    this.tvDirectRegistrationTitle = tvDirectRegistrationTitle;
    this.tvEdit = tvEdit;
    this.tvSelectedCount = tvSelectedCount;
  }

  public abstract void setVm(@Nullable DirectRegistrationViewModel vm);

  @Nullable
  public DirectRegistrationViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDirectRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDirectRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDirectRegistrationBinding>inflateInternal(inflater, R.layout.fragment_direct_registration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDirectRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDirectRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDirectRegistrationBinding>inflateInternal(inflater, R.layout.fragment_direct_registration, null, false, component);
  }

  public static FragmentDirectRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDirectRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_direct_registration; the library's bind
    // returns the binding for that layout on the given view.
    return (FragmentDirectRegistrationBinding)bind(component, view, R.layout.fragment_direct_registration);
  }
}
