/*
 * Holds the time stamp share screen's views, found by id under a ConstraintLayout root. inflate
 * creates the layout and passes the root to bind. bind looks up two constraint layouts, four
 * ShareImageView instances, two images and a share TextView in a fixed order. Only when all nine
 * are found does it build the immutable binding; otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

public final class ActivityTimeStampShareBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The constructor only stores the nine views and the root; it never checks them, because bind
   * has already ensured they are non-null.
   */
  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final ShareImageView ivEtc;

  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ShareImageView ivInstagram;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoDim;

  @NonNull
  public final TextView tvShare;

  private ActivityTimeStampShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomArea, @NonNull ConstraintLayout clTemplate,
      @NonNull ShareImageView ivEtc, @NonNull ShareImageView ivFacebook,
      @NonNull ShareImageView ivInstagram, @NonNull ShareImageView ivKakao,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivPhotoDim, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.clBottomArea = clBottomArea;
    this.clTemplate = clTemplate;
    this.ivEtc = ivEtc;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.ivPhoto = ivPhoto;
    this.ivPhotoDim = ivPhotoDim;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeStampShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented inflate, so the root's layout params come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below, so the parent's layout params
    // still apply to the root.
    View root = inflater.inflate(R.layout.activity_time_stamp_share, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeStampShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before every lookup, so breaking out leaves the failing view's id for the
    // message below.
    missingId: {
      id = R.id.clBottomArea;
      // Searches only under rootView, using the view's id.
      ConstraintLayout clBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (clBottomArea == null) {
        break missingId;
      }

      id = R.id.clTemplate;
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      // All four share icons must be present as ShareImageView; a view of another type under this
      // id would fail when assigned.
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

      id = R.id.ivInstagram;
      ShareImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivKakao;
      ShareImageView ivKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivKakao == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhotoDim;
      // Looked up separately from ivPhoto; the two image views must both exist under different
      // ids.
      ImageView ivPhotoDim = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoDim == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; a different root throws
      // ClassCastException.
      return new ActivityTimeStampShareBinding((ConstraintLayout) rootView, clBottomArea, clTemplate,
          ivEtc, ivFacebook, ivInstagram, ivKakao, ivPhoto, ivPhotoDim, tvShare);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup order decides which id is reported: if clBottomArea and tvShare are both missing,
    // only clBottomArea is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
