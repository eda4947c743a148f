/*
 * Binds the activity_network_error layout: its ConstraintLayout root plus one ImageView and two
 * TextViews. inflate creates the tree and calls bind. bind looks up iv_error_img,
 * tv_error_subtitle and tv_error_title in that order and throws on the first one missing.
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

import com.dalritix.dalritix.R;

public final class ActivityNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorImg;

  @NonNull
  public final TextView tvErrorSubtitle;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Private; bind is the only path to an instance.
   */
  private ActivityNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorImg, @NonNull TextView tvErrorSubtitle,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.ivErrorImg = ivErrorImg;
    this.tvErrorSubtitle = tvErrorSubtitle;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView call below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_error_img;
      ImageView ivErrorImg = rootView.findViewById(id);
      if (ivErrorImg == null) {
        break missingId;
      }

      id = R.id.tv_error_subtitle;
      TextView tvErrorSubtitle = rootView.findViewById(id);
      if (tvErrorSubtitle == null) {
        break missingId;
      }

      // Looked up after the subtitle, so if both text views are missing, the subtitle's id is the
      // one reported.
      id = R.id.tv_error_title;
      TextView tvErrorTitle = rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new ActivityNetworkErrorBinding((ConstraintLayout) rootView, ivErrorImg,
          tvErrorSubtitle, tvErrorTitle);
    }
    // getResourceName gives the full resource name for id, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
