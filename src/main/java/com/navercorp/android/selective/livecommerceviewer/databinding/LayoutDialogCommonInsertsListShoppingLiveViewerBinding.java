package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the inserts-list dialog layout. Its root is a ConstraintLayout, and its content goes
 * in contentLayout.
 */
public final class LayoutDialogCommonInsertsListShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private LayoutDialogCommonInsertsListShoppingLiveViewerBinding(
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonInsertsListShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_ attributes, since there is no container to build
    // params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonInsertsListShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_common_inserts_list_shopping_live_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonInsertsListShoppingLiveViewerBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LayoutDialogCommonInsertsListShoppingLiveViewerBinding((ConstraintLayout) rootView,
          contentLayout);
    }
    // getResourceName throws Resources.NotFoundException if the id does not resolve, and that
    // replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
