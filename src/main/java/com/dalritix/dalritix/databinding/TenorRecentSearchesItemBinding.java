/*
 * Binds R.layout.tenor_recent_searches_item to typed fields: an ImageView, a TextView and a plain
 * View under a ConstraintLayout root. Both inflate overloads build the view tree and pass its root
 * to bind, and bind can also be called directly on a tree that was inflated elsewhere. The private
 * constructor sets every field once, so a binding either holds all three views or is never
 * created, because bind throws instead.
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

import com.dalritix.dalritix.R;

public final class TenorRecentSearchesItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its ConstraintLayout type, so callers get the
   * concrete layout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearchesDelete;

  @NonNull
  public final TextView tvRecentSearches;

  @NonNull
  public final View vUnderline;

  private TenorRecentSearchesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSearchesDelete, @NonNull TextView tvRecentSearches,
      @NonNull View vUnderline) {
    this.rootView = rootView;
    this.ivSearchesDelete = ivSearchesDelete;
    this.tvRecentSearches = tvRecentSearches;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorRecentSearchesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorRecentSearchesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is always false
    // here and done below with addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tenor_recent_searches_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorRecentSearchesItemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that after a break it holds the first ID not found; for
    // example, if iv_searches_delete is found but tv_recent_searches is not, the exception names
    // tv_recent_searches.
    int id;
    missingId: {
      id = R.id.iv_searches_delete;
      ImageView ivSearchesDelete = rootView.findViewById(id);
      if (ivSearchesDelete == null) {
        break missingId;
      }

      id = R.id.tv_recent_searches;
      TextView tvRecentSearches = rootView.findViewById(id);
      if (tvRecentSearches == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = rootView.findViewById(id);
      if (vUnderline == null) {
        break missingId;
      }

      return new TenorRecentSearchesItemBinding((ConstraintLayout) rootView, ivSearchesDelete,
          tvRecentSearches, vUnderline);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // by name instead of by its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
