/*
 * Holds typed references to the LinearLayout root and the two TextViews of the
 * listitem_real_time_word_board layout. inflate builds the tree and hands it to bind, which casts
 * the root and then finds each child by ID in a fixed order. If any lookup returns null,
 * construction is abandoned and a NullPointerException names the missing resource.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemRealTimeWordBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liWordItem;

  @NonNull
  public final TextView tvBoardRank;

  @NonNull
  public final TextView tvBoardWord;

  private ListitemRealTimeWordBoardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liWordItem, @NonNull TextView tvBoardRank,
      @NonNull TextView tvBoardWord) {
    this.rootView = rootView;
    this.liWordItem = liWordItem;
    this.tvBoardRank = tvBoardRank;
    this.tvBoardWord = tvBoardWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRealTimeWordBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRealTimeWordBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_real_time_word_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRealTimeWordBoardBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any child ID is
    // checked; liWordItem and rootView end up as the same view.
    LinearLayout liWordItem = (LinearLayout) rootView;

    // id is reassigned before each lookup, so after a break it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.tv_board_rank;
      TextView tvBoardRank = rootView.findViewById(id);
      if (tvBoardRank == null) {
        break missingId;
      }

      id = R.id.tv_board_word;
      TextView tvBoardWord = rootView.findViewById(id);
      if (tvBoardWord == null) {
        break missingId;
      }

      return new ListitemRealTimeWordBoardBinding((LinearLayout) rootView, liWordItem, tvBoardRank,
          tvBoardWord);
    }
    // getResourceName turns that numeric ID into its full resource name; if only tv_board_word is
    // absent, the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
