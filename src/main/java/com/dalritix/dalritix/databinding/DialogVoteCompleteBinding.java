/*
 * Binds the vote complete dialog layout to an icon and two text views under a ConstraintLayout
 * root. Callers either inflate through one of the inflate overloads or pass an existing root to
 * bind. Both routes reach the same lookup in bind, which fails fast with a NullPointerException
 * naming the first id it cannot find.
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

public final class DialogVoteCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoteIcon;

  @NonNull
  public final TextView tvVoteCount;

  @NonNull
  public final TextView tvVoteText;

  private DialogVoteCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVoteIcon, @NonNull TextView tvVoteCount, @NonNull TextView tvVoteText) {
    this.rootView = rootView;
    this.ivVoteIcon = ivVoteIcon;
    this.tvVoteCount = tvVoteCount;
    this.tvVoteText = tvVoteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoteCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoteCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout. Attaching, if asked, is the explicit addView
    // below.
    View root = inflater.inflate(R.layout.dialog_vote_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoteCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so after any break id still names the view that was not found.
    // The code below turns that id into a resource name.
    missingId: {
      id = R.id.iv_vote_icon;
      ImageView ivVoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteIcon == null) {
        break missingId;
      }

      id = R.id.tv_vote_count;
      TextView tvVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      id = R.id.tv_vote_text;
      TextView tvVoteText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views, so every field of the result
      // is set.
      return new DialogVoteCompleteBinding((ConstraintLayout) rootView, ivVoteIcon, tvVoteCount,
          tvVoteText);
    }
    // Converts the numeric id into its package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
