/*
 * Binds the resource download screen: a back image, a progress bar and a progress text under a
 * ConstraintLayout root. Both inflate overloads funnel into bind, which checks the three ids in
 * field order and builds the binding only when all are present. The first missing id ends the
 * lookup and is reported by name in a NullPointerException.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class XActivityCashHomtResourceDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownloadProgress;

  private XActivityCashHomtResourceDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ProgressBar pbDownload, @NonNull TextView tvDownloadProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.pbDownload = pbDownload;
    this.tvDownloadProgress = tvDownloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityCashHomtResourceDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build parameters from, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityCashHomtResourceDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by hand only when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.x_activity_cash_homt_resource_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityCashHomtResourceDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if ivBack and pbDownload are found but tvDownloadProgress is not, id holds
    // R.id.tvDownloadProgress when the block is left, and that name goes into the exception.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      return new XActivityCashHomtResourceDownloadBinding((ConstraintLayout) rootView, ivBack, pbDownload, tvDownloadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
