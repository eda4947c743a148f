/*
 * Binds the views of the news search history row. inflate builds the row's layout and hands its
 * root to bind. bind finds the delete icon, the date text and the word text by id, then stores
 * them with the ConstraintLayout root in final public fields. Callers read those fields after
 * inflate or bind returns. If any of the three ids is absent, bind throws a NullPointerException
 * that names the first id it could not find.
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
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemNewsSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final TextView tvSearchDate;

  @NonNull
  public final TextView tvSearchWord;

  /**
   * Private, so an instance comes only from bind, after bind has checked that each of the three
   * views is non-null.
   */
  private ListitemNewsSearchHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearchDelete, @NonNull TextView tvSearchDate, @NonNull TextView tvSearchWord) {
    this.rootView = rootView;
    this.ivSearchDelete = ivSearchDelete;
    this.tvSearchDate = tvSearchDate;
    this.tvSearchWord = tvSearchWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params. Attaching happens separately
    // through addView, which is called on parent directly, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.listitem_news_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so after a break id holds the one that
    // failed. For example, if ivSearchDelete is found but tvSearchDate is not, the message names
    // tvSearchDate and tvSearchWord is never searched.
    missingId: {
      id = R.id.ivSearchDelete;
      ImageView ivSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }
      id = R.id.tvSearchDate;
      TextView tvSearchDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDate == null) {
        break missingId;
      }
      id = R.id.tvSearchWord;
      TextView tvSearchWord = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchWord == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout, the type that getRoot
      // returns.
      return new ListitemNewsSearchHistoryBinding((ConstraintLayout) rootView, ivSearchDelete, tvSearchDate, tvSearchWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
