/*
 * Wraps the listitem_login_history layout, exposing two images and two text views as typed,
 * non-null fields. Both inflate methods build the tree and pass it to bind. bind looks the four
 * ids up in declaration order. It returns a binding around the ConstraintLayout root when every id
 * is present, and otherwise throws a NullPointerException naming the first missing id.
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

public final class ListitemLoginHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSnsIcon;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvNickname;

  private ListitemLoginHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile, @NonNull ImageView ivSnsIcon, @NonNull TextView tvCreateDate, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivSnsIcon = ivSnsIcon;
    this.tvCreateDate = tvCreateDate;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLoginHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout params, and adding is a
    // separate step; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.listitem_login_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLoginHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break carries the failing id to the error path. For
    // example, if both images are found but tvCreateDate is not, the message names tvCreateDate
    // and tvNickname is never searched.
    missingId: {
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }
      id = R.id.ivSnsIcon;
      ImageView ivSnsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSnsIcon == null) {
        break missingId;
      }
      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }
      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ListitemLoginHistoryBinding((ConstraintLayout) rootView, ivProfile, ivSnsIcon, tvCreateDate, tvNickname);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
