/*
 * Looks up and holds the views of the activity_user_info_edit_dialog layout: two EditTexts, an
 * ImageView, twelve TextViews and the root ConstraintLayout. inflate builds the tree and hands its
 * root to bind. bind finds each required child by id, in a fixed order, and either builds the
 * binding from all of them or throws naming the first id it could not find. The fields are final
 * and set once, so the holder reflects the tree as it was at bind time.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityUserInfoEditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout clDialogParent;

  @NonNull
  public final EditText etUserAge;

  @NonNull
  public final EditText etUserHeight;

  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvGenderFemale;

  @NonNull
  public final TextView tvGenderMale;

  @NonNull
  public final TextView tvInfoEditSave;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvUserAgeUnit;

  @NonNull
  public final TextView tvUserGender;

  @NonNull
  public final TextView tvUserHeight;

  @NonNull
  public final TextView tvUserHeightUnit;

  @NonNull
  public final TextView tvUserInfoEditTitle;

  @NonNull
  public final TextView tvUserInfoInputContent;

  /**
   * Private, so the only way in is through bind, which has already checked that every view is
   * present.
   */
  private ActivityUserInfoEditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogParent, @NonNull EditText etUserAge,
      @NonNull EditText etUserHeight, @NonNull ImageView ivDialogCancel,
      @NonNull TextView tvEmptyContent, @NonNull TextView tvGenderFemale,
      @NonNull TextView tvGenderMale, @NonNull TextView tvInfoEditSave, @NonNull TextView tvUserAge,
      @NonNull TextView tvUserAgeUnit, @NonNull TextView tvUserGender,
      @NonNull TextView tvUserHeight, @NonNull TextView tvUserHeightUnit,
      @NonNull TextView tvUserInfoEditTitle, @NonNull TextView tvUserInfoInputContent) {
    this.rootView = rootView;
    this.clDialogParent = clDialogParent;
    this.etUserAge = etUserAge;
    this.etUserHeight = etUserHeight;
    this.ivDialogCancel = ivDialogCancel;
    this.tvEmptyContent = tvEmptyContent;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
    this.tvInfoEditSave = tvInfoEditSave;
    this.tvUserAge = tvUserAge;
    this.tvUserAgeUnit = tvUserAgeUnit;
    this.tvUserGender = tvUserGender;
    this.tvUserHeight = tvUserHeight;
    this.tvUserHeightUnit = tvUserHeightUnit;
    this.tvUserInfoEditTitle = tvUserInfoEditTitle;
    this.tvUserInfoInputContent = tvUserInfoInputContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that the returned root is this layout's own; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_user_info_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoEditDialogBinding bind(@NonNull View rootView) {
    // The root doubles as clDialogParent, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any lookup is made.
    ConstraintLayout clDialogParent = (ConstraintLayout) rootView;

    // Set just before each lookup, so that after a break it still holds the id that came back
    // missing.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw at its end; only
    // a full set of views reaches the return inside.
    missingId: {
      id = R.id.et_user_age;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent.
      EditText etUserAge = ViewBindings.findChildViewById(rootView, id);
      if (etUserAge == null) {
        break missingId;
      }

      id = R.id.et_user_height;
      EditText etUserHeight = ViewBindings.findChildViewById(rootView, id);
      if (etUserHeight == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty_content;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing, only the first in this
      // order is reported.
      id = R.id.tv_gender_female;
      TextView tvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderFemale == null) {
        break missingId;
      }

      id = R.id.tv_gender_male;
      TextView tvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderMale == null) {
        break missingId;
      }

      id = R.id.tv_info_edit_save;
      TextView tvInfoEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEditSave == null) {
        break missingId;
      }

      id = R.id.tv_user_age;
      TextView tvUserAge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tv_user_age_unit;
      TextView tvUserAgeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgeUnit == null) {
        break missingId;
      }

      id = R.id.tv_user_gender;
      TextView tvUserGender = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGender == null) {
        break missingId;
      }

      id = R.id.tv_user_height;
      TextView tvUserHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHeight == null) {
        break missingId;
      }

      id = R.id.tv_user_height_unit;
      TextView tvUserHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_user_info_edit_title;
      TextView tvUserInfoEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoEditTitle == null) {
        break missingId;
      }

      // The last required view; passing this check means all fourteen lookups succeeded.
      id = R.id.tv_user_info_input_content;
      TextView tvUserInfoInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoInputContent == null) {
        break missingId;
      }

      // The root is cast a second time, for the rootView parameter; it is the same object as
      // clDialogParent.
      return new ActivityUserInfoEditDialogBinding((ConstraintLayout) rootView, clDialogParent,
          etUserAge, etUserHeight, ivDialogCancel, tvEmptyContent, tvGenderFemale, tvGenderMale,
          tvInfoEditSave, tvUserAge, tvUserAgeUnit, tvUserGender, tvUserHeight, tvUserHeightUnit,
          tvUserInfoEditTitle, tvUserInfoInputContent);
    }
    // For example, if tv_gender_male is missing, id still holds R.id.tv_gender_male here and the
    // message ends with its full name, of the form package:id/tv_gender_male.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
