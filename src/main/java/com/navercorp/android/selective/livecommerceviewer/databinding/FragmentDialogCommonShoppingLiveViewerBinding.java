/*
 * Binds the fragment_dialog_common_shopping_live_viewer layout: a ConstraintLayout root holding a
 * CardView, a ScrollView and a LinearLayout, each exposed as a field. inflate creates the tree and
 * calls bind, which finds the three children in a fixed order. It either returns a binding with
 * all three present or throws for the first one it cannot find.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class FragmentDialogCommonShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewRoundClip;

  @NonNull
  public final ScrollView layoutBackgroundView;

  @NonNull
  public final LinearLayout llContentList;

  private FragmentDialogCommonShoppingLiveViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewRoundClip, @NonNull ScrollView layoutBackgroundView,
      @NonNull LinearLayout llContentList) {
    this.rootView = rootView;
    this.cardViewRoundClip = cardViewRoundClip;
    this.layoutBackgroundView = layoutBackgroundView;
    this.llContentList = llContentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCommonShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCommonShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is attached only when attachToParent is true,
    // in the next step.
    View root = inflater.inflate(R.layout.fragment_dialog_common_shopping_live_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCommonShoppingLiveViewerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in order: card_view_round_clip, then layout_background_view, then
    // ll_content_list. For example, if the card is found but the ScrollView is missing, id is left
    // at layout_background_view, the break skips the LinearLayout lookup, and the exception names
    // only the ScrollView's id. Reordering these steps changes which id is reported when several
    // are missing.
    missingId: {
      id = R.id.card_view_round_clip;
      CardView cardViewRoundClip = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoundClip == null) {
        break missingId;
      }

      id = R.id.layout_background_view;
      ScrollView layoutBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundView == null) {
        break missingId;
      }

      id = R.id.ll_content_list;
      LinearLayout llContentList = ViewBindings.findChildViewById(rootView, id);
      if (llContentList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentDialogCommonShoppingLiveViewerBinding((ConstraintLayout) rootView,
          cardViewRoundClip, layoutBackgroundView, llContentList);
    }
    // id holds the lookup that failed, and its full resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
