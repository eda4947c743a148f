/*
 * Binds the listitem_search_zum_history layout, a RelativeLayout holding one ImageView and two
 * TextViews, to public final fields. Both inflate overloads end in bind, which searches the root
 * and its descendants for each required ID in turn. The holder is built only when all three are
 * found; otherwise the first miss is reported in a NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemSearchZumHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final TextView tvHistoryDate;

  @NonNull
  public final TextView tvHistoryWord;

  private ListitemSearchZumHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeleteBtn, @NonNull TextView tvHistoryDate,
      @NonNull TextView tvHistoryWord) {
    this.rootView = rootView;
    this.ivDeleteBtn = ivDeleteBtn;
    this.tvHistoryDate = tvHistoryDate;
    this.tvHistoryWord = tvHistoryWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSearchZumHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSearchZumHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_search_zum_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSearchZumHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as iv_delete_btn, tv_history_date, tv_history_word, and the block is left at the
    // first miss; with the first two both absent, only iv_delete_btn is named.
    missingId: {
      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = rootView.findViewById(id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_history_date;
      TextView tvHistoryDate = rootView.findViewById(id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tv_history_word;
      TextView tvHistoryWord = rootView.findViewById(id);
      if (tvHistoryWord == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a root of the wrong
      // type fails with ClassCastException rather than with the missing-ID error.
      return new ListitemSearchZumHistoryBinding((RelativeLayout) rootView, ivDeleteBtn,
          tvHistoryDate, tvHistoryWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
