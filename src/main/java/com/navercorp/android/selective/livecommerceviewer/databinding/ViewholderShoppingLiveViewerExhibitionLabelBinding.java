package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Typed handles to the exhibition label row's three text views, each non-null once bind returns.
 */
public final class ViewholderShoppingLiveViewerExhibitionLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView exhibitionLink;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvSubLabel;

  private ViewholderShoppingLiveViewerExhibitionLabelBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView exhibitionLink, @NonNull AppCompatTextView tvLabel,
      @NonNull AppCompatTextView tvSubLabel) {
    this.root = root;
    this.exhibitionLink = exhibitionLink;
    this.tvLabel = tvLabel;
    this.tvSubLabel = tvSubLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerExhibitionLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerExhibitionLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root rather than parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_exhibition_label, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerExhibitionLabelBinding bind(@NonNull View rootView) {
    // The first missing child breaks out so its id can be reported.
    int id;
    // Children are checked in field order. If several are missing, only the first one's id is
    // reported, and the search covers descendants only.
    missingId: {
      id = R.id.exhibition_link;
      AppCompatTextView exhibitionLink = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionLink == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The id is spelled tv_subLabel with a capital L, so the layout must use exactly that
      // spelling or this lookup breaks out.
      id = R.id.tv_subLabel;
      AppCompatTextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderShoppingLiveViewerExhibitionLabelBinding((ConstraintLayout) rootView,
          exhibitionLink, tvLabel, tvSubLabel);
    }
    // Only reached through a break, so id holds the resource id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
