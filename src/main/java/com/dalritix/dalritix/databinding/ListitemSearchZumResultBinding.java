/*
 * Exposes the ImageView and TextView of the listitem_search_zum_result layout under a
 * RelativeLayout root. Inflating routes through bind, which requires both children by ID and
 * throws a NullPointerException naming the first one absent.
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

public final class ListitemSearchZumResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSuggestCopyBtn;

  @NonNull
  public final TextView tvSuggestWord;

  /**
   * Private, so an instance exists only through bind and therefore always has both children set.
   */
  private ListitemSearchZumResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSuggestCopyBtn, @NonNull TextView tvSuggestWord) {
    this.rootView = rootView;
    this.ivSuggestCopyBtn = ivSuggestCopyBtn;
    this.tvSuggestWord = tvSuggestWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSearchZumResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSearchZumResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters while attachToParent stays false; addView runs
    // separately only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_search_zum_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSearchZumResultBinding bind(@NonNull View rootView) {
    int id;
    // iv_suggest_copy_btn is checked before tv_suggest_word, so if both are absent the error names
    // iv_suggest_copy_btn.
    missingId: {
      id = R.id.iv_suggest_copy_btn;
      ImageView ivSuggestCopyBtn = rootView.findViewById(id);
      if (ivSuggestCopyBtn == null) {
        break missingId;
      }

      id = R.id.tv_suggest_word;
      TextView tvSuggestWord = rootView.findViewById(id);
      if (tvSuggestWord == null) {
        break missingId;
      }

      return new ListitemSearchZumResultBinding((RelativeLayout) rootView, ivSuggestCopyBtn,
          tvSuggestWord);
    }
    // The name comes from the root's own Resources, for example the full entry name of
    // tv_suggest_word when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
