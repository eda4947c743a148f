/*
 * Abstract data-binding base for the listitem_news_type_fairy layout, holding one final handle for
 * each of its 27 views with ids and a bindable list of CashbackProgram. The views form five
 * numbered cashback slots (container, image, commission text, accumulate text), plus the parent, a
 * show-more row, two dividers and a title. The static inflate and bind factories get an instance
 * for this layout from ViewDataBinding's helpers. The concrete subclass implements setItems and
 * pushes the list into the slots when bindings run.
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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;
import com.google.android.material.divider.MaterialDivider;

import java.util.List;

public abstract class ListitemNewsTypeFairyBinding extends ViewDataBinding {
  /**
   * First of five slot containers. The subclass makes slot N visible only when the list has at
   * least N entries, otherwise INVISIBLE.
   */
  @NonNull
  public final ConstraintLayout clCashback1;

  @NonNull
  public final ConstraintLayout clCashback2;

  @NonNull
  public final ConstraintLayout clCashback3;

  @NonNull
  public final ConstraintLayout clCashback4;

  @NonNull
  public final ConstraintLayout clCashback5;

  /**
   * The layout's root view, taken from slot 0 of the bindings array.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clShowMore;

  /**
   * Slot image views. They receive the business image URL of the matching list entry, or an empty
   * string when that entry is absent.
   */
  @NonNull
  public final ImageView ivCashback1;

  @NonNull
  public final ImageView ivCashback2;

  @NonNull
  public final ImageView ivCashback3;

  @NonNull
  public final ImageView ivCashback4;

  @NonNull
  public final ImageView ivCashback5;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final MaterialDivider mdBottomDivider;

  @NonNull
  public final MaterialDivider mdTopDivider;

  /**
   * Accumulate texts only carry ids. No binding expression writes to them here, so callers must
   * fill them.
   */
  @NonNull
  public final TextView tvAccumulate1;

  @NonNull
  public final TextView tvAccumulate2;

  @NonNull
  public final TextView tvAccumulate3;

  @NonNull
  public final TextView tvAccumulate4;

  @NonNull
  public final TextView tvAccumulate5;

  /**
   * Commission texts. The subclass writes the entry's amount followed by a percent sign, or an
   * empty string.
   */
  @NonNull
  public final TextView tvCommision1;

  @NonNull
  public final TextView tvCommision2;

  @NonNull
  public final TextView tvCommision3;

  @NonNull
  public final TextView tvCommision4;

  @NonNull
  public final TextView tvCommision5;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing field for the bindable items property. It stays null until setItems is called, and a
   * null list is valid and hides all five slots.
   */
  @Bindable
  protected List<CashbackProgram> mItems;

  /**
   * Receives view handles the subclass has already pulled from the inflated hierarchy.
   * _localFieldCount goes to ViewDataBinding, and the subclass passes 0 because it observes no
   * fields.
   */
  protected ListitemNewsTypeFairyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCashback1, ConstraintLayout clCashback2, ConstraintLayout clCashback3,
      ConstraintLayout clCashback4, ConstraintLayout clCashback5, ConstraintLayout clParent,
      ConstraintLayout clShowMore, ImageView ivCashback1, ImageView ivCashback2,
      ImageView ivCashback3, ImageView ivCashback4, ImageView ivCashback5, ImageView ivShowMore,
      MaterialDivider mdBottomDivider, MaterialDivider mdTopDivider, TextView tvAccumulate1,
      TextView tvAccumulate2, TextView tvAccumulate3, TextView tvAccumulate4, TextView tvAccumulate5,
      TextView tvCommision1, TextView tvCommision2, TextView tvCommision3, TextView tvCommision4,
      TextView tvCommision5, TextView tvShowMore, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCashback1 = clCashback1;
    this.clCashback2 = clCashback2;
    this.clCashback3 = clCashback3;
    this.clCashback4 = clCashback4;
    this.clCashback5 = clCashback5;
    this.clParent = clParent;
    this.clShowMore = clShowMore;
    this.ivCashback1 = ivCashback1;
    this.ivCashback2 = ivCashback2;
    this.ivCashback3 = ivCashback3;
    this.ivCashback4 = ivCashback4;
    this.ivCashback5 = ivCashback5;
    this.ivShowMore = ivShowMore;
    this.mdBottomDivider = mdBottomDivider;
    this.mdTopDivider = mdTopDivider;
    this.tvAccumulate1 = tvAccumulate1;
    this.tvAccumulate2 = tvAccumulate2;
    this.tvAccumulate3 = tvAccumulate3;
    this.tvAccumulate4 = tvAccumulate4;
    this.tvAccumulate5 = tvAccumulate5;
    this.tvCommision1 = tvCommision1;
    this.tvCommision2 = tvCommision2;
    this.tvCommision3 = tvCommision3;
    this.tvCommision4 = tvCommision4;
    this.tvCommision5 = tvCommision5;
    this.tvShowMore = tvShowMore;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete binding stores the list, marks it dirty under a lock, notifies property id 14 and
   * schedules a rebind, so views change on the next binding pass, not immediately.
   */
  public abstract void setItems(@Nullable List<CashbackProgram> Items);

  /**
   * Returns the stored reference as-is, which can be null or a list the caller still mutates.
   */
  @Nullable
  public List<CashbackProgram> getItems() {
    return mItems;
  }

  /**
   * Preferred entry point. It forwards to the component-taking overload with DataBindingUtil's
   * default component.
   */
  @NonNull
  public static ListitemNewsTypeFairyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ListitemNewsTypeFairyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id, handles attaching to root and returns the binding
    // typed for this class.
    return ViewDataBinding.<ListitemNewsTypeFairyBinding>inflateInternal(inflater, R.layout.listitem_news_type_fairy, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view comes back detached and the caller must add getRoot() to
   * a hierarchy.
   */
  @NonNull
  public static ListitemNewsTypeFairyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ListitemNewsTypeFairyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false means no parent layout params are generated for the inflated
    // root.
    return ViewDataBinding.<ListitemNewsTypeFairyBinding>inflateInternal(inflater, R.layout.listitem_news_type_fairy, null, false, component);
  }

  /**
   * For a view already inflated from this layout, such as a recycled item view; it uses the
   * default component.
   */
  @NonNull
  public static ListitemNewsTypeFairyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static ListitemNewsTypeFairyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type. The layout id tells
    // it which layout the view must come from.
    return (ListitemNewsTypeFairyBinding)bind(component, view, R.layout.listitem_news_type_fairy);
  }
}
