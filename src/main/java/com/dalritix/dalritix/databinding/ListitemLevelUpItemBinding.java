/*
 * Gives typed access to the four identified children of the listitem_level_up_item layout, whose
 * root must be a ConstraintLayout. Both inflate methods build the view tree and pass it to bind,
 * which looks up each child by id in a fixed order. bind either returns a binding with every field
 * non-null or throws, naming the first id it failed to find.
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

public final class ListitemLevelUpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLevelUpBg;

  @NonNull
  public final TextView tvAfterLevel;

  @NonNull
  public final TextView tvBeforeLevel;

  @NonNull
  public final TextView tvLevelUpDesc;

  private ListitemLevelUpItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLevelUpBg, @NonNull TextView tvAfterLevel, @NonNull TextView tvBeforeLevel, @NonNull TextView tvLevelUpDesc) {
    this.rootView = rootView;
    this.ivLevelUpBg = ivLevelUpBg;
    this.tvAfterLevel = tvAfterLevel;
    this.tvBeforeLevel = tvBeforeLevel;
    this.tvLevelUpDesc = tvLevelUpDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLevelUpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLevelUpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply; when attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.listitem_level_up_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLevelUpItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being sought, so a break leaves it on the missing view. For example,
    // if ivLevelUpBg is found but tvAfterLevel is not, the message names tvAfterLevel's resource,
    // and tvBeforeLevel and tvLevelUpDesc are never checked.
    missingId: {
      id = R.id.ivLevelUpBg;
      ImageView ivLevelUpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelUpBg == null) {
        break missingId;
      }

      id = R.id.tvAfterLevel;
      TextView tvAfterLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterLevel == null) {
        break missingId;
      }

      id = R.id.tvBeforeLevel;
      TextView tvBeforeLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelUpDesc;
      TextView tvLevelUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelUpDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ListitemLevelUpItemBinding((ConstraintLayout) rootView, ivLevelUpBg, tvAfterLevel, tvBeforeLevel, tvLevelUpDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
