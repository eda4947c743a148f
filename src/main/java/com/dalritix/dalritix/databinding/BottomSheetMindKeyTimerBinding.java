/*
 * Gives typed access to the four views of the bottom_sheet_mind_key_timer layout: a TimePicker, a
 * title and two text buttons. It also offers static ways to inflate or bind that layout. No bound
 * variable is declared, so the class holds only view fields, and
 * BottomSheetMindKeyTimerBindingImpl finds the views and passes them in. Each overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, using DataBindingUtil's default
 * component unless the caller supplies one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class BottomSheetMindKeyTimerBinding extends ViewDataBinding {
  @NonNull
  public final TimePicker tpTimer;

  @NonNull
  public final TextView tvLeftButton;

  @NonNull
  public final TextView tvRightButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order must match the Impl constructor's casts, which take tpTimer from slot 2,
   * tvLeftButton from slot 3, tvRightButton from slot 4 and tvTitle from slot 1.
   */
  protected BottomSheetMindKeyTimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TimePicker tpTimer, TextView tvLeftButton, TextView tvRightButton,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tpTimer = tpTimer;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
    this.tvTitle = tvTitle;
  }

  /**
   * Passes root and attachToRoot straight through to inflation; when attachToRoot is true the
   * inflated view is added to root.
   */
  @NonNull
  public static BottomSheetMindKeyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMindKeyTimerBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_timer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller must add the root view itself.
   */
  @NonNull
  public static BottomSheetMindKeyTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetMindKeyTimerBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_timer, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the cast relies on bind returning this binding
   * type for R.layout.bottom_sheet_mind_key_timer.
   */
  public static BottomSheetMindKeyTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetMindKeyTimerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetMindKeyTimerBinding)bind(component, view, R.layout.bottom_sheet_mind_key_timer);
  }
}
