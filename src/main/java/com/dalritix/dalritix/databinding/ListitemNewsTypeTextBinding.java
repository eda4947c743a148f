/*
 * Wraps the text news list item, a LinearLayout holding five ObjectTextView rows. bind looks up
 * the five rows in order inside a labeled block: success returns from inside it, while any missing
 * row records its id and breaks out to one shared throw. A returned instance therefore has all
 * five rows set.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.ObjectTextView;

public final class ListitemNewsTypeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ObjectTextView tvNews1;

  @NonNull
  public final ObjectTextView tvNews2;

  @NonNull
  public final ObjectTextView tvNews3;

  @NonNull
  public final ObjectTextView tvNews4;

  @NonNull
  public final ObjectTextView tvNews5;

  private ListitemNewsTypeTextBinding(@NonNull LinearLayout rootView,
      @NonNull ObjectTextView tvNews1, @NonNull ObjectTextView tvNews2,
      @NonNull ObjectTextView tvNews3, @NonNull ObjectTextView tvNews4,
      @NonNull ObjectTextView tvNews5) {
    this.rootView = rootView;
    this.tvNews1 = tvNews1;
    this.tvNews2 = tvNews2;
    this.tvNews3 = tvNews3;
    this.tvNews4 = tvNews4;
    this.tvNews5 = tvNews5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the parent only supplies layout params, and addView runs
    // afterwards when attachToParent is true, needing a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeTextBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing row; it is always assigned before the code after the block
    // reads it, since the block can only be left by a break that sets it first.
    int id;
    // Each failed lookup sets id and breaks here, so the error path is written once instead of
    // five times.
    missingId: {
      ObjectTextView tvNews1 = ViewBindings.findChildViewById(rootView, R.id.tvNews1);
      if (tvNews1 == null) {
        id = R.id.tvNews1;
        break missingId;
      }

      ObjectTextView tvNews2 = ViewBindings.findChildViewById(rootView, R.id.tvNews2);
      if (tvNews2 == null) {
        id = R.id.tvNews2;
        break missingId;
      }

      ObjectTextView tvNews3 = ViewBindings.findChildViewById(rootView, R.id.tvNews3);
      if (tvNews3 == null) {
        id = R.id.tvNews3;
        break missingId;
      }

      ObjectTextView tvNews4 = ViewBindings.findChildViewById(rootView, R.id.tvNews4);
      if (tvNews4 == null) {
        id = R.id.tvNews4;
        break missingId;
      }

      ObjectTextView tvNews5 = ViewBindings.findChildViewById(rootView, R.id.tvNews5);
      if (tvNews5 == null) {
        id = R.id.tvNews5;
        break missingId;
      }

      // The normal exit is this return inside the block; the root must be a LinearLayout or the
      // cast throws.
      return new ListitemNewsTypeTextBinding((LinearLayout) rootView, tvNews1, tvNews2, tvNews3,
          tvNews4, tvNews5);
    }
    // Reached only through a break; if tvNews3 were missing, id holds R.id.tvNews3 and the message
    // ends with that name in "package:id/tvNews3" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
