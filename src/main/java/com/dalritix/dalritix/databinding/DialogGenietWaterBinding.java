/*
 * Binds the dialog_geniet_water layout into typed fields: a top banner container, three text views
 * around a count, and two image views on either side of that count. The inflate overloads create
 * the tree and delegate to bind, which checks that every required child is present before building
 * the holder. A missing view fails the whole bind, so no partly filled binding is ever returned.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogGenietWaterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The root is the inflated LinearLayout itself, not one of its
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvWaterDateDetail;

  @NonNull
  public final ImageView ivWaterCountMinus;

  @NonNull
  public final TextView tvWaterCount;

  @NonNull
  public final ImageView ivWaterCountPlus;

  @NonNull
  public final TextView tvWater;

  private DialogGenietWaterBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvWaterDateDetail, @NonNull ImageView ivWaterCountMinus, @NonNull TextView tvWaterCount, @NonNull ImageView ivWaterCountPlus, @NonNull TextView tvWater) {
    this.rootView = rootView;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvWaterDateDetail = tvWaterDateDetail;
    this.ivWaterCountMinus = ivWaterCountMinus;
    this.tvWaterCount = tvWaterCount;
    this.ivWaterCountPlus = ivWaterCountPlus;
    this.tvWater = tvWater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container, such as dialog content views. The root then
    // gets no LayoutParams from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive LayoutParams, because attach is false here. Attaching happens
    // separately so that the view can be bound whatever the flag is.
    View root = inflater.inflate(R.layout.dialog_geniet_water, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietWaterBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, and the break skips every later one. For example, with
    // ivWaterCountPlus absent, five views resolve, id is left as R.id.ivWaterCountPlus, and
    // tvWater is never searched.
    missingId: {
      id = R.id.clTopBanner;
      // The generic lookup takes its type from this variable, so a view with this ID but of
      // another class throws ClassCastException rather than the missing-view error.
      ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (clTopBanner == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvWaterDateDetail;
      TextView tvWaterDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterDateDetail == null) {
        break missingId;
      }

      id = R.id.ivWaterCountMinus;
      ImageView ivWaterCountMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterCountMinus == null) {
        break missingId;
      }

      id = R.id.tvWaterCount;
      TextView tvWaterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterCount == null) {
        break missingId;
      }

      id = R.id.ivWaterCountPlus;
      ImageView ivWaterCountPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterCountPlus == null) {
        break missingId;
      }

      id = R.id.tvWater;
      TextView tvWater = ViewBindings.findChildViewById(rootView, id);
      if (tvWater == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children resolve. A root of another type
      // therefore fails with ClassCastException, not with the message below.
      return new DialogGenietWaterBinding((LinearLayout) rootView, clTopBanner, tvParticipants, tvWaterDateDetail, ivWaterCountMinus, tvWaterCount, ivWaterCountPlus, tvWater);
    }
    // Reached only through a break, so id always holds the ID of the first view that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
