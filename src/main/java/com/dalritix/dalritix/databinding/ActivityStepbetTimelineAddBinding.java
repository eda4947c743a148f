/*
 * Gives typed access to the views of the activity_stepbet_timeline_add layout, including an
 * ExpandableWeightLayout from the expandablelayout library and two PasteEditText fields. The
 * inflate overloads build the layout without letting the inflater attach it, optionally add it to
 * a parent themselves, and pass the root to bind; bind can also be called on a tree inflated
 * elsewhere. bind looks up every public field except rlBaseLayout by ID, in the order the fields
 * are declared, and stops at the first ID it cannot find by throwing an exception that names it.
 * rlBaseLayout is not looked up: it is the root itself, so that field and getRoot always return
 * the same view.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.PasteEditText;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;

public final class ActivityStepbetTimelineAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final AppCompatCheckBox cbSelectGroup;

  /**
   * Typed as the library's ExpandableWeightLayout, so the view with ID el_expand_layout must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableWeightLayout elExpandLayout;

  /**
   * bind assigns the et_body_text lookup to a PasteEditText, so that view must be declared in the
   * layout as that class; an instance of any unrelated view class fails the cast.
   */
  @NonNull
  public final PasteEditText etBodyText;

  @NonNull
  public final PasteEditText etTitleText;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ImageView ivCancelSelectImage;

  @NonNull
  public final ImageView ivCancelWebPreview;

  @NonNull
  public final ImageView ivOpenRangeIcon;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ImageView ivSelectGif;

  @NonNull
  public final ImageView ivSelectGroup;

  @NonNull
  public final ImageView ivSelectLocation;

  @NonNull
  public final ImageView ivSelectPhoto;

  @NonNull
  public final ImageView ivWebPreviewImage;

  @NonNull
  public final LinearLayout liSettingLayout;

  @NonNull
  public final LinearLayout llGroupLayout;

  @NonNull
  public final LinearLayout llGroupListLayout;

  @NonNull
  public final LinearLayout llLocationLayout;

  @NonNull
  public final LinearLayout llMyGroupLayout;

  @NonNull
  public final LinearLayout llPrivateLayout;

  /**
   * Not found by ID: bind assigns the root view itself, so changes made through this field and
   * through getRoot act on one view.
   */
  @NonNull
  public final RelativeLayout rlBaseLayout;

  @NonNull
  public final RelativeLayout rlExitInfoPopup;

  @NonNull
  public final RelativeLayout rlGpsOffInfoPopup;

  /**
   * Typed LinearLayout, so the view with ID rl_sub_item must be a LinearLayout or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlSubItem;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RelativeLayout rlUrlInfoLayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tvExitCancel;

  @NonNull
  public final TextView tvExitOk;

  @NonNull
  public final TextView tvGpsOnCancel;

  @NonNull
  public final TextView tvGpsOnSetting;

  @NonNull
  public final TextView tvMyGroupName;

  @NonNull
  public final TextView tvOpenRange;

  @NonNull
  public final TextView tvSelectConfirm;

  @NonNull
  public final TextView tvSelectGroupName;

  @NonNull
  public final TextView tvSelectLocation;

  @NonNull
  public final TextView tvWebPreviewDesc;

  @NonNull
  public final TextView tvWebPreviewTitle;

  /**
   * Typed as plain View, so any view class carrying the ID view_top_line satisfies the lookup;
   * only a missing ID makes it fail.
   */
  @NonNull
  public final View viewTopLine;

  /**
   * Private, so bind is the only source of instances; it receives the root and then each view in
   * field declaration order and stores them unchanged.
   */
  private ActivityStepbetTimelineAddBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom, @NonNull AppCompatCheckBox cbSelectGroup,
      @NonNull ExpandableWeightLayout elExpandLayout, @NonNull PasteEditText etBodyText,
      @NonNull PasteEditText etTitleText, @NonNull ImageView ivAddImage,
      @NonNull ImageView ivCancelSelectImage, @NonNull ImageView ivCancelWebPreview,
      @NonNull ImageView ivOpenRangeIcon, @NonNull ImageView ivProfileImage,
      @NonNull ImageView ivSelectGif, @NonNull ImageView ivSelectGroup,
      @NonNull ImageView ivSelectLocation, @NonNull ImageView ivSelectPhoto,
      @NonNull ImageView ivWebPreviewImage, @NonNull LinearLayout liSettingLayout,
      @NonNull LinearLayout llGroupLayout, @NonNull LinearLayout llGroupListLayout,
      @NonNull LinearLayout llLocationLayout, @NonNull LinearLayout llMyGroupLayout,
      @NonNull LinearLayout llPrivateLayout, @NonNull RelativeLayout rlBaseLayout,
      @NonNull RelativeLayout rlExitInfoPopup, @NonNull RelativeLayout rlGpsOffInfoPopup,
      @NonNull LinearLayout rlSubItem, @NonNull RelativeLayout rlTitleLayout,
      @NonNull RelativeLayout rlUrlInfoLayout, @NonNull RelativeLayout top,
      @NonNull TextView tvExitCancel, @NonNull TextView tvExitOk, @NonNull TextView tvGpsOnCancel,
      @NonNull TextView tvGpsOnSetting, @NonNull TextView tvMyGroupName,
      @NonNull TextView tvOpenRange, @NonNull TextView tvSelectConfirm,
      @NonNull TextView tvSelectGroupName, @NonNull TextView tvSelectLocation,
      @NonNull TextView tvWebPreviewDesc, @NonNull TextView tvWebPreviewTitle,
      @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cbSelectGroup = cbSelectGroup;
    this.elExpandLayout = elExpandLayout;
    this.etBodyText = etBodyText;
    this.etTitleText = etTitleText;
    this.ivAddImage = ivAddImage;
    this.ivCancelSelectImage = ivCancelSelectImage;
    this.ivCancelWebPreview = ivCancelWebPreview;
    this.ivOpenRangeIcon = ivOpenRangeIcon;
    this.ivProfileImage = ivProfileImage;
    this.ivSelectGif = ivSelectGif;
    this.ivSelectGroup = ivSelectGroup;
    this.ivSelectLocation = ivSelectLocation;
    this.ivSelectPhoto = ivSelectPhoto;
    this.ivWebPreviewImage = ivWebPreviewImage;
    this.liSettingLayout = liSettingLayout;
    this.llGroupLayout = llGroupLayout;
    this.llGroupListLayout = llGroupListLayout;
    this.llLocationLayout = llLocationLayout;
    this.llMyGroupLayout = llMyGroupLayout;
    this.llPrivateLayout = llPrivateLayout;
    // Receives the same reference as rootView, because bind builds it from the root instead of a
    // lookup.
    this.rlBaseLayout = rlBaseLayout;
    this.rlExitInfoPopup = rlExitInfoPopup;
    this.rlGpsOffInfoPopup = rlGpsOffInfoPopup;
    this.rlSubItem = rlSubItem;
    this.rlTitleLayout = rlTitleLayout;
    this.rlUrlInfoLayout = rlUrlInfoLayout;
    this.top = top;
    this.tvExitCancel = tvExitCancel;
    this.tvExitOk = tvExitOk;
    this.tvGpsOnCancel = tvGpsOnCancel;
    this.tvGpsOnSetting = tvGpsOnSetting;
    this.tvMyGroupName = tvMyGroupName;
    this.tvOpenRange = tvOpenRange;
    this.tvSelectConfirm = tvSelectConfirm;
    this.tvSelectGroupName = tvSelectGroupName;
    this.tvSelectLocation = tvSelectLocation;
    this.tvWebPreviewDesc = tvWebPreviewDesc;
    this.tvWebPreviewTitle = tvWebPreviewTitle;
    this.viewTopLine = viewTopLine;
  }

  /**
   * The returned root is the same object as rlBaseLayout, so callers may use either.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepbetTimelineAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to produce layout
    // parameters from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepbetTimelineAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always passing false lets the parent supply layout parameters for the
    // root, and makes inflate return the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_stepbet_timeline_add, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call, before bind runs.
      parent.addView(root);
    }
    // Binding runs after any attach, so if an ID is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStepbetTimelineAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id set to the ID that failed, and only
    // that first missing ID is reported even when several are absent. The block can only end by
    // return or break, so the code after it runs only on a failure.
    missingId: {
      // Lookups stop at the first miss; for example, if bottom exists but cb_select_group does
      // not, id is R.id.cb_select_group and nothing after it is searched.
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cb_select_group;
      // findViewById is generic, so its result is cast to the local's type at this assignment; a
      // view of another class with this ID throws ClassCastException instead of yielding null.
      AppCompatCheckBox cbSelectGroup = rootView.findViewById(id);
      if (cbSelectGroup == null) {
        break missingId;
      }

      id = R.id.el_expand_layout;
      ExpandableWeightLayout elExpandLayout = rootView.findViewById(id);
      if (elExpandLayout == null) {
        break missingId;
      }

      id = R.id.et_body_text;
      PasteEditText etBodyText = rootView.findViewById(id);
      if (etBodyText == null) {
        break missingId;
      }

      id = R.id.et_title_text;
      PasteEditText etTitleText = rootView.findViewById(id);
      if (etTitleText == null) {
        break missingId;
      }

      id = R.id.iv_add_image;
      ImageView ivAddImage = rootView.findViewById(id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.iv_cancel_select_image;
      ImageView ivCancelSelectImage = rootView.findViewById(id);
      if (ivCancelSelectImage == null) {
        break missingId;
      }

      id = R.id.iv_cancel_web_preview;
      ImageView ivCancelWebPreview = rootView.findViewById(id);
      if (ivCancelWebPreview == null) {
        break missingId;
      }

      id = R.id.iv_open_range_icon;
      ImageView ivOpenRangeIcon = rootView.findViewById(id);
      if (ivOpenRangeIcon == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = rootView.findViewById(id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_select_gif;
      ImageView ivSelectGif = rootView.findViewById(id);
      if (ivSelectGif == null) {
        break missingId;
      }

      id = R.id.iv_select_group;
      ImageView ivSelectGroup = rootView.findViewById(id);
      if (ivSelectGroup == null) {
        break missingId;
      }

      id = R.id.iv_select_location;
      ImageView ivSelectLocation = rootView.findViewById(id);
      if (ivSelectLocation == null) {
        break missingId;
      }

      id = R.id.iv_select_photo;
      ImageView ivSelectPhoto = rootView.findViewById(id);
      if (ivSelectPhoto == null) {
        break missingId;
      }

      id = R.id.iv_web_preview_image;
      ImageView ivWebPreviewImage = rootView.findViewById(id);
      if (ivWebPreviewImage == null) {
        break missingId;
      }

      id = R.id.li_setting_layout;
      LinearLayout liSettingLayout = rootView.findViewById(id);
      if (liSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_group_layout;
      LinearLayout llGroupLayout = rootView.findViewById(id);
      if (llGroupLayout == null) {
        break missingId;
      }

      id = R.id.ll_group_list_layout;
      LinearLayout llGroupListLayout = rootView.findViewById(id);
      if (llGroupListLayout == null) {
        break missingId;
      }

      id = R.id.ll_location_layout;
      LinearLayout llLocationLayout = rootView.findViewById(id);
      if (llLocationLayout == null) {
        break missingId;
      }

      id = R.id.ll_my_group_layout;
      LinearLayout llMyGroupLayout = rootView.findViewById(id);
      if (llMyGroupLayout == null) {
        break missingId;
      }

      id = R.id.ll_private_layout;
      LinearLayout llPrivateLayout = rootView.findViewById(id);
      if (llPrivateLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups run.
      RelativeLayout rlBaseLayout = (RelativeLayout) rootView;

      id = R.id.rl_exit_info_popup;
      RelativeLayout rlExitInfoPopup = rootView.findViewById(id);
      if (rlExitInfoPopup == null) {
        break missingId;
      }

      id = R.id.rl_gps_off_info_popup;
      RelativeLayout rlGpsOffInfoPopup = rootView.findViewById(id);
      if (rlGpsOffInfoPopup == null) {
        break missingId;
      }

      // The lookup result is assigned to a LinearLayout, matching the field's type.
      id = R.id.rl_sub_item;
      LinearLayout rlSubItem = rootView.findViewById(id);
      if (rlSubItem == null) {
        break missingId;
      }

      id = R.id.rl_title_layout;
      RelativeLayout rlTitleLayout = rootView.findViewById(id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_url_info_layout;
      RelativeLayout rlUrlInfoLayout = rootView.findViewById(id);
      if (rlUrlInfoLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_exit_cancel;
      TextView tvExitCancel = rootView.findViewById(id);
      if (tvExitCancel == null) {
        break missingId;
      }

      id = R.id.tv_exit_ok;
      TextView tvExitOk = rootView.findViewById(id);
      if (tvExitOk == null) {
        break missingId;
      }

      id = R.id.tv_gps_on_cancel;
      TextView tvGpsOnCancel = rootView.findViewById(id);
      if (tvGpsOnCancel == null) {
        break missingId;
      }

      id = R.id.tv_gps_on_setting;
      TextView tvGpsOnSetting = rootView.findViewById(id);
      if (tvGpsOnSetting == null) {
        break missingId;
      }

      id = R.id.tv_my_group_name;
      TextView tvMyGroupName = rootView.findViewById(id);
      if (tvMyGroupName == null) {
        break missingId;
      }

      id = R.id.tv_open_range;
      TextView tvOpenRange = rootView.findViewById(id);
      if (tvOpenRange == null) {
        break missingId;
      }

      id = R.id.tv_select_confirm;
      TextView tvSelectConfirm = rootView.findViewById(id);
      if (tvSelectConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_group_name;
      TextView tvSelectGroupName = rootView.findViewById(id);
      if (tvSelectGroupName == null) {
        break missingId;
      }

      id = R.id.tv_select_location;
      TextView tvSelectLocation = rootView.findViewById(id);
      if (tvSelectLocation == null) {
        break missingId;
      }

      id = R.id.tv_web_preview_desc;
      TextView tvWebPreviewDesc = rootView.findViewById(id);
      if (tvWebPreviewDesc == null) {
        break missingId;
      }

      id = R.id.tv_web_preview_title;
      TextView tvWebPreviewTitle = rootView.findViewById(id);
      if (tvWebPreviewTitle == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      // Last lookup; since the local is a plain View, only an absent ID can make it fail.
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Casting rootView again gives the same object
      // already passed as rlBaseLayout.
      return new ActivityStepbetTimelineAddBinding((RelativeLayout) rootView, bottom, cbSelectGroup,
          elExpandLayout, etBodyText, etTitleText, ivAddImage, ivCancelSelectImage, ivCancelWebPreview,
          ivOpenRangeIcon, ivProfileImage, ivSelectGif, ivSelectGroup, ivSelectLocation,
          ivSelectPhoto, ivWebPreviewImage, liSettingLayout, llGroupLayout, llGroupListLayout,
          llLocationLayout, llMyGroupLayout, llPrivateLayout, rlBaseLayout, rlExitInfoPopup,
          rlGpsOffInfoPopup, rlSubItem, rlTitleLayout, rlUrlInfoLayout, top, tvExitCancel, tvExitOk,
          tvGpsOnCancel, tvGpsOnSetting, tvMyGroupName, tvOpenRange, tvSelectConfirm,
          tvSelectGroupName, tvSelectLocation, tvWebPreviewDesc, tvWebPreviewTitle, viewTopLine);
    }
    // Converts the numeric ID left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with any field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
