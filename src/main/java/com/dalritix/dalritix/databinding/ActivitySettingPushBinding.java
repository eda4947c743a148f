/*
 * Holds typed references to the views of a settings layout made of rows, on/off switches and two
 * text views, so callers can reach each one without repeated lookups. An instance is made only
 * through bind, either directly or through either inflate overload; inflate creates the layout and
 * hands its root to bind. bind looks up each of the twenty-four required child views in a fixed
 * order. If any is absent, it throws at the first one it cannot find, so a returned binding never
 * holds a null field. The instance keeps no other state, and its references stay fixed for its
 * lifetime.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivitySettingPushBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row containers, one per setting. Each matches by name the SwitchCompat field with the same
   * suffix, though nothing in this class links a row to its switch.
   */
  @NonNull
  public final RelativeLayout rlPushCashReview;

  @NonNull
  public final RelativeLayout rlPushCommunity;

  /**
   * Unlike the other rows, this one is a ConstraintLayout, so code that treats all rows alike must
   * use a common supertype such as ViewGroup.
   */
  @NonNull
  public final ConstraintLayout rlPushEvent;

  @NonNull
  public final RelativeLayout rlPushFairy;

  @NonNull
  public final RelativeLayout rlPushFriend;

  @NonNull
  public final RelativeLayout rlPushFriendCheer;

  @NonNull
  public final RelativeLayout rlPushGroup;

  @NonNull
  public final RelativeLayout rlPushHospitalEvent;

  @NonNull
  public final RelativeLayout rlPushPoint;

  @NonNull
  public final RelativeLayout rlPushQuiz;

  @NonNull
  public final RelativeLayout rlPushRaffle;

  /**
   * On/off switches, one per row. The binding only exposes them; it sets no checked state and no
   * listener.
   */
  @NonNull
  public final SwitchCompat swPushCashReview;

  @NonNull
  public final SwitchCompat swPushCommunity;

  @NonNull
  public final SwitchCompat swPushEvent;

  @NonNull
  public final SwitchCompat swPushFairy;

  @NonNull
  public final SwitchCompat swPushFriend;

  @NonNull
  public final SwitchCompat swPushFriendCheer;

  @NonNull
  public final SwitchCompat swPushGroup;

  @NonNull
  public final SwitchCompat swPushHospitalEvent;

  @NonNull
  public final SwitchCompat swPushPoint;

  @NonNull
  public final SwitchCompat swPushQuiz;

  @NonNull
  public final SwitchCompat swPushRaffle;

  /**
   * Text views whose content the binding never sets; callers fill them.
   */
  @NonNull
  public final TextView tvMarketingDescription;

  @NonNull
  public final TextView tvMarketingTitle;

  /**
   * Private so that every instance goes through bind, which has already checked that each argument
   * is non-null; the constructor only stores them.
   */
  private ActivitySettingPushBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlPushCashReview, @NonNull RelativeLayout rlPushCommunity,
      @NonNull ConstraintLayout rlPushEvent, @NonNull RelativeLayout rlPushFairy,
      @NonNull RelativeLayout rlPushFriend, @NonNull RelativeLayout rlPushFriendCheer,
      @NonNull RelativeLayout rlPushGroup, @NonNull RelativeLayout rlPushHospitalEvent,
      @NonNull RelativeLayout rlPushPoint, @NonNull RelativeLayout rlPushQuiz,
      @NonNull RelativeLayout rlPushRaffle, @NonNull SwitchCompat swPushCashReview,
      @NonNull SwitchCompat swPushCommunity, @NonNull SwitchCompat swPushEvent,
      @NonNull SwitchCompat swPushFairy, @NonNull SwitchCompat swPushFriend,
      @NonNull SwitchCompat swPushFriendCheer, @NonNull SwitchCompat swPushGroup,
      @NonNull SwitchCompat swPushHospitalEvent, @NonNull SwitchCompat swPushPoint,
      @NonNull SwitchCompat swPushQuiz, @NonNull SwitchCompat swPushRaffle,
      @NonNull TextView tvMarketingDescription, @NonNull TextView tvMarketingTitle) {
    this.rootView = rootView;
    this.rlPushCashReview = rlPushCashReview;
    this.rlPushCommunity = rlPushCommunity;
    this.rlPushEvent = rlPushEvent;
    this.rlPushFairy = rlPushFairy;
    this.rlPushFriend = rlPushFriend;
    this.rlPushFriendCheer = rlPushFriendCheer;
    this.rlPushGroup = rlPushGroup;
    this.rlPushHospitalEvent = rlPushHospitalEvent;
    this.rlPushPoint = rlPushPoint;
    this.rlPushQuiz = rlPushQuiz;
    this.rlPushRaffle = rlPushRaffle;
    this.swPushCashReview = swPushCashReview;
    this.swPushCommunity = swPushCommunity;
    this.swPushEvent = swPushEvent;
    this.swPushFairy = swPushFairy;
    this.swPushFriend = swPushFriend;
    this.swPushFriendCheer = swPushFriendCheer;
    this.swPushGroup = swPushGroup;
    this.swPushHospitalEvent = swPushHospitalEvent;
    this.swPushPoint = swPushPoint;
    this.swPushQuiz = swPushQuiz;
    this.swPushRaffle = swPushRaffle;
    this.tvMarketingDescription = tvMarketingDescription;
    this.tvMarketingTitle = tvMarketingTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, which satisfies ViewBinding so callers can
   * pass it to setContentView or add it to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params derived from
   * a parent.
   */
  @NonNull
  public static ActivitySettingPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivitySettingPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, which is what bind needs. Passing parent still lets the inflater build matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_setting_push, parent, false);
    // Attaching by hand after inflating keeps root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order: rows first, then switches, then the two text views. It
   * stops at the first one that is missing.
   */
  @NonNull
  public static ActivitySettingPushBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the id that failed. For example, if
    // rl_push_community is absent, the block leaves id at R.id.rl_push_community.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path
    // below. The end of the block can only be reached by returning.
    missingId: {
      id = R.id.rl_push_cash_review;
      RelativeLayout rlPushCashReview = ViewBindings.findChildViewById(rootView, id);
      if (rlPushCashReview == null) {
        break missingId;
      }

      id = R.id.rl_push_community;
      RelativeLayout rlPushCommunity = ViewBindings.findChildViewById(rootView, id);
      if (rlPushCommunity == null) {
        break missingId;
      }

      id = R.id.rl_push_event;
      ConstraintLayout rlPushEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlPushEvent == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike its neighbours, and must match the layout
      // exactly.
      id = R.id.rlPushFairy;
      RelativeLayout rlPushFairy = ViewBindings.findChildViewById(rootView, id);
      if (rlPushFairy == null) {
        break missingId;
      }

      id = R.id.rl_push_friend;
      RelativeLayout rlPushFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlPushFriend == null) {
        break missingId;
      }

      id = R.id.rl_push_friend_cheer;
      RelativeLayout rlPushFriendCheer = ViewBindings.findChildViewById(rootView, id);
      if (rlPushFriendCheer == null) {
        break missingId;
      }

      id = R.id.rl_push_group;
      RelativeLayout rlPushGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlPushGroup == null) {
        break missingId;
      }

      id = R.id.rl_push_hospital_event;
      RelativeLayout rlPushHospitalEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlPushHospitalEvent == null) {
        break missingId;
      }

      id = R.id.rl_push_point;
      RelativeLayout rlPushPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlPushPoint == null) {
        break missingId;
      }

      id = R.id.rl_push_quiz;
      RelativeLayout rlPushQuiz = ViewBindings.findChildViewById(rootView, id);
      if (rlPushQuiz == null) {
        break missingId;
      }

      id = R.id.rl_push_raffle;
      RelativeLayout rlPushRaffle = ViewBindings.findChildViewById(rootView, id);
      if (rlPushRaffle == null) {
        break missingId;
      }

      id = R.id.sw_push_cash_review;
      SwitchCompat swPushCashReview = ViewBindings.findChildViewById(rootView, id);
      if (swPushCashReview == null) {
        break missingId;
      }

      id = R.id.sw_push_community;
      SwitchCompat swPushCommunity = ViewBindings.findChildViewById(rootView, id);
      if (swPushCommunity == null) {
        break missingId;
      }

      id = R.id.sw_push_event;
      SwitchCompat swPushEvent = ViewBindings.findChildViewById(rootView, id);
      if (swPushEvent == null) {
        break missingId;
      }

      id = R.id.swPushFairy;
      SwitchCompat swPushFairy = ViewBindings.findChildViewById(rootView, id);
      if (swPushFairy == null) {
        break missingId;
      }

      id = R.id.sw_push_friend;
      SwitchCompat swPushFriend = ViewBindings.findChildViewById(rootView, id);
      if (swPushFriend == null) {
        break missingId;
      }

      id = R.id.sw_push_friend_cheer;
      SwitchCompat swPushFriendCheer = ViewBindings.findChildViewById(rootView, id);
      if (swPushFriendCheer == null) {
        break missingId;
      }

      id = R.id.sw_push_group;
      SwitchCompat swPushGroup = ViewBindings.findChildViewById(rootView, id);
      if (swPushGroup == null) {
        break missingId;
      }

      id = R.id.sw_push_hospital_event;
      SwitchCompat swPushHospitalEvent = ViewBindings.findChildViewById(rootView, id);
      if (swPushHospitalEvent == null) {
        break missingId;
      }

      id = R.id.sw_push_point;
      SwitchCompat swPushPoint = ViewBindings.findChildViewById(rootView, id);
      if (swPushPoint == null) {
        break missingId;
      }

      id = R.id.sw_push_quiz;
      SwitchCompat swPushQuiz = ViewBindings.findChildViewById(rootView, id);
      if (swPushQuiz == null) {
        break missingId;
      }

      id = R.id.sw_push_raffle;
      SwitchCompat swPushRaffle = ViewBindings.findChildViewById(rootView, id);
      if (swPushRaffle == null) {
        break missingId;
      }

      id = R.id.tv_marketing_description;
      TextView tvMarketingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingDescription == null) {
        break missingId;
      }

      id = R.id.tv_marketing_title;
      TextView tvMarketingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The argument order must match the
      // constructor's parameter list, because many arguments share a type and a swap would still
      // compile.
      return new ActivitySettingPushBinding((LinearLayout) rootView, rlPushCashReview,
          rlPushCommunity, rlPushEvent, rlPushFairy, rlPushFriend, rlPushFriendCheer, rlPushGroup,
          rlPushHospitalEvent, rlPushPoint, rlPushQuiz, rlPushRaffle, swPushCashReview,
          swPushCommunity, swPushEvent, swPushFairy, swPushFriend, swPushFriendCheer, swPushGroup,
          swPushHospitalEvent, swPushPoint, swPushQuiz, swPushRaffle, tvMarketingDescription,
          tvMarketingTitle);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/rl_push_community".
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view. Callers that bind a different layout get this
    // exception rather than a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
