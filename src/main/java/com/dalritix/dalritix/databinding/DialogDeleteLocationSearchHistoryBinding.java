/*
 * Declares the data-binding class for the delete-location-search-history dialog layout. It exposes
 * two button text views, a message text view and a ConstraintLayout background, plus a bindable
 * reference to DeleteLocationSearchHistoryDialog. Views arrive already resolved through the
 * constructor, and the variable's setter is left abstract for a concrete subclass. Every inflate
 * overload reaches ViewDataBinding.inflateInternal with this layout id, and bind goes through
 * ViewDataBinding's bind; both use DataBindingUtil's default component when none is given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog;

public abstract class DialogDeleteLocationSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvDeleteHistoryMessage;

  @NonNull
  public final ConstraintLayout vBackground;

  /**
   * Null until a value is set; getDialogFragment returns whatever is stored here.
   */
  @Bindable
  protected DeleteLocationSearchHistoryDialog mDialogFragment;

  /**
   * _bindingComponent, _root and _localFieldCount are passed through to ViewDataBinding unchanged;
   * the four views are stored as given.
   */
  protected DialogDeleteLocationSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm,
      TextView tvDeleteHistoryMessage, ConstraintLayout vBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDeleteHistoryMessage = tvDeleteHistoryMessage;
    this.vBackground = vBackground;
  }

  /**
   * Implemented by a concrete subclass. Because getDialogFragment reads mDialogFragment, an
   * implementation must store the value there for the getter to see it.
   */
  public abstract void setDialogFragment(@Nullable DeleteLocationSearchHistoryDialog dialogFragment);

  @Nullable
  public DeleteLocationSearchHistoryDialog getDialogFragment() {
    return mDialogFragment;
  }

  @NonNull
  public static DialogDeleteLocationSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteLocationSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater unchanged, so when attaching, the inflater does the
    // attach itself rather than a separate addView.
    return ViewDataBinding.<DialogDeleteLocationSearchHistoryBinding>inflateInternal(inflater, R.layout.dialog_delete_location_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteLocationSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteLocationSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the binding's root is detached.
    return ViewDataBinding.<DialogDeleteLocationSearchHistoryBinding>inflateInternal(inflater, R.layout.dialog_delete_location_search_history, null, false, component);
  }

  @NonNull
  public static DialogDeleteLocationSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteLocationSearchHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's bind returns a base-typed binding for this layout id; the cast holds only
    // if the view was inflated from this layout.
    return (DialogDeleteLocationSearchHistoryBinding)bind(component, view, R.layout.dialog_delete_location_search_history);
  }
}
