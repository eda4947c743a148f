/*
 * Holds the views of the cashback detail screen layout in typed fields, one final field per view
 * with an id, plus the bindable view model that a concrete subclass reads when it fills those
 * views. Instances come only from the static inflate methods, which inflate
 * R.layout.activity_fairy_cashback_detail, or from the bind methods, which wrap a view already
 * inflated from that layout. Callers then set the view model, and the subclass copies its
 * transaction data into the text and image views.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailViewModel;

public abstract class ActivityFairyCashbackDetailBinding extends ViewDataBinding {
  /**
   * The included app bar layout is held as its own binding, so its views are reached through
   * appBar rather than as fields here.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final View circle1;

  @NonNull
  public final View circle2;

  @NonNull
  public final View circle3;

  @NonNull
  public final View circle4;

  @NonNull
  public final View circle5;

  @NonNull
  public final View circle6;

  @NonNull
  public final View circle7;

  @NonNull
  public final View circle8;

  @NonNull
  public final ConstraintLayout clShoppingBtn;

  @NonNull
  public final ConstraintLayout clShowDetailHistory;

  @NonNull
  public final ConstraintLayout clTransactionInfo;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Group groupContents;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivProgramImg;

  /**
   * The included skeleton and error layouts may be null, because the subclass passes null when the
   * inflated view tree has nothing in their slots. Callers must check them before use.
   */
  @Nullable
  public final LayoutFairyCashbackDetailSkeletonBinding layoutDetailSkeleton;

  @Nullable
  public final LayoutFairyErrorOccuredBinding layoutFairyErrorOccured;

  @NonNull
  public final NestedScrollView nsvContentContainer;

  @NonNull
  public final SwipeRefreshLayout srlTransactionDetail;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final TextView tvBusinessName;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashCompleted;

  @NonNull
  public final TextView tvCashPending;

  @NonNull
  public final TextView tvExpectedDate;

  @NonNull
  public final TextView tvNoticeText1;

  @NonNull
  public final TextView tvNoticeText2;

  @NonNull
  public final TextView tvNoticeText3;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvShowPrevHistory;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View viewDivider;

  @Bindable
  protected FairyCashbackDetailViewModel mViewModel;

  /**
   * Only stores views the subclass has already looked up; _localFieldCount tells ViewDataBinding
   * how many observed sources it tracks for change callbacks, and the subclass passes 2.
   */
  protected ActivityFairyCashbackDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, View circle1, View circle2,
      View circle3, View circle4, View circle5, View circle6, View circle7, View circle8,
      ConstraintLayout clShoppingBtn, ConstraintLayout clShowDetailHistory,
      ConstraintLayout clTransactionInfo, Guideline glEnd, Guideline glStart, Group groupContents,
      ImageView ivCopy, ImageView ivProgramImg,
      LayoutFairyCashbackDetailSkeletonBinding layoutDetailSkeleton,
      LayoutFairyErrorOccuredBinding layoutFairyErrorOccured, NestedScrollView nsvContentContainer,
      SwipeRefreshLayout srlTransactionDetail, TextView tvBtnText, TextView tvBusinessName,
      TextView tvCash, TextView tvCashCompleted, TextView tvCashPending, TextView tvExpectedDate,
      TextView tvNoticeText1, TextView tvNoticeText2, TextView tvNoticeText3, TextView tvOrderId,
      TextView tvPurchaseDate, TextView tvShowPrevHistory, TextView tvStatus, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circle4 = circle4;
    this.circle5 = circle5;
    this.circle6 = circle6;
    this.circle7 = circle7;
    this.circle8 = circle8;
    this.clShoppingBtn = clShoppingBtn;
    this.clShowDetailHistory = clShowDetailHistory;
    this.clTransactionInfo = clTransactionInfo;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.groupContents = groupContents;
    this.ivCopy = ivCopy;
    this.ivProgramImg = ivProgramImg;
    this.layoutDetailSkeleton = layoutDetailSkeleton;
    this.layoutFairyErrorOccured = layoutFairyErrorOccured;
    this.nsvContentContainer = nsvContentContainer;
    this.srlTransactionDetail = srlTransactionDetail;
    this.tvBtnText = tvBtnText;
    this.tvBusinessName = tvBusinessName;
    this.tvCash = tvCash;
    this.tvCashCompleted = tvCashCompleted;
    this.tvCashPending = tvCashPending;
    this.tvExpectedDate = tvExpectedDate;
    this.tvNoticeText1 = tvNoticeText1;
    this.tvNoticeText2 = tvNoticeText2;
    this.tvNoticeText3 = tvNoticeText3;
    this.tvOrderId = tvOrderId;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvShowPrevHistory = tvShowPrevHistory;
    this.tvStatus = tvStatus;
    this.viewDivider = viewDivider;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next binding
   * pass rather than during this call.
   */
  public abstract void setViewModel(@Nullable FairyCashbackDetailViewModel viewModel);

  /**
   * Returns null until setViewModel has been called, or after it is called with null.
   */
  @Nullable
  public FairyCashbackDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and delegates to the four-argument form with the same root
   * and attach flag.
   */
  @NonNull
  public static ActivityFairyCashbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the explicit component through to inflateInternal together with this screen's layout
   * id, and returns the result typed as this class.
   */
  @NonNull
  @Deprecated
  public static ActivityFairyCashbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFairyCashbackDetailBinding>inflateInternal(inflater, R.layout.activity_fairy_cashback_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so placing the root view is left to the caller.
   */
  @NonNull
  public static ActivityFairyCashbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyCashbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFairyCashbackDetailBinding>inflateInternal(inflater, R.layout.activity_fairy_cashback_detail, null, false, component);
  }

  /**
   * The view must be the root inflated from activity_fairy_cashback_detail, because the component
   * overload casts the result of bind to this type.
   */
  public static ActivityFairyCashbackDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFairyCashbackDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFairyCashbackDetailBinding)bind(component, view, R.layout.activity_fairy_cashback_detail);
  }
}
