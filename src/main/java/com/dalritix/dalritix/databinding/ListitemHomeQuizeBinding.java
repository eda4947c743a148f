/*
 * Declares typed view fields for a quiz-list section and the static entry points that build it.
 * The binding work is left to a concrete subclass that the data-binding library picks by layout
 * id. Every inflate and bind overload ends in the library's shared inflate or bind helper with
 * this section's layout id, and fills in the default component when the caller gives none.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class ListitemHomeQuizeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final RecyclerView rvQuizList;

  @NonNull
  public final TextView tvCpqTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerText;

  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vSkeleton1;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. It goes to the
   * ViewDataBinding constructor unchanged, along with the component and root.
   */
  protected ListitemHomeQuizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, ConstraintLayout clTimer, RecyclerView rvQuizList,
      TextView tvCpqTitle, TextView tvMore, TextView tvTimer, TextView tvTimerText,
      View vBottomDivider, View vSkeleton1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.clTimer = clTimer;
    this.rvQuizList = rvQuizList;
    this.tvCpqTitle = tvCpqTitle;
    this.tvMore = tvMore;
    this.tvTimer = tvTimer;
    this.tvTimerText = tvTimerText;
    this.vBottomDivider = vBottomDivider;
    this.vSkeleton1 = vSkeleton1;
  }

  @NonNull
  public static ListitemHomeQuizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component, so callers never have to pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemHomeQuizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does any attaching itself and returns the concrete instance created for this
    // layout, which is why the cast to the abstract type holds.
    return (ListitemHomeQuizeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_home_quize, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemHomeQuizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemHomeQuizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attaching.
    return (ListitemHomeQuizeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_home_quize, null, false, component);
  }

  public static ListitemHomeQuizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemHomeQuizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete class to create for the view. The base helper
    // returns the general type, so it is narrowed here.
    return (ListitemHomeQuizeBinding)bind(component, view, R.layout.listitem_home_quize);
  }
}
