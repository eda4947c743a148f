/*
 * Gives typed access to the five identified children of the listitem_live_broadcast_present_multi
 * layout: a clParent container, two images and two text views. inflate builds the tree and hands
 * it to bind, which looks each id up in declaration order and stops at the first one missing. On
 * success the root is cast to ConstraintLayout and every public field is non-null; on failure a
 * NullPointerException carries that id's resource name.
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

public final class ListitemLiveBroadcastPresentMultiBinding implements ViewBinding {
  /**
   * Held separately from clParent; getRoot returns this outer view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivLiveBroadcastImage;

  @NonNull
  public final ImageView ivLiveIng;

  @NonNull
  public final TextView tvPresentLiveTitle;

  @NonNull
  public final TextView tvTotalCash;

  private ListitemLiveBroadcastPresentMultiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull ImageView ivLiveBroadcastImage, @NonNull ImageView ivLiveIng, @NonNull TextView tvPresentLiveTitle, @NonNull TextView tvTotalCash) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivLiveBroadcastImage = ivLiveBroadcastImage;
    this.ivLiveIng = ivLiveIng;
    this.tvPresentLiveTitle = tvPresentLiveTitle;
    this.tvTotalCash = tvTotalCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveBroadcastPresentMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveBroadcastPresentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; when attachToParent is true it is added
    // afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_live_broadcast_present_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveBroadcastPresentMultiBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id naming that
    // view. For example, a layout lacking ivLiveIng reports ivLiveIng, and neither text view is
    // looked up.
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }
      id = R.id.ivLiveBroadcastImage;
      ImageView ivLiveBroadcastImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroadcastImage == null) {
        break missingId;
      }
      id = R.id.ivLiveIng;
      ImageView ivLiveIng = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIng == null) {
        break missingId;
      }
      id = R.id.tvPresentLiveTitle;
      TextView tvPresentLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentLiveTitle == null) {
        break missingId;
      }
      id = R.id.tvTotalCash;
      TextView tvTotalCash = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCash == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is some other view type.
      return new ListitemLiveBroadcastPresentMultiBinding((ConstraintLayout) rootView, clParent, ivLiveBroadcastImage, ivLiveIng, tvPresentLiveTitle, tvTotalCash);
    }
    // Turns the numeric id into a resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
