/*
 * Declares the data-binding base for the trail record month picker dialog. It holds year
 * navigation arrows, a year label, a TableLayout of months, two action buttons, and background and
 * divider views, plus one bindable TrailRecordMonthPickerDialog. Subclasses supply the located
 * views through the protected constructor and implement setDialogFragment. The inflate and bind
 * overloads without a component argument use DataBindingUtil's default component. They delegate to
 * the deprecated overloads, which resolve the dialog_trail_record_month_picker layout through
 * ViewDataBinding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog;

public abstract class DialogTrailRecordMonthPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNextYear;

  @NonNull
  public final ImageView ivPrevYear;

  @NonNull
  public final TableLayout tlMonths;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDividerVertical;

  /**
   * Null until setDialogFragment is called; getDialogFragment returns it unchanged, so callers
   * must handle null.
   */
  @Bindable
  protected TrailRecordMonthPickerDialog mDialogFragment;

  /**
   * The nine views arrive already located and are stored once as final fields; _localFieldCount
   * goes unchanged to ViewDataBinding.
   */
  protected DialogTrailRecordMonthPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivNextYear, ImageView ivPrevYear, TableLayout tlMonths,
      TextView tvNegativeBtn, TextView tvPositiveBtn, TextView tvYear, View vBackground,
      View vDivider, View vDividerVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNextYear = ivNextYear;
    this.ivPrevYear = ivPrevYear;
    this.tlMonths = tlMonths;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.tvYear = tvYear;
    this.vBackground = vBackground;
    this.vDivider = vDivider;
    this.vDividerVertical = vDividerVertical;
  }

  public abstract void setDialogFragment(@Nullable TrailRecordMonthPickerDialog dialogFragment);

  @Nullable
  public TrailRecordMonthPickerDialog getDialogFragment() {
    return mDialogFragment;
  }

  @NonNull
  public static DialogTrailRecordMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each overload without a component argument reads DataBindingUtil's default component, which
    // is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTrailRecordMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTrailRecordMonthPickerBinding>inflateInternal(inflater, R.layout.dialog_trail_record_month_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTrailRecordMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTrailRecordMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned view is left detached.
    return ViewDataBinding.<DialogTrailRecordMonthPickerBinding>inflateInternal(inflater, R.layout.dialog_trail_record_month_picker, null, false, component);
  }

  public static DialogTrailRecordMonthPickerBinding bind(@NonNull View view) {
    // Binds an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTrailRecordMonthPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast expects the binding found for this layout
    // ID to be of this type.
    return (DialogTrailRecordMonthPickerBinding)bind(component, view, R.layout.dialog_trail_record_month_picker);
  }
}
