/*
 * Typed view lookups for the activity_notice_resolve_dormant layout. inflate creates the tree,
 * optionally attaches it, and hands its root to bind. bind searches for thirteen required children
 * in field order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityNoticeResolveDormantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoDormantAuthSMS;

  @NonNull
  public final Button btnReleaseDormant;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ImageView ivSnsIcon;

  @NonNull
  public final LinearLayout llNoneAuthSMS;

  @NonNull
  public final LinearLayout llNoticeReleaseDormant;

  @NonNull
  public final TextView tvDalriTixMail;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final TextView tvDormantDate;

  @NonNull
  public final TextView tvReleaseWayDescription;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, and reached only after bind has proven every argument non-null.
   */
  private ActivityNoticeResolveDormantBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoDormantAuthSMS, @NonNull Button btnReleaseDormant,
      @NonNull ConstraintLayout clUserInfo, @NonNull ImageView ivClose,
      @NonNull ImageView ivProfileImage, @NonNull ImageView ivSnsIcon,
      @NonNull LinearLayout llNoneAuthSMS, @NonNull LinearLayout llNoticeReleaseDormant,
      @NonNull TextView tvDalriTixMail, @NonNull TextView tvDescription1,
      @NonNull TextView tvDormantDate, @NonNull TextView tvReleaseWayDescription,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnGoDormantAuthSMS = btnGoDormantAuthSMS;
    this.btnReleaseDormant = btnReleaseDormant;
    this.clUserInfo = clUserInfo;
    this.ivClose = ivClose;
    this.ivProfileImage = ivProfileImage;
    this.ivSnsIcon = ivSnsIcon;
    this.llNoneAuthSMS = llNoneAuthSMS;
    this.llNoticeReleaseDormant = llNoticeReleaseDormant;
    this.tvDalriTixMail = tvDalriTixMail;
    this.tvDescription1 = tvDescription1;
    this.tvDormantDate = tvDormantDate;
    this.tvReleaseWayDescription = tvReleaseWayDescription;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeResolveDormantBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeResolveDormantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the root handed to bind is always the layout's
    // top view.
    View root = inflater.inflate(R.layout.activity_notice_resolve_dormant, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children of rootView only, so a view that exists elsewhere in the window does not
   * satisfy a check.
   */
  @NonNull
  public static ActivityNoticeResolveDormantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this block skips the constructor call and leaves id set to the lookup that
    // failed.
    missingId: {
      // Each step records its id first, so the error reports exactly the lookup that returned
      // null.
      id = R.id.btnGoDormantAuthSMS;
      Button btnGoDormantAuthSMS = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDormantAuthSMS == null) {
        break missingId;
      }

      id = R.id.btnReleaseDormant;
      Button btnReleaseDormant = ViewBindings.findChildViewById(rootView, id);
      if (btnReleaseDormant == null) {
        break missingId;
      }

      id = R.id.clUserInfo;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivProfileImage;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ivSnsIcon;
      ImageView ivSnsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSnsIcon == null) {
        break missingId;
      }

      // Lookups are checked in field order, so if both this and tvUserName are absent, the message
      // names llNoneAuthSMS.
      id = R.id.llNoneAuthSMS;
      LinearLayout llNoneAuthSMS = ViewBindings.findChildViewById(rootView, id);
      if (llNoneAuthSMS == null) {
        break missingId;
      }

      id = R.id.llNoticeReleaseDormant;
      LinearLayout llNoticeReleaseDormant = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeReleaseDormant == null) {
        break missingId;
      }

      id = R.id.tvDalriTixMail;
      TextView tvDalriTixMail = ViewBindings.findChildViewById(rootView, id);
      if (tvDalriTixMail == null) {
        break missingId;
      }

      id = R.id.tvDescription1;
      TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tvDormantDate;
      TextView tvDormantDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDormantDate == null) {
        break missingId;
      }

      id = R.id.tvReleaseWayDescription;
      TextView tvReleaseWayDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseWayDescription == null) {
        break missingId;
      }

      // Final check. Passing it means all thirteen children exist.
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Two views of the same type placed in
      // each other's position would still compile.
      return new ActivityNoticeResolveDormantBinding((ConstraintLayout) rootView,
          btnGoDormantAuthSMS, btnReleaseDormant, clUserInfo, ivClose, ivProfileImage, ivSnsIcon,
          llNoneAuthSMS, llNoticeReleaseDormant, tvDalriTixMail, tvDescription1, tvDormantDate,
          tvReleaseWayDescription, tvUserName);
    }
    // getResourceName turns the integer id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
