/*
 * Holds typed references to the activity_app_list views: a ConstraintLayout root, an empty-state
 * layout with its logo, two RecyclerViews, a subtitle TextView and a top underline View. inflate
 * builds the layout and hands its root to bind, which finds the six children in a fixed order and
 * builds the binding only if all of them exist. The first absent one stops the search and is
 * reported by name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityAppListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyLayout;

  @NonNull
  public final ImageView ivEmptyLogo;

  @NonNull
  public final RecyclerView rvEditAppList;

  @NonNull
  public final RecyclerView rvViewAppList;

  @NonNull
  public final TextView tvAppListSubtitle;

  @NonNull
  public final View vTopUnderline;

  /**
   * Private, so bind is the only path to an instance, and every field is checked non-null before
   * it is stored.
   */
  private ActivityAppListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyLayout, @NonNull ImageView ivEmptyLogo,
      @NonNull RecyclerView rvEditAppList, @NonNull RecyclerView rvViewAppList,
      @NonNull TextView tvAppListSubtitle, @NonNull View vTopUnderline) {
    this.rootView = rootView;
    this.clEmptyLayout = clEmptyLayout;
    this.ivEmptyLogo = ivEmptyLogo;
    this.rvEditAppList = rvEditAppList;
    this.rvViewAppList = rvViewAppList;
    this.tvAppListSubtitle = tvAppListSubtitle;
    this.vTopUnderline = vTopUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; a given parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      // inflate with attachToRoot true would return parent instead of the layout root, which bind
      // needs, so the view is added here instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both cl_empty_layout and iv_empty_logo are
      // absent, the error names cl_empty_layout.
      id = R.id.cl_empty_layout;
      ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty_logo;
      ImageView ivEmptyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyLogo == null) {
        break missingId;
      }

      id = R.id.rv_edit_app_list;
      RecyclerView rvEditAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvEditAppList == null) {
        break missingId;
      }

      id = R.id.rv_view_app_list;
      RecyclerView rvViewAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvViewAppList == null) {
        break missingId;
      }

      id = R.id.tv_app_list_subtitle;
      TextView tvAppListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListSubtitle == null) {
        break missingId;
      }

      id = R.id.v_top_underline;
      View vTopUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vTopUnderline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; each child
      // found above must also match its declared type, or the assignment to its local fails the
      // same way.
      return new ActivityAppListBinding((ConstraintLayout) rootView, clEmptyLayout, ivEmptyLogo,
          rvEditAppList, rvViewAppList, tvAppListSubtitle, vTopUnderline);
    }
    // getResourceName gives the package:type/entry form, which yields "Missing required view with
    // ID: com.dalritix.dalritix:id/rv_edit_app_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
