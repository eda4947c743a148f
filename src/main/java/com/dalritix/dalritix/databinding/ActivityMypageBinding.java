/*
 * Typed view lookups for the activity_mypage layout. inflate builds the view tree, and bind finds
 * twenty-four required children by id and passes them, with the root, to the private constructor.
 * Lookups run in the order of the fields. The first child not found stops the search and becomes
 * the subject of a NullPointerException whose message carries its resource name. The object only
 * holds references, with no observers or state beyond them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Built only through bind, so every field is non-null once an instance exists.
 */
public final class ActivityMypageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCityNew;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout liPoint;

  @NonNull
  public final RelativeLayout rlBirth;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlHeight;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlMyInviteCode;

  @NonNull
  public final RelativeLayout rlPartnerCode;

  @NonNull
  public final RelativeLayout rlQuit;

  @NonNull
  public final RelativeLayout rlUpdateProfile;

  @NonNull
  public final RelativeLayout rlWeight;

  @NonNull
  public final RecyclerView rvPartnerList;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCityTitle;

  @NonNull
  public final TextView tvEditNickname;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvMyInviteCode;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvWeight;

  /**
   * Only stores the references. All null checks happen in bind before this runs.
   */
  private ActivityMypageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCityNew,
      @NonNull ImageView ivProfileImage, @NonNull LinearLayout liPoint,
      @NonNull RelativeLayout rlBirth, @NonNull RelativeLayout rlCity,
      @NonNull RelativeLayout rlGender, @NonNull RelativeLayout rlHeight,
      @NonNull RelativeLayout rlLogout, @NonNull RelativeLayout rlMyInviteCode,
      @NonNull RelativeLayout rlPartnerCode, @NonNull RelativeLayout rlQuit,
      @NonNull RelativeLayout rlUpdateProfile, @NonNull RelativeLayout rlWeight,
      @NonNull RecyclerView rvPartnerList, @NonNull TextView tvBirth, @NonNull TextView tvCity,
      @NonNull TextView tvCityTitle, @NonNull TextView tvEditNickname, @NonNull TextView tvGender,
      @NonNull TextView tvHeight, @NonNull TextView tvMyInviteCode, @NonNull TextView tvNickname,
      @NonNull TextView tvPoint, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.ivCityNew = ivCityNew;
    this.ivProfileImage = ivProfileImage;
    this.liPoint = liPoint;
    this.rlBirth = rlBirth;
    this.rlCity = rlCity;
    this.rlGender = rlGender;
    this.rlHeight = rlHeight;
    this.rlLogout = rlLogout;
    this.rlMyInviteCode = rlMyInviteCode;
    this.rlPartnerCode = rlPartnerCode;
    this.rlQuit = rlQuit;
    this.rlUpdateProfile = rlUpdateProfile;
    this.rlWeight = rlWeight;
    this.rvPartnerList = rvPartnerList;
    this.tvBirth = tvBirth;
    this.tvCity = tvCity;
    this.tvCityTitle = tvCityTitle;
    this.tvEditNickname = tvEditNickname;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvMyInviteCode = tvMyInviteCode;
    this.tvNickname = tvNickname;
    this.tvPoint = tvPoint;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done by hand below so that bind always receives
    // the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_mypage, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the inflated activity_mypage root. The children are searched beneath
   * it.
   */
  @NonNull
  public static ActivityMypageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label lets any failed lookup jump past the return with id still holding the id that
    // failed.
    missingId: {
      // id is set before each lookup so that it names the view being searched when the break
      // happens.
      id = R.id.iv_city_new;
      ImageView ivCityNew = ViewBindings.findChildViewById(rootView, id);
      if (ivCityNew == null) {
        // For example, if iv_city_new is absent, no later lookup runs and the error names
        // iv_city_new even if other views are missing too.
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.li_point;
      LinearLayout liPoint = ViewBindings.findChildViewById(rootView, id);
      if (liPoint == null) {
        break missingId;
      }

      id = R.id.rl_birth;
      RelativeLayout rlBirth = ViewBindings.findChildViewById(rootView, id);
      if (rlBirth == null) {
        break missingId;
      }

      id = R.id.rl_city;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = ViewBindings.findChildViewById(rootView, id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.rl_height;
      RelativeLayout rlHeight = ViewBindings.findChildViewById(rootView, id);
      if (rlHeight == null) {
        break missingId;
      }

      id = R.id.rl_logout;
      RelativeLayout rlLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.rl_my_invite_code;
      RelativeLayout rlMyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (rlMyInviteCode == null) {
        break missingId;
      }

      id = R.id.rl_partner_code;
      RelativeLayout rlPartnerCode = ViewBindings.findChildViewById(rootView, id);
      if (rlPartnerCode == null) {
        break missingId;
      }

      id = R.id.rl_quit;
      RelativeLayout rlQuit = ViewBindings.findChildViewById(rootView, id);
      if (rlQuit == null) {
        break missingId;
      }

      id = R.id.rl_update_profile;
      RelativeLayout rlUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateProfile == null) {
        break missingId;
      }

      id = R.id.rl_weight;
      RelativeLayout rlWeight = ViewBindings.findChildViewById(rootView, id);
      if (rlWeight == null) {
        break missingId;
      }

      // The RecyclerView is only found here. Its adapter and layout manager are left for the
      // caller to set.
      id = R.id.rv_partner_list;
      RecyclerView rvPartnerList = ViewBindings.findChildViewById(rootView, id);
      if (rvPartnerList == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_city_title;
      TextView tvCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCityTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_nickname;
      TextView tvEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNickname == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_my_invite_code;
      TextView tvMyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all twenty-four views were found.
      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The order must match the constructor's parameters. Swapping two views of the same type
      // would compile but bind the wrong view.
      return new ActivityMypageBinding((RelativeLayout) rootView, ivCityNew, ivProfileImage,
          liPoint, rlBirth, rlCity, rlGender, rlHeight, rlLogout, rlMyInviteCode, rlPartnerCode,
          rlQuit, rlUpdateProfile, rlWeight, rvPartnerList, tvBirth, tvCity, tvCityTitle,
          tvEditNickname, tvGender, tvHeight, tvMyInviteCode, tvNickname, tvPoint, tvWeight);
    }
    // Turns the numeric id into its resource name, so the message reads as a layout id instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
