/*
 * Binds the layout_cash_homt_sound_settings_tooltips layout. It exposes the root as clParent, plus
 * two tail images, two text views and a content view. inflate builds the hierarchy and hands the
 * root to bind. bind fills the fields and throws on the first required view it cannot find.
 * clParent and getRoot() return the same ConstraintLayout.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class LayoutCashHomtSoundSettingsTooltipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child, because bind casts rootView into this field.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivTooltipTailBottom;

  @NonNull
  public final ImageView ivTooltipTailTop;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so the element with id vContent may be of any view type.
   */
  @NonNull
  public final View vContent;

  private LayoutCashHomtSoundSettingsTooltipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivTooltipTailBottom,
      @NonNull ImageView ivTooltipTailTop, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull View vContent) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivTooltipTailBottom = ivTooltipTailBottom;
    this.ivTooltipTailTop = ivTooltipTailTop;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashHomtSoundSettingsTooltipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashHomtSoundSettingsTooltipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. Attaching happens next and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cash_homt_sound_settings_tooltips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashHomtSoundSettingsTooltipsBinding bind(@NonNull View rootView) {
    // For a missing required view, id holds its resource id.
    int id;
    missingId: {
      // Cast before any lookups, so a root of another type throws ClassCastException before any
      // missing child is reported.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // Each required id is stored before its lookup. For example, with tvTitle absent, the chain
      // passes both tails and tvDescription, then breaks with id equal to R.id.tvTitle.
      id = R.id.ivTooltipTailBottom;
      ImageView ivTooltipTailBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipTailBottom == null) {
        break missingId;
      }

      id = R.id.ivTooltipTailTop;
      ImageView ivTooltipTailTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipTailTop == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vContent;
      View vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      return new LayoutCashHomtSoundSettingsTooltipsBinding((ConstraintLayout) rootView, clParent,
          ivTooltipTailBottom, ivTooltipTailTop, tvDescription, tvTitle, vContent);
    }
    // Converts the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
