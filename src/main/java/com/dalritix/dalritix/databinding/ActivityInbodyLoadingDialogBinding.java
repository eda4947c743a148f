/*
 * Binds the loading dialog layout: a ConstraintLayout root with a ProgressBar and a TextView for
 * the loading text. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up pb_loading and then tv_loading_content, and it either returns a binding that holds both or
 * throws a NullPointerException that names the first missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityInbodyLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingContent;

  private ActivityInbodyLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingContent) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvLoadingContent = tvLoadingContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInbodyLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInbodyLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so bind always gets the dialog's own root; attaching, when
    // asked, is done with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_inbody_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInbodyLoadingDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it pointing at the view that was not
      // found; if both are missing, pb_loading is reported because it is checked first.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_content;
      TextView tvLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingContent == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityInbodyLoadingDialogBinding((ConstraintLayout) rootView, pbLoading,
          tvLoadingContent);
    }
    // Converts the failing numeric id into its resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
