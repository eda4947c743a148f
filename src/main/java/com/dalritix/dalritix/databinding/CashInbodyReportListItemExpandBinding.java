/*
 * Wraps an inflated cash_inbody_report_list_item_expand layout, whose root is a ConstraintLayout,
 * and keeps typed references to its child views so callers read fields instead of calling
 * findViewById again. Both inflate overloads end in bind. bind looks up every child id in a fixed
 * order and builds an instance only when all of them are found; otherwise it throws, naming the
 * first id it could not find. An instance holds nothing beyond these final references, and getRoot
 * returns the view that callers place on screen.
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
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * refers to a view that bind actually found.
 */
public final class CashInbodyReportListItemExpandBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReportAnalysisMapLayout;

  @NonNull
  public final ConstraintLayout clReportLayout;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final TextView tvAnalysisBmi;

  @NonNull
  public final TextView tvAnalysisBodyAge;

  @NonNull
  public final TextView tvAnalysisBodywater;

  @NonNull
  public final TextView tvAnalysisBoneMass;

  @NonNull
  public final TextView tvAnalysisFat;

  @NonNull
  public final TextView tvAnalysisInternalFat;

  @NonNull
  public final TextView tvAnalysisMetabolic;

  @NonNull
  public final TextView tvAnalysisMuscle;

  @NonNull
  public final TextView tvAnalysisProtein;

  @NonNull
  public final TextView tvMeasureDay;

  /**
   * The nine line views are typed as plain View, so their lookups in bind accept any view class
   * under these ids and no cast can fail for them.
   */
  @NonNull
  public final View vAnalysisHLine1;

  @NonNull
  public final View vAnalysisHLine2;

  @NonNull
  public final View vAnalysisHLine3;

  @NonNull
  public final View vAnalysisLine1;

  @NonNull
  public final View vAnalysisLine2;

  @NonNull
  public final View vAnalysisVLine3;

  @NonNull
  public final View vAnalysisVLine4;

  @NonNull
  public final View vAnalysisVLine5;

  @NonNull
  public final View vAnalysisVLine6;

  private CashInbodyReportListItemExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReportAnalysisMapLayout,
      @NonNull ConstraintLayout clReportLayout, @NonNull ImageView ivExpandArrow,
      @NonNull TextView tvAnalysisBmi, @NonNull TextView tvAnalysisBodyAge,
      @NonNull TextView tvAnalysisBodywater, @NonNull TextView tvAnalysisBoneMass,
      @NonNull TextView tvAnalysisFat, @NonNull TextView tvAnalysisInternalFat,
      @NonNull TextView tvAnalysisMetabolic, @NonNull TextView tvAnalysisMuscle,
      @NonNull TextView tvAnalysisProtein, @NonNull TextView tvMeasureDay,
      @NonNull View vAnalysisHLine1, @NonNull View vAnalysisHLine2, @NonNull View vAnalysisHLine3,
      @NonNull View vAnalysisLine1, @NonNull View vAnalysisLine2, @NonNull View vAnalysisVLine3,
      @NonNull View vAnalysisVLine4, @NonNull View vAnalysisVLine5, @NonNull View vAnalysisVLine6) {
    this.rootView = rootView;
    this.clReportAnalysisMapLayout = clReportAnalysisMapLayout;
    this.clReportLayout = clReportLayout;
    this.ivExpandArrow = ivExpandArrow;
    this.tvAnalysisBmi = tvAnalysisBmi;
    this.tvAnalysisBodyAge = tvAnalysisBodyAge;
    this.tvAnalysisBodywater = tvAnalysisBodywater;
    this.tvAnalysisBoneMass = tvAnalysisBoneMass;
    this.tvAnalysisFat = tvAnalysisFat;
    this.tvAnalysisInternalFat = tvAnalysisInternalFat;
    this.tvAnalysisMetabolic = tvAnalysisMetabolic;
    this.tvAnalysisMuscle = tvAnalysisMuscle;
    this.tvAnalysisProtein = tvAnalysisProtein;
    this.tvMeasureDay = tvMeasureDay;
    this.vAnalysisHLine1 = vAnalysisHLine1;
    this.vAnalysisHLine2 = vAnalysisHLine2;
    this.vAnalysisHLine3 = vAnalysisHLine3;
    this.vAnalysisLine1 = vAnalysisLine1;
    this.vAnalysisLine2 = vAnalysisLine2;
    this.vAnalysisVLine3 = vAnalysisVLine3;
    this.vAnalysisVLine4 = vAnalysisVLine4;
    this.vAnalysisVLine5 = vAnalysisVLine5;
    this.vAnalysisVLine6 = vAnalysisVLine6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout params for, so the root
   * element's layout_ attributes are not applied.
   */
  @NonNull
  public static CashInbodyReportListItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashInbodyReportListItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach set to false lets the inflater build layout params that match
    // the parent's type, while leaving the actual adding to the next step.
    View root = inflater.inflate(R.layout.cash_inbody_report_list_item_expand, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static CashInbodyReportListItemExpandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each block sets id before its lookup, so when a lookup returns null and the break skips the
    // return, id still holds the missing view's id. For example, if cl_report_layout is absent,
    // the first lookup succeeds, id is set to cl_report_layout, and the message names it; the ids
    // after it are never checked. The lookups run in alphabetical order of id name.
    missingId: {
      id = R.id.cl_report_analysis_map_layout;
      // findViewById is generic, so this assignment casts its result; a view of another class
      // under this id throws ClassCastException here and does not reach the null check.
      ConstraintLayout clReportAnalysisMapLayout = rootView.findViewById(id);
      if (clReportAnalysisMapLayout == null) {
        break missingId;
      }

      id = R.id.cl_report_layout;
      ConstraintLayout clReportLayout = rootView.findViewById(id);
      if (clReportLayout == null) {
        break missingId;
      }

      id = R.id.iv_expand_arrow;
      ImageView ivExpandArrow = rootView.findViewById(id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.tv_analysis_bmi;
      TextView tvAnalysisBmi = rootView.findViewById(id);
      if (tvAnalysisBmi == null) {
        break missingId;
      }

      id = R.id.tv_analysis_body_age;
      TextView tvAnalysisBodyAge = rootView.findViewById(id);
      if (tvAnalysisBodyAge == null) {
        break missingId;
      }

      id = R.id.tv_analysis_bodywater;
      TextView tvAnalysisBodywater = rootView.findViewById(id);
      if (tvAnalysisBodywater == null) {
        break missingId;
      }

      id = R.id.tv_analysis_bone_mass;
      TextView tvAnalysisBoneMass = rootView.findViewById(id);
      if (tvAnalysisBoneMass == null) {
        break missingId;
      }

      id = R.id.tv_analysis_fat;
      TextView tvAnalysisFat = rootView.findViewById(id);
      if (tvAnalysisFat == null) {
        break missingId;
      }

      id = R.id.tv_analysis_internal_fat;
      TextView tvAnalysisInternalFat = rootView.findViewById(id);
      if (tvAnalysisInternalFat == null) {
        break missingId;
      }

      id = R.id.tv_analysis_metabolic;
      TextView tvAnalysisMetabolic = rootView.findViewById(id);
      if (tvAnalysisMetabolic == null) {
        break missingId;
      }

      id = R.id.tv_analysis_muscle;
      TextView tvAnalysisMuscle = rootView.findViewById(id);
      if (tvAnalysisMuscle == null) {
        break missingId;
      }

      id = R.id.tv_analysis_protein;
      TextView tvAnalysisProtein = rootView.findViewById(id);
      if (tvAnalysisProtein == null) {
        break missingId;
      }

      id = R.id.tv_measure_day;
      TextView tvMeasureDay = rootView.findViewById(id);
      if (tvMeasureDay == null) {
        break missingId;
      }

      id = R.id.v_analysis_h_line1;
      View vAnalysisHLine1 = rootView.findViewById(id);
      if (vAnalysisHLine1 == null) {
        break missingId;
      }

      id = R.id.v_analysis_h_line2;
      View vAnalysisHLine2 = rootView.findViewById(id);
      if (vAnalysisHLine2 == null) {
        break missingId;
      }

      id = R.id.v_analysis_h_line3;
      View vAnalysisHLine3 = rootView.findViewById(id);
      if (vAnalysisHLine3 == null) {
        break missingId;
      }

      id = R.id.v_analysis_line1;
      View vAnalysisLine1 = rootView.findViewById(id);
      if (vAnalysisLine1 == null) {
        break missingId;
      }

      id = R.id.v_analysis_line2;
      View vAnalysisLine2 = rootView.findViewById(id);
      if (vAnalysisLine2 == null) {
        break missingId;
      }

      id = R.id.v_analysis_v_line3;
      View vAnalysisVLine3 = rootView.findViewById(id);
      if (vAnalysisVLine3 == null) {
        break missingId;
      }

      id = R.id.v_analysis_v_line4;
      View vAnalysisVLine4 = rootView.findViewById(id);
      if (vAnalysisVLine4 == null) {
        break missingId;
      }

      id = R.id.v_analysis_v_line5;
      View vAnalysisVLine5 = rootView.findViewById(id);
      if (vAnalysisVLine5 == null) {
        break missingId;
      }

      id = R.id.v_analysis_v_line6;
      View vAnalysisVLine6 = rootView.findViewById(id);
      if (vAnalysisVLine6 == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view message.
      return new CashInbodyReportListItemExpandBinding((ConstraintLayout) rootView,
          clReportAnalysisMapLayout, clReportLayout, ivExpandArrow, tvAnalysisBmi,
          tvAnalysisBodyAge, tvAnalysisBodywater, tvAnalysisBoneMass, tvAnalysisFat,
          tvAnalysisInternalFat, tvAnalysisMetabolic, tvAnalysisMuscle, tvAnalysisProtein,
          tvMeasureDay, vAnalysisHLine1, vAnalysisHLine2, vAnalysisHLine3, vAnalysisLine1,
          vAnalysisLine2, vAnalysisVLine3, vAnalysisVLine4, vAnalysisVLine5, vAnalysisVLine6);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; only
    // one id is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
