/*
 * Wraps the listitem_live_broadcast_past layout so callers get its thumbnail, three text views and
 * the inner clParent container as typed, non-null fields. inflate creates the view tree and always
 * passes it to bind, which looks the five ids up in declaration order. If all of them are present,
 * bind builds the binding with the cast root. Otherwise it throws a NullPointerException naming
 * the first id that was absent.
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

public final class ListitemLiveBroadcastPastBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is distinct from clParent, which is a child found by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivLiveBroadcastThumbnail;

  @NonNull
  public final TextView tvLiveBroadcastTime;

  @NonNull
  public final TextView tvLiveBroadcastTitle;

  @NonNull
  public final TextView tvLiveBroadcastView;

  private ListitemLiveBroadcastPastBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull ImageView ivLiveBroadcastThumbnail, @NonNull TextView tvLiveBroadcastTime, @NonNull TextView tvLiveBroadcastTitle, @NonNull TextView tvLiveBroadcastView) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivLiveBroadcastThumbnail = ivLiveBroadcastThumbnail;
    this.tvLiveBroadcastTime = tvLiveBroadcastTime;
    this.tvLiveBroadcastTitle = tvLiveBroadcastTitle;
    this.tvLiveBroadcastView = tvLiveBroadcastView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveBroadcastPastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveBroadcastPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so layout params come from parent; attaching happens
    // afterward only if asked, and then a null parent makes addView fail.
    View root = inflater.inflate(R.layout.listitem_live_broadcast_past, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveBroadcastPastBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, if clParent
    // and ivLiveBroadcastThumbnail exist but tvLiveBroadcastTime does not, the exception names
    // tvLiveBroadcastTime, and the title and view-count lookups are skipped.
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }
      id = R.id.ivLiveBroadcastThumbnail;
      ImageView ivLiveBroadcastThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastThumbnail == null) {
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
      id = R.id.tvLiveBroadcastView;
      TextView tvLiveBroadcastView = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout raises
      // ClassCastException here.
      return new ListitemLiveBroadcastPastBinding((ConstraintLayout) rootView, clParent, ivLiveBroadcastThumbnail, tvLiveBroadcastTime, tvLiveBroadcastTitle, tvLiveBroadcastView);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
