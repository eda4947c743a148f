/*
 * Exposes the eight identified children of the listitem_live_broadcast_schedule layout as typed,
 * non-null fields: a clParent container, a notification image, a thumbnail, a llNotification row
 * and four text views. Both inflate methods end in bind, which finds the ids one at a time in
 * declaration order. The first absent id stops the process with a NullPointerException naming it.
 * When all are found, they are stored with the root, which must be a ConstraintLayout and is what
 * getRoot returns.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemLiveBroadcastScheduleBinding implements ViewBinding {
  /**
   * The outer view getRoot returns; clParent is a separate child found by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivLiveBroadcastNotification;

  @NonNull
  public final ImageView ivLiveBroadcastThumbnail;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final TextView tvLiveBroadcastAttention;

  @NonNull
  public final TextView tvLiveBroadcastNotification;

  @NonNull
  public final TextView tvLiveBroadcastTime;

  @NonNull
  public final TextView tvLiveBroadcastTitle;

  private ListitemLiveBroadcastScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull ImageView ivLiveBroadcastNotification, @NonNull ImageView ivLiveBroadcastThumbnail, @NonNull LinearLayout llNotification, @NonNull TextView tvLiveBroadcastAttention, @NonNull TextView tvLiveBroadcastNotification, @NonNull TextView tvLiveBroadcastTime, @NonNull TextView tvLiveBroadcastTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivLiveBroadcastNotification = ivLiveBroadcastNotification;
    this.ivLiveBroadcastThumbnail = ivLiveBroadcastThumbnail;
    this.llNotification = llNotification;
    this.tvLiveBroadcastAttention = tvLiveBroadcastAttention;
    this.tvLiveBroadcastNotification = tvLiveBroadcastNotification;
    this.tvLiveBroadcastTime = tvLiveBroadcastTime;
    this.tvLiveBroadcastTitle = tvLiveBroadcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveBroadcastScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveBroadcastScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout params without adding the view;
    // the addView that follows runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_live_broadcast_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveBroadcastScheduleBinding bind(@NonNull View rootView) {
    int id;
    // The break keeps id on whichever lookup failed. For example, with clParent, both images and
    // llNotification present but tvLiveBroadcastAttention absent, the message names
    // tvLiveBroadcastAttention and the last three text views are never searched.
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }
      id = R.id.ivLiveBroadcastNotification;
      ImageView ivLiveBroadcastNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastNotification == null) {
        break missingId;
      }
      id = R.id.ivLiveBroadcastThumbnail;
      ImageView ivLiveBroadcastThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastThumbnail == null) {
        break missingId;
      }
      id = R.id.llNotification;
      // A view with this id but of another type would raise ClassCastException on assignment, not
      // take the missing-id path.
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }
      id = R.id.tvLiveBroadcastAttention;
      TextView tvLiveBroadcastAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastAttention == null) {
        break missingId;
      }
      id = R.id.tvLiveBroadcastNotification;
      TextView tvLiveBroadcastNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastNotification == null) {
        break missingId;
      }
      id = R.id.tvLiveBroadcastTime;
      TextView tvLiveBroadcastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastTime == null) {
        break missingId;
      }
      id = R.id.tvLiveBroadcastTitle;
      TextView tvLiveBroadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ListitemLiveBroadcastScheduleBinding((ConstraintLayout) rootView, clParent, ivLiveBroadcastNotification, ivLiveBroadcastThumbnail, llNotification, tvLiveBroadcastAttention, tvLiveBroadcastNotification, tvLiveBroadcastTime, tvLiveBroadcastTitle);
    }
    // Resolves the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
