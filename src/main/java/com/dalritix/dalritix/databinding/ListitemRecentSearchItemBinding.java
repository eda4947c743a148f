/*
 * Binds one recent search keyword row: a keyword container, the keyword text and a remove icon
 * inside a LinearLayout root. inflate builds the layout and passes its root to bind. bind resolves
 * the three children by id and stores them in final public fields. The first missing id ends the
 * lookup with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemRecentSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed and looked up as LinearLayout. A layout that gives this id to another view
   * type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout clSearchKeyword;

  @NonNull
  public final TextView tvSearchKeyword;

  @NonNull
  public final ImageView ivRemove;

  private ListitemRecentSearchItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clSearchKeyword, @NonNull TextView tvSearchKeyword, @NonNull ImageView ivRemove) {
    this.rootView = rootView;
    this.clSearchKeyword = clSearchKeyword;
    this.tvSearchKeyword = tvSearchKeyword;
    this.ivRemove = ivRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The separate addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_recent_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRecentSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run container, text, icon. For example, if tvSearchKeyword is missing, id holds
      // R.id.tvSearchKeyword at the break, and ivRemove is not searched.
      id = R.id.clSearchKeyword;
      LinearLayout clSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (clSearchKeyword == null) {
        break missingId;
      }

      id = R.id.tvSearchKeyword;
      TextView tvSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchKeyword == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      return new ListitemRecentSearchItemBinding((LinearLayout) rootView, clSearchKeyword, tvSearchKeyword, ivRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
