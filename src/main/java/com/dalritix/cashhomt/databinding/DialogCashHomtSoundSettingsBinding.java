/*
 * Binds the sound settings dialog layout to typed, final view fields so callers can reach each
 * control without repeated ID lookups. A caller either uses inflate, which inflates the layout
 * resource and hands the result to bind, or calls bind directly on a hierarchy it already holds.
 * bind resolves all 24 child views by ID in field order and builds an instance only once every one
 * is found. The first missing view stops the lookup and raises an exception naming its resource.
 * Afterwards every field is fixed and non-null, and getRoot returns the top ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implementing ViewBinding lets code that is generic over bindings take the root view through
 * getRoot without knowing this layout's fields.
 */
public final class DialogCashHomtSoundSettingsBinding implements ViewBinding {
  /**
   * Holds the same view object that bind received, cast to ConstraintLayout. It is exposed only
   * through getRoot, while the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are layout helpers that position other views, but they carry IDs, so they are bound
   * and required like every other child.
   */
  @NonNull
  public final Guideline gMenuBegin;

  @NonNull
  public final Guideline gMenuEnd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHelpMenuRestTime;

  @NonNull
  public final ImageView ivHelpMenuSoundEffect;

  @NonNull
  public final ImageView ivHelpMenuTrainingDescription;

  @NonNull
  public final ImageView ivHelpMenuVoiceGuide;

  @NonNull
  public final ImageView ivSoundOff;

  @NonNull
  public final ImageView ivSoundOn;

  @NonNull
  public final Slider sliderMediaSound;

  @NonNull
  public final SwitchMaterial switchMenuRestTime;

  @NonNull
  public final SwitchMaterial switchMenuSoundEffect;

  @NonNull
  public final SwitchMaterial switchMenuTrainingDescription;

  @NonNull
  public final SwitchMaterial switchMenuVoiceGuide;

  @NonNull
  public final TextView tvMenuRestTime;

  @NonNull
  public final TextView tvMenuSoundEffect;

  @NonNull
  public final TextView tvMenuTrainingDescription;

  @NonNull
  public final TextView tvMenuVoiceGuide;

  @NonNull
  public final TextView tvSoundSettingsTitle;

  @NonNull
  public final View vDividerMenuRestTimeTop;

  @NonNull
  public final View vDividerMenuSoundEffectTop;

  @NonNull
  public final View vDividerTrainingDescriptionTop;

  @NonNull
  public final View vDividerVoiceGuideTop;

  @NonNull
  public final View vMargin;

  private DialogCashHomtSoundSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gMenuBegin, @NonNull Guideline gMenuEnd, @NonNull ImageView ivClose,
      @NonNull ImageView ivHelpMenuRestTime, @NonNull ImageView ivHelpMenuSoundEffect,
      @NonNull ImageView ivHelpMenuTrainingDescription, @NonNull ImageView ivHelpMenuVoiceGuide,
      @NonNull ImageView ivSoundOff, @NonNull ImageView ivSoundOn, @NonNull Slider sliderMediaSound,
      @NonNull SwitchMaterial switchMenuRestTime, @NonNull SwitchMaterial switchMenuSoundEffect,
      @NonNull SwitchMaterial switchMenuTrainingDescription,
      @NonNull SwitchMaterial switchMenuVoiceGuide, @NonNull TextView tvMenuRestTime,
      @NonNull TextView tvMenuSoundEffect, @NonNull TextView tvMenuTrainingDescription,
      @NonNull TextView tvMenuVoiceGuide, @NonNull TextView tvSoundSettingsTitle,
      @NonNull View vDividerMenuRestTimeTop, @NonNull View vDividerMenuSoundEffectTop,
      @NonNull View vDividerTrainingDescriptionTop, @NonNull View vDividerVoiceGuideTop,
      @NonNull View vMargin) {
    this.rootView = rootView;
    this.gMenuBegin = gMenuBegin;
    this.gMenuEnd = gMenuEnd;
    this.ivClose = ivClose;
    this.ivHelpMenuRestTime = ivHelpMenuRestTime;
    this.ivHelpMenuSoundEffect = ivHelpMenuSoundEffect;
    this.ivHelpMenuTrainingDescription = ivHelpMenuTrainingDescription;
    this.ivHelpMenuVoiceGuide = ivHelpMenuVoiceGuide;
    this.ivSoundOff = ivSoundOff;
    this.ivSoundOn = ivSoundOn;
    this.sliderMediaSound = sliderMediaSound;
    this.switchMenuRestTime = switchMenuRestTime;
    this.switchMenuSoundEffect = switchMenuSoundEffect;
    this.switchMenuTrainingDescription = switchMenuTrainingDescription;
    this.switchMenuVoiceGuide = switchMenuVoiceGuide;
    this.tvMenuRestTime = tvMenuRestTime;
    this.tvMenuSoundEffect = tvMenuSoundEffect;
    this.tvMenuTrainingDescription = tvMenuTrainingDescription;
    this.tvMenuVoiceGuide = tvMenuVoiceGuide;
    this.tvSoundSettingsTitle = tvSoundSettingsTitle;
    this.vDividerMenuRestTimeTop = vDividerMenuRestTimeTop;
    this.vDividerMenuSoundEffectTop = vDividerMenuSoundEffectTop;
    this.vDividerTrainingDescriptionTop = vDividerTrainingDescriptionTop;
    this.vDividerVoiceGuideTop = vDividerVoiceGuideTop;
    this.vMargin = vMargin;
  }

  /**
   * Returns the stored reference itself, so changes made through it apply to the live dialog
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * to one. The caller must add it wherever the dialog needs it.
   */
  @NonNull
  public static DialogCashHomtSoundSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashHomtSoundSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // always deferred to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.dialog_cash_homt_sound_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached. If a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCashHomtSoundSettingsBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it identifies exactly the
    // view that was not found.
    int id;
    // Each failed check breaks out of this labeled block to the throw below. Reaching the return
    // inside it means every required view was found.
    missingId: {
      id = R.id.gMenuBegin;
      // Lookups run in field order and stop at the first null. For example, if gMenuBegin and
      // gMenuEnd exist but ivClose does not, id is left as R.id.ivClose and the later views are
      // never searched.
      Guideline gMenuBegin = ViewBindings.findChildViewById(rootView, id);
      if (gMenuBegin == null) {
        break missingId;
      }

      id = R.id.gMenuEnd;
      Guideline gMenuEnd = ViewBindings.findChildViewById(rootView, id);
      if (gMenuEnd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHelpMenuRestTime;
      ImageView ivHelpMenuRestTime = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpMenuRestTime == null) {
        break missingId;
      }

      id = R.id.ivHelpMenuSoundEffect;
      ImageView ivHelpMenuSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpMenuSoundEffect == null) {
        break missingId;
      }

      id = R.id.ivHelpMenuTrainingDescription;
      ImageView ivHelpMenuTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpMenuTrainingDescription == null) {
        break missingId;
      }

      id = R.id.ivHelpMenuVoiceGuide;
      ImageView ivHelpMenuVoiceGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpMenuVoiceGuide == null) {
        break missingId;
      }

      id = R.id.ivSoundOff;
      ImageView ivSoundOff = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundOff == null) {
        break missingId;
      }

      id = R.id.ivSoundOn;
      ImageView ivSoundOn = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundOn == null) {
        break missingId;
      }

      id = R.id.sliderMediaSound;
      Slider sliderMediaSound = ViewBindings.findChildViewById(rootView, id);
      if (sliderMediaSound == null) {
        break missingId;
      }

      id = R.id.switchMenuRestTime;
      SwitchMaterial switchMenuRestTime = ViewBindings.findChildViewById(rootView, id);
      if (switchMenuRestTime == null) {
        break missingId;
      }

      id = R.id.switchMenuSoundEffect;
      SwitchMaterial switchMenuSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (switchMenuSoundEffect == null) {
        break missingId;
      }

      id = R.id.switchMenuTrainingDescription;
      SwitchMaterial switchMenuTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (switchMenuTrainingDescription == null) {
        break missingId;
      }

      id = R.id.switchMenuVoiceGuide;
      SwitchMaterial switchMenuVoiceGuide = ViewBindings.findChildViewById(rootView, id);
      if (switchMenuVoiceGuide == null) {
        break missingId;
      }

      id = R.id.tvMenuRestTime;
      TextView tvMenuRestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuRestTime == null) {
        break missingId;
      }

      id = R.id.tvMenuSoundEffect;
      TextView tvMenuSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSoundEffect == null) {
        break missingId;
      }

      id = R.id.tvMenuTrainingDescription;
      TextView tvMenuTrainingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTrainingDescription == null) {
        break missingId;
      }

      id = R.id.tvMenuVoiceGuide;
      TextView tvMenuVoiceGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuVoiceGuide == null) {
        break missingId;
      }

      id = R.id.tvSoundSettingsTitle;
      TextView tvSoundSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundSettingsTitle == null) {
        break missingId;
      }

      id = R.id.vDividerMenuRestTimeTop;
      View vDividerMenuRestTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerMenuRestTimeTop == null) {
        break missingId;
      }

      id = R.id.vDividerMenuSoundEffectTop;
      View vDividerMenuSoundEffectTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerMenuSoundEffectTop == null) {
        break missingId;
      }

      id = R.id.vDividerTrainingDescriptionTop;
      View vDividerTrainingDescriptionTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTrainingDescriptionTop == null) {
        break missingId;
      }

      id = R.id.vDividerVoiceGuideTop;
      View vDividerVoiceGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerVoiceGuideTop == null) {
        break missingId;
      }

      id = R.id.vMargin;
      View vMargin = ViewBindings.findChildViewById(rootView, id);
      if (vMargin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogCashHomtSoundSettingsBinding((ConstraintLayout) rootView, gMenuBegin,
          gMenuEnd, ivClose, ivHelpMenuRestTime, ivHelpMenuSoundEffect,
          ivHelpMenuTrainingDescription, ivHelpMenuVoiceGuide, ivSoundOff, ivSoundOn,
          sliderMediaSound, switchMenuRestTime, switchMenuSoundEffect, switchMenuTrainingDescription,
          switchMenuVoiceGuide, tvMenuRestTime, tvMenuSoundEffect, tvMenuTrainingDescription,
          tvMenuVoiceGuide, tvSoundSettingsTitle, vDividerMenuRestTimeTop,
          vDividerMenuSoundEffectTop, vDividerTrainingDescriptionTop, vDividerVoiceGuideTop,
          vMargin);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the message reads,
    // for example, "Missing required view with ID: <package>:id/ivClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
