/*
 * Binds the friend-invite dialog layout to typed fields: four ShareImageView share targets, four
 * text views and a divider under a ConstraintLayout root. The layout is inflated, then passed to
 * bind, which looks up the nine children in a fixed order. Only if none is missing are they handed
 * to the private constructor. When one is absent, bind stops at that view and throws a
 * NullPointerException carrying its resource name, so later views are never looked up. Instances
 * hold only final references and no other state.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

/**
 * Every public field is non-null on any returned instance; getRoot gives the ConstraintLayout in
 * which the children were found.
 */
public final class DialogCpqFriendInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShareImageView ivBand;

  @NonNull
  public final ShareImageView ivEtc;

  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final TextView tvCloseButton;

  @NonNull
  public final TextView tvInviteDescription;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvKakao;

  @NonNull
  public final View vDivider;

  /**
   * Takes the root plus the nine children in the same order that bind resolves them.
   */
  private DialogCpqFriendInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShareImageView ivBand, @NonNull ShareImageView ivEtc,
      @NonNull ShareImageView ivFacebook, @NonNull ShareImageView ivKakao,
      @NonNull TextView tvCloseButton, @NonNull TextView tvInviteDescription,
      @NonNull TextView tvInviteTitle, @NonNull TextView tvKakao, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBand = ivBand;
    this.ivEtc = ivEtc;
    this.ivFacebook = ivFacebook;
    this.ivKakao = ivKakao;
    this.tvCloseButton = tvCloseButton;
    this.tvInviteDescription = tvInviteDescription;
    this.tvInviteTitle = tvInviteTitle;
    this.tvKakao = tvKakao;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpqFriendInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpqFriendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attach is left false so the
    // inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_cpq_friend_invite, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes addView throw, so callers that attach must supply the
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpqFriendInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if tv_kakao is absent, the seven views before it are found, id is left at
    // R.id.tv_kakao, and the break reports that name while vDivider is never searched.
    missingId: {
      id = R.id.ivBand;
      ShareImageView ivBand = ViewBindings.findChildViewById(rootView, id);
      if (ivBand == null) {
        break missingId;
      }

      id = R.id.ivEtc;
      ShareImageView ivEtc = ViewBindings.findChildViewById(rootView, id);
      if (ivEtc == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ShareImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivKakao;
      ShareImageView ivKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivKakao == null) {
        break missingId;
      }

      id = R.id.tvCloseButton;
      TextView tvCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseButton == null) {
        break missingId;
      }

      id = R.id.tvInviteDescription;
      TextView tvInviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDescription == null) {
        break missingId;
      }

      id = R.id.tvInviteTitle;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_kakao;
      TextView tvKakao = ViewBindings.findChildViewById(rootView, id);
      if (tvKakao == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type raises ClassCastException
      // even after all lookups succeed.
      return new DialogCpqFriendInviteBinding((ConstraintLayout) rootView, ivBand, ivEtc, ivFacebook,
          ivKakao, tvCloseButton, tvInviteDescription, tvInviteTitle, tvKakao, vDivider);
    }
    // getResourceName yields the package-qualified name of the failing id, such as the one for
    // vDivider, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
