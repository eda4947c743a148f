/*
 * Gives typed access to seven views of a layout whose root is a LinearLayout, either by inflating
 * that layout or by binding a root that is already inflated. Both inflate overloads end in bind,
 * which looks up each view by id in a fixed order. It either builds the binding from all seven
 * views or throws, naming the first id it could not find.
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

public final class DialogGenietBowelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvBowelDateDetail;

  @NonNull
  public final ImageView ivBowelCountMinus;

  @NonNull
  public final TextView tvBowelCount;

  @NonNull
  public final ImageView ivBowelCountPlus;

  @NonNull
  public final TextView tvBowel;

  private DialogGenietBowelBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvBowelDateDetail, @NonNull ImageView ivBowelCountMinus, @NonNull TextView tvBowelCount, @NonNull ImageView ivBowelCountPlus, @NonNull TextView tvBowel) {
    this.rootView = rootView;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvBowelDateDetail = tvBowelDateDetail;
    this.ivBowelCountMinus = ivBowelCountMinus;
    this.tvBowelCount = tvBowelCount;
    this.ivBowelCountPlus = ivBowelCountPlus;
    this.tvBowel = tvBowel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietBowelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets matching layout params, with
   * attaching left false; attaching is done by addView instead, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static DialogGenietBowelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_geniet_bowel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietBowelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the missing view. The
    // search covers the views below rootView, and only the first missing view is reported, because
    // the block is left at that point.
    missingId: {
      id = R.id.clTopBanner;
      ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (clTopBanner == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvBowelDateDetail;
      TextView tvBowelDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBowelDateDetail == null) {
        break missingId;
      }

      id = R.id.ivBowelCountMinus;
      ImageView ivBowelCountMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivBowelCountMinus == null) {
        break missingId;
      }

      id = R.id.tvBowelCount;
      TextView tvBowelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBowelCount == null) {
        break missingId;
      }

      id = R.id.ivBowelCountPlus;
      ImageView ivBowelCountPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivBowelCountPlus == null) {
        break missingId;
      }

      id = R.id.tvBowel;
      TextView tvBowel = ViewBindings.findChildViewById(rootView, id);
      if (tvBowel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogGenietBowelBinding((LinearLayout) rootView, clTopBanner, tvParticipants, tvBowelDateDetail, ivBowelCountMinus, tvBowelCount, ivBowelCountPlus, tvBowel);
    }
    // getResourceName gives the package:type/entry form, so if tvBowelCount were absent the
    // message would end in :id/tvBowelCount, and the method throws instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
