/*
 * Binds the custom_dust_grade_bar layout: a ConstraintLayout root, four TextViews and five plain
 * Views, exposed as final fields. bind treats the root itself as clBarParent and looks up the
 * other nine children in a fixed order, throwing for the first one absent. inflate builds the tree
 * and always ends in bind. Five of the fields are typed only as View, so callers get no
 * widget-specific methods on them.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class CustomDustGradeBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root, never from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clBarParent;

  @NonNull
  public final TextView tvFineDustIndicator;

  @NonNull
  public final TextView tvFirstStandard;

  @NonNull
  public final TextView tvSecondStandard;

  @NonNull
  public final TextView tvThirdStandard;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View vBlueBack;

  @NonNull
  public final View vGauge;

  @NonNull
  public final View vGreenBack;

  @NonNull
  public final View vOrangeBack;

  @NonNull
  public final View vRedBack;

  /**
   * Private: the only caller is bind, which reaches it only after every lookup has returned
   * non-null.
   */
  private CustomDustGradeBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBarParent, @NonNull TextView tvFineDustIndicator,
      @NonNull TextView tvFirstStandard, @NonNull TextView tvSecondStandard,
      @NonNull TextView tvThirdStandard, @NonNull View vBlueBack, @NonNull View vGauge,
      @NonNull View vGreenBack, @NonNull View vOrangeBack, @NonNull View vRedBack) {
    this.rootView = rootView;
    this.clBarParent = clBarParent;
    this.tvFineDustIndicator = tvFineDustIndicator;
    this.tvFirstStandard = tvFirstStandard;
    this.tvSecondStandard = tvSecondStandard;
    this.tvThirdStandard = tvThirdStandard;
    this.vBlueBack = vBlueBack;
    this.vGauge = vGauge;
    this.vGreenBack = vGreenBack;
    this.vOrangeBack = vOrangeBack;
    this.vRedBack = vRedBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDustGradeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDustGradeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When parent is given it only shapes the root's layout
    // params, and attachment happens through the addView that follows, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_dust_grade_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDustGradeBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast is the only check on the root. A root that is not a ConstraintLayout throws
      // ClassCastException before any child is looked up.
      ConstraintLayout clBarParent = (ConstraintLayout) rootView;

      // The ID constants carry the snake_case names from R.id while the fields use camelCase. A
      // missing indicator is therefore reported as tv_fine_dust_indicator, not
      // tvFineDustIndicator.
      id = R.id.tv_fine_dust_indicator;
      TextView tvFineDustIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvFineDustIndicator == null) {
        break missingId;
      }

      id = R.id.tv_first_standard;
      TextView tvFirstStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStandard == null) {
        break missingId;
      }

      id = R.id.tv_second_standard;
      TextView tvSecondStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStandard == null) {
        break missingId;
      }

      id = R.id.tv_third_standard;
      TextView tvThirdStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdStandard == null) {
        break missingId;
      }

      id = R.id.v_blue_back;
      View vBlueBack = ViewBindings.findChildViewById(rootView, id);
      if (vBlueBack == null) {
        break missingId;
      }

      id = R.id.v_gauge;
      View vGauge = ViewBindings.findChildViewById(rootView, id);
      if (vGauge == null) {
        break missingId;
      }

      id = R.id.v_green_back;
      View vGreenBack = ViewBindings.findChildViewById(rootView, id);
      if (vGreenBack == null) {
        break missingId;
      }

      id = R.id.v_orange_back;
      View vOrangeBack = ViewBindings.findChildViewById(rootView, id);
      if (vOrangeBack == null) {
        break missingId;
      }

      id = R.id.v_red_back;
      View vRedBack = ViewBindings.findChildViewById(rootView, id);
      if (vRedBack == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clBarParent, so both fields point
      // at one object.
      return new CustomDustGradeBarBinding((ConstraintLayout) rootView, clBarParent,
          tvFineDustIndicator, tvFirstStandard, tvSecondStandard, tvThirdStandard, vBlueBack, vGauge,
          vGreenBack, vOrangeBack, vRedBack);
    }
    // The lookups stop at the first null. So with v_gauge and v_red_back both missing, only
    // v_gauge's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
