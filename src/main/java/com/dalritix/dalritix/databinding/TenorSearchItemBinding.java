/*
 * Binds R.layout.tenor_search_item: a ConstraintLayout Group, an ImageView, a TextView and a plain
 * View, each looked up by ID under the root. inflate builds the tree, attaches it only on request,
 * and always ends in bind. bind checks the four views in a fixed order, and the first one missing
 * aborts the whole binding with a NullPointerException that names its resource.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class TenorSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call here
   * can show or hide several views together.
   */
  @NonNull
  public final Group gGifSearchGroup;

  @NonNull
  public final ImageView ivSearchComplete;

  @NonNull
  public final TextView tvSearchKeyword;

  @NonNull
  public final View vUnderline;

  private TenorSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gGifSearchGroup, @NonNull ImageView ivSearchComplete,
      @NonNull TextView tvSearchKeyword, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.gGifSearchGroup = gGifSearchGroup;
    this.ivSearchComplete = ivSearchComplete;
    this.tvSearchKeyword = tvSearchKeyword;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenor_search_item, parent, false);
    if (attachToParent) {
      // addView runs only after inflation with attach set to false, so the root is never added to
      // the parent twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order group, ImageView, TextView, underline; the first null stops the
    // block, so later IDs are never checked and only that first missing ID is reported.
    missingId: {
      id = R.id.g_gif_search_group;
      Group gGifSearchGroup = rootView.findViewById(id);
      if (gGifSearchGroup == null) {
        break missingId;
      }

      id = R.id.iv_search_complete;
      ImageView ivSearchComplete = rootView.findViewById(id);
      if (ivSearchComplete == null) {
        break missingId;
      }

      id = R.id.tv_search_keyword;
      TextView tvSearchKeyword = rootView.findViewById(id);
      if (tvSearchKeyword == null) {
        break missingId;
      }

      // v_underline is also looked up by TenorRecentSearchesItemBinding, but findViewById searches
      // only this root and its descendants, so the shared name does not make the two bindings find
      // each other's views.
      id = R.id.v_underline;
      View vUnderline = rootView.findViewById(id);
      if (vUnderline == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new TenorSearchItemBinding((ConstraintLayout) rootView, gGifSearchGroup,
          ivSearchComplete, tvSearchKeyword, vUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
