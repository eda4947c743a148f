/*
 * Gives typed access to the views of the user_info_edit_dialog_empty layout, so callers never look
 * up ids themselves. Either inflate method builds the view tree and hands its root to bind, which
 * looks up each required child by id and passes all of them to the private constructor. If any
 * lookup fails, bind throws instead of returning a binding with null fields. The root
 * ConstraintLayout is stored twice: once as the value getRoot returns and once as clDialogParent.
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

import com.dalritix.dalritix.R;

public final class UserInfoEditDialogEmptyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as clDialogParent, so the two always
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike every other field, this one comes from casting the root, not from an id lookup, so it
   * can never be the cause of a missing-view error.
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
   * Only bind calls this, after every lookup has succeeded, so each public field of a constructed
   * binding holds a found view.
   */
  private UserInfoEditDialogEmptyBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * With no parent, LayoutInflater cannot resolve the XML root's layout params against a
   * container, so they are dropped; the caller must add the root to a parent itself.
   */
  @NonNull
  public static UserInfoEditDialogEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoEditDialogEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.user_info_edit_dialog_empty, parent, false);
    // Passing true requires a non-null parent, because addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be the root of this layout; the cast to ConstraintLayout throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static UserInfoEditDialogEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      ConstraintLayout clDialogParent = (ConstraintLayout) rootView;

      // The id is stored before each lookup so that after a break it still names the view that
      // failed. For example, if et_user_height is absent, the block exits with id equal to
      // R.id.et_user_height, and the error message names that entry.
      id = R.id.et_user_age;
      // findViewById searches the root and all of its descendants, so these views may be nested at
      // any depth.
      EditText etUserAge = rootView.findViewById(id);
      if (etUserAge == null) {
        break missingId;
      }

      id = R.id.et_user_height;
      EditText etUserHeight = rootView.findViewById(id);
      if (etUserHeight == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = rootView.findViewById(id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty_content;
      TextView tvEmptyContent = rootView.findViewById(id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.tv_gender_female;
      TextView tvGenderFemale = rootView.findViewById(id);
      if (tvGenderFemale == null) {
        break missingId;
      }

      id = R.id.tv_gender_male;
      TextView tvGenderMale = rootView.findViewById(id);
      if (tvGenderMale == null) {
        break missingId;
      }

      id = R.id.tv_info_edit_save;
      TextView tvInfoEditSave = rootView.findViewById(id);
      if (tvInfoEditSave == null) {
        break missingId;
      }

      id = R.id.tv_user_age;
      TextView tvUserAge = rootView.findViewById(id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tv_user_age_unit;
      TextView tvUserAgeUnit = rootView.findViewById(id);
      if (tvUserAgeUnit == null) {
        break missingId;
      }

      id = R.id.tv_user_gender;
      TextView tvUserGender = rootView.findViewById(id);
      if (tvUserGender == null) {
        break missingId;
      }

      id = R.id.tv_user_height;
      TextView tvUserHeight = rootView.findViewById(id);
      if (tvUserHeight == null) {
        break missingId;
      }

      id = R.id.tv_user_height_unit;
      TextView tvUserHeightUnit = rootView.findViewById(id);
      if (tvUserHeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_user_info_edit_title;
      TextView tvUserInfoEditTitle = rootView.findViewById(id);
      if (tvUserInfoEditTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_info_input_content;
      TextView tvUserInfoInputContent = rootView.findViewById(id);
      if (tvUserInfoInputContent == null) {
        break missingId;
      }

      // Reached only when all 14 lookups returned non-null views.
      return new UserInfoEditDialogEmptyBinding((ConstraintLayout) rootView, clDialogParent,
          etUserAge, etUserHeight, ivDialogCancel, tvEmptyContent, tvGenderFemale, tvGenderMale,
          tvInfoEditSave, tvUserAge, tvUserAgeUnit, tvUserGender, tvUserHeight, tvUserHeightUnit,
          tvUserInfoEditTitle, tvUserInfoInputContent);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
