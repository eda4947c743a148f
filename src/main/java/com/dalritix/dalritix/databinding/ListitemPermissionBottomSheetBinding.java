/*
 * Binds one permission entry row: an icon plus the three texts tvPermissionTitle, tvPermissionDesc
 * and tvPermissionRequired under a ConstraintLayout root. inflate creates the layout and passes
 * its root to bind. bind looks up the four children by id in a fixed order and keeps them in final
 * public fields for the caller to fill. If one is missing, the lookup stops there and a
 * NullPointerException names that id.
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

public final class ListitemPermissionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionRequired;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Only bind calls this, after confirming that each of the four views exists.
   */
  private ListitemPermissionBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionRequired, @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionRequired = tvPermissionRequired;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPermissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPermissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets bind receive the row root itself. When attaching is
    // requested, addView is then called on parent, which must be non-null.
    View root = inflater.inflate(R.layout.listitem_permission_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPermissionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, description, required, title. For example, if tvPermissionRequired is
    // absent, id holds R.id.tvPermissionRequired at the break, and tvPermissionTitle is never
    // searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tvPermissionDesc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }
      id = R.id.tvPermissionRequired;
      TextView tvPermissionRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionRequired == null) {
        break missingId;
      }
      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout, the type getRoot returns.
      return new ListitemPermissionBottomSheetBinding((ConstraintLayout) rootView, ivIcon, tvPermissionDesc, tvPermissionRequired, tvPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
