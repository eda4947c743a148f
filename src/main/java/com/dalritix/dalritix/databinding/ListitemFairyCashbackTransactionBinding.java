/*
 * Abstract base for the cashback transaction row: it holds eleven views of
 * listitem_fairy_cashback_transaction, namely two ConstraintLayout groups, two ImageViews and
 * seven TextViews, plus the bindable Transaction item. Setting the item is left to a subclass, and
 * getItemData returns whatever is in mItemData. Every static inflate and bind method passes this
 * layout id to ViewDataBinding, which builds the concrete binding and returns it cast to this
 * type.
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
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction;

public abstract class ListitemFairyCashbackTransactionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clShowDetail;

  @NonNull
  public final ConstraintLayout clTransactionInfo;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvBusinessName;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvExpectedDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvViewDetail;

  @Bindable
  protected Transaction mItemData;

  /**
   * Each view argument is stored once in a final field, so a subclass must pass the views in
   * exactly this parameter order.
   */
  protected ListitemFairyCashbackTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clShowDetail, ConstraintLayout clTransactionInfo,
      ImageView ivArrowRight, ImageView ivCopy, TextView tvBusinessName, TextView tvCash,
      TextView tvExpectedDate, TextView tvOrderId, TextView tvPurchaseDate, TextView tvStatus,
      TextView tvViewDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clShowDetail = clShowDetail;
    this.clTransactionInfo = clTransactionInfo;
    this.ivArrowRight = ivArrowRight;
    this.ivCopy = ivCopy;
    this.tvBusinessName = tvBusinessName;
    this.tvCash = tvCash;
    this.tvExpectedDate = tvExpectedDate;
    this.tvOrderId = tvOrderId;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvStatus = tvStatus;
    this.tvViewDetail = tvViewDetail;
  }

  public abstract void setItemData(@Nullable Transaction itemData);

  @Nullable
  public Transaction getItemData() {
    return mItemData;
  }

  @NonNull
  public static ListitemFairyCashbackTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemFairyCashbackTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemFairyCashbackTransactionBinding>inflateInternal(inflater, R.layout.listitem_fairy_cashback_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemFairyCashbackTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemFairyCashbackTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root carries no parent layout params until it is added
    // somewhere.
    return ViewDataBinding.<ListitemFairyCashbackTransactionBinding>inflateInternal(inflater, R.layout.listitem_fairy_cashback_transaction, null, false, component);
  }

  @NonNull
  public static ListitemFairyCashbackTransactionBinding bind(@NonNull View view) {
    // Binds an existing view of this layout with the default component instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemFairyCashbackTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call returns a general binding, which is cast to this type.
    return (ListitemFairyCashbackTransactionBinding)bind(component, view, R.layout.listitem_fairy_cashback_transaction);
  }
}
