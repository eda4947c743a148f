/*
 * Binds the recent run plan card row. It looks up the same five ids as
 * ListitemRunMainPlanCardBinding, but inflates listitem_run_main_recent_plan_card. inflate passes
 * the new root to bind. bind finds the container, thumbnail and three texts in order and keeps
 * them with the ConstraintLayout root in final fields. A missing id ends the lookup with a
 * NullPointerException naming it.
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

public final class ListitemRunMainRecentPlanCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clParent;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, with views already confirmed to be non-null.
   */
  private ListitemRunMainRecentPlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clParent, @NonNull ImageView ivThumbnail, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivThumbnail = ivThumbnail;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRunMainRecentPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRunMainRecentPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind receive the card root itself. If attachToParent is
    // true, addView is then called on parent, which must be non-null.
    View root = inflater.inflate(R.layout.listitem_run_main_recent_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRunMainRecentPlanCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, thumbnail, title, description, content. For example, if tvDescription
    // is missing, id holds R.id.tvDescription at the break, and tvContent is not searched.
    missingId: {
      id = R.id.clParent;
      LinearLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new ListitemRunMainRecentPlanCardBinding((ConstraintLayout) rootView, clParent, ivThumbnail, tvTitle, tvDescription, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
