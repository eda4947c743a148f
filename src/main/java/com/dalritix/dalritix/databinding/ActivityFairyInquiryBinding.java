/*
 * Declares the typed handle for the inquiry screen, with one final reference for each id-bearing
 * view in activity_fairy_inquiry. Those are an included app bar binding, two ConstraintLayout
 * containers, two guidelines, five images, nineteen text views and one plain view. A concrete
 * subclass passes all thirty in a single constructor call. The static inflate and bind overloads
 * end in ViewDataBinding.inflateInternal or the base bind for that layout, and the shorter forms
 * supply DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ActivityFairyInquiryBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Held as a nested binding, not a view, so the app bar's own views are reached through this
   * field.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appbar;

  @NonNull
  public final ConstraintLayout clRequestTroubleShoot;

  @NonNull
  public final ConstraintLayout clUsageInquiry;

  /**
   * Guidelines draw nothing and only position other views in the ConstraintLayout; they appear
   * here because they carry ids.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView imgFairyCs;

  @NonNull
  public final ImageView ivArrowRight1;

  @NonNull
  public final ImageView ivArrowRight2;

  @NonNull
  public final ImageView ivFairyCaution;

  @NonNull
  public final ImageView ivFairyHelp;

  @NonNull
  public final TextView tvCashAmountDiscrepancy;

  @NonNull
  public final TextView tvCaution;

  @NonNull
  public final TextView tvFairyCashEarningInquiry;

  @NonNull
  public final TextView tvFairyCashbackCancel;

  @NonNull
  public final TextView tvFairyHowToAutoCashWorks;

  @NonNull
  public final TextView tvFairyHowToUse;

  @NonNull
  public final TextView tvInquiryDirect;

  /**
   * The eight notice text views are numbered 1 to 8 and are taken by the constructor in that
   * order.
   */
  @NonNull
  public final TextView tvInquiryNotice1;

  @NonNull
  public final TextView tvInquiryNotice2;

  @NonNull
  public final TextView tvInquiryNotice3;

  @NonNull
  public final TextView tvInquiryNotice4;

  @NonNull
  public final TextView tvInquiryNotice5;

  @NonNull
  public final TextView tvInquiryNotice6;

  @NonNull
  public final TextView tvInquiryNotice7;

  @NonNull
  public final TextView tvInquiryNotice8;

  @NonNull
  public final TextView tvMissingCashback;

  @NonNull
  public final TextView tvRequestTroubleShoot;

  @NonNull
  public final TextView tvTechnicalIssueReport;

  @NonNull
  public final TextView tvUsageInquiry;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Every view is passed by position and many share a type, so two swapped TextView arguments
   * still compile but point each field at the wrong view. The parameters run in case-sensitive
   * alphabetical order of field name, which is the order a subclass must follow.
   */
  protected ActivityFairyInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appbar, ConstraintLayout clRequestTroubleShoot,
      ConstraintLayout clUsageInquiry, Guideline glEnd, Guideline glStart, ImageView imgFairyCs,
      ImageView ivArrowRight1, ImageView ivArrowRight2, ImageView ivFairyCaution,
      ImageView ivFairyHelp, TextView tvCashAmountDiscrepancy, TextView tvCaution,
      TextView tvFairyCashEarningInquiry, TextView tvFairyCashbackCancel,
      TextView tvFairyHowToAutoCashWorks, TextView tvFairyHowToUse, TextView tvInquiryDirect,
      TextView tvInquiryNotice1, TextView tvInquiryNotice2, TextView tvInquiryNotice3,
      TextView tvInquiryNotice4, TextView tvInquiryNotice5, TextView tvInquiryNotice6,
      TextView tvInquiryNotice7, TextView tvInquiryNotice8, TextView tvMissingCashback,
      TextView tvRequestTroubleShoot, TextView tvTechnicalIssueReport, TextView tvUsageInquiry,
      View viewDivider) {
    // _localFieldCount is handed to the base class before any field is assigned; the fields
    // themselves are plain references and are never observed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.clRequestTroubleShoot = clRequestTroubleShoot;
    this.clUsageInquiry = clUsageInquiry;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.imgFairyCs = imgFairyCs;
    this.ivArrowRight1 = ivArrowRight1;
    this.ivArrowRight2 = ivArrowRight2;
    this.ivFairyCaution = ivFairyCaution;
    this.ivFairyHelp = ivFairyHelp;
    this.tvCashAmountDiscrepancy = tvCashAmountDiscrepancy;
    this.tvCaution = tvCaution;
    this.tvFairyCashEarningInquiry = tvFairyCashEarningInquiry;
    this.tvFairyCashbackCancel = tvFairyCashbackCancel;
    this.tvFairyHowToAutoCashWorks = tvFairyHowToAutoCashWorks;
    this.tvFairyHowToUse = tvFairyHowToUse;
    this.tvInquiryDirect = tvInquiryDirect;
    this.tvInquiryNotice1 = tvInquiryNotice1;
    this.tvInquiryNotice2 = tvInquiryNotice2;
    this.tvInquiryNotice3 = tvInquiryNotice3;
    this.tvInquiryNotice4 = tvInquiryNotice4;
    this.tvInquiryNotice5 = tvInquiryNotice5;
    this.tvInquiryNotice6 = tvInquiryNotice6;
    this.tvInquiryNotice7 = tvInquiryNotice7;
    this.tvInquiryNotice8 = tvInquiryNotice8;
    this.tvMissingCashback = tvMissingCashback;
    this.tvRequestTroubleShoot = tvRequestTroubleShoot;
    this.tvTechnicalIssueReport = tvTechnicalIssueReport;
    this.tvUsageInquiry = tvUsageInquiry;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ActivityFairyInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one; the overload it calls is
    // deprecated.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, so the screen is added under root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityFairyInquiryBinding>inflateInternal(inflater, R.layout.activity_fairy_inquiry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFairyInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form, which ends in the two-argument overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFairyInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a view not yet attached to any hierarchy.
    return ViewDataBinding.<ActivityFairyInquiryBinding>inflateInternal(inflater, R.layout.activity_fairy_inquiry, null, false, component);
  }

  public static ActivityFairyInquiryBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFairyInquiryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class for activity_fairy_inquiry; the cast holds only
    // when the view came from that layout.
    return (ActivityFairyInquiryBinding)bind(component, view, R.layout.activity_fairy_inquiry);
  }
}
