/*
 * Holds typed references to the views of the record-share layout: a photo, download and share
 * labels, a download icon and four ShareImageView targets. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, then passes the root to bind. bind looks up
 * each required child by ID in a fixed order, and the first one not found aborts the whole bind
 * with a NullPointerException naming that resource.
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

public final class ActivityRunningRecordShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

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
  public final TextView tvDownload;

  @NonNull
  public final TextView tvShare;

  private ActivityRunningRecordShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ShareImageView ivEtc,
      @NonNull ShareImageView ivFacebook, @NonNull ShareImageView ivInstagram,
      @NonNull ShareImageView ivKakao, @NonNull ImageView ivPhoto, @NonNull TextView tvDownload,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivEtc = ivEtc;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.ivPhoto = ivPhoto;
    this.tvDownload = tvDownload;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunningRecordShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningRecordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and then calls addView explicitly; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_running_record_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunningRecordShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after a break id holds the first missing view
    // and the fields after it are never looked up.
    missingId: {
      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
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

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to ConstraintLayout, which
      // the layout's top element must be.
      return new ActivityRunningRecordShareBinding((ConstraintLayout) rootView, ivDownload, ivEtc,
          ivFacebook, ivInstagram, ivKakao, ivPhoto, tvDownload, tvShare);
    }
    // Turns the numeric ID into its resource name for a readable error message; only reached by a
    // break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
