/*
 * Binds the dialog_health_care_diet layout: a top banner, two text views, and four menu sections
 * that each reuse the same included layout. Each section is wrapped in its own
 * LayoutDietMenuBinding. bind resolves the plain children first, then finds each section's
 * container and binds it in turn, so callers reach a section's views through the nested binding. A
 * missing container stops the whole bind with an exception naming it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogHealthCareDietBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvDietDateDetail;

  /**
   * A nested binding rather than a View. Each of the four menu fields exposes the same set of
   * inner views, one set per section.
   */
  @NonNull
  public final LayoutDietMenuBinding clBreakfastMenu;

  @NonNull
  public final LayoutDietMenuBinding clLunchMenu;

  @NonNull
  public final LayoutDietMenuBinding clDinnerMenu;

  @NonNull
  public final LayoutDietMenuBinding clSnackMenu;

  private DialogHealthCareDietBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvDietDateDetail, @NonNull LayoutDietMenuBinding clBreakfastMenu, @NonNull LayoutDietMenuBinding clLunchMenu, @NonNull LayoutDietMenuBinding clDinnerMenu, @NonNull LayoutDietMenuBinding clSnackMenu) {
    this.rootView = rootView;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvDietDateDetail = tvDietDateDetail;
    this.clBreakfastMenu = clBreakfastMenu;
    this.clLunchMenu = clLunchMenu;
    this.clDinnerMenu = clDinnerMenu;
    this.clSnackMenu = clSnackMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthCareDietBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthCareDietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, with parent used only for LayoutParams. attachToParent true requires a
    // non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_health_care_diet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthCareDietBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break names the first absent view. For example, if
    // clDinnerMenu is missing, the breakfast and lunch sections are found and bound, id ends as
    // R.id.clDinnerMenu, and the snack section is never looked up.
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

      id = R.id.tvDietDateDetail;
      TextView tvDietDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDietDateDetail == null) {
        break missingId;
      }

      id = R.id.clBreakfastMenu;
      // Looked up as a plain View, because only its ID is checked here. Its type and contents are
      // left to LayoutDietMenuBinding.bind.
      View clBreakfastMenu = ViewBindings.findChildViewById(rootView, id);
      if (clBreakfastMenu == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws propagates out of
      // this method before the later sections are checked.
      LayoutDietMenuBinding binding_clBreakfastMenu = LayoutDietMenuBinding.bind(clBreakfastMenu);

      id = R.id.clLunchMenu;
      View clLunchMenu = ViewBindings.findChildViewById(rootView, id);
      if (clLunchMenu == null) {
        break missingId;
      }
      LayoutDietMenuBinding binding_clLunchMenu = LayoutDietMenuBinding.bind(clLunchMenu);

      id = R.id.clDinnerMenu;
      View clDinnerMenu = ViewBindings.findChildViewById(rootView, id);
      if (clDinnerMenu == null) {
        break missingId;
      }
      LayoutDietMenuBinding binding_clDinnerMenu = LayoutDietMenuBinding.bind(clDinnerMenu);

      id = R.id.clSnackMenu;
      View clSnackMenu = ViewBindings.findChildViewById(rootView, id);
      if (clSnackMenu == null) {
        break missingId;
      }
      LayoutDietMenuBinding binding_clSnackMenu = LayoutDietMenuBinding.bind(clSnackMenu);

      // The constructor receives the nested bindings, not the container Views found above.
      return new DialogHealthCareDietBinding((LinearLayout) rootView, clTopBanner, tvParticipants, tvDietDateDetail, binding_clBreakfastMenu, binding_clLunchMenu, binding_clDinnerMenu, binding_clSnackMenu);
    }
    // Only a missing container reaches this message. Failures inside a nested bind leave through
    // that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
