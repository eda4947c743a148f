/*
 * Binds the header row of the news search history list, whose one looked-up child is the
 * delete-all text. inflate creates the layout and passes its root to bind. bind finds that text
 * view by id and pairs it with the ConstraintLayout root. If the id is absent, bind throws a
 * NullPointerException that carries the resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemNewsSearchHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHistoryDeleteAll;

  private ListitemNewsSearchHistoryHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvHistoryDeleteAll) {
    this.rootView = rootView;
    this.tvHistoryDeleteAll = tvHistoryDeleteAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsSearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsSearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, so bind gets the row root even
    // when the caller asks for attachment. addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_search_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsSearchHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHistoryDeleteAll;
      TextView tvHistoryDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDeleteAll == null) {
        break missingId;
      }

      return new ListitemNewsSearchHistoryHeaderBinding((ConstraintLayout) rootView, tvHistoryDeleteAll);
    }
    // This line is reached only through the break, so id here is R.id.tvHistoryDeleteAll.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
