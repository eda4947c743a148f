/*
 * Holds typed references to the profile image and the two text views of group_member_list_item,
 * whose root is a LinearLayout. Both inflate overloads inflate that layout and pass the root to
 * bind. bind looks up ivMemberProfileImg, tvMemberConfirm and tvMemberName in turn, and builds the
 * holder only when all three exist. If any is missing, it throws a NullPointerException with that
 * view's resource name.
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

public final class GroupMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMemberProfileImg;

  @NonNull
  public final TextView tvMemberConfirm;

  @NonNull
  public final TextView tvMemberName;

  private GroupMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMemberProfileImg, @NonNull TextView tvMemberConfirm,
      @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.ivMemberProfileImg = ivMemberProfileImg;
    this.tvMemberConfirm = tvMemberConfirm;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the item root. When attachToParent is
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits the block with id set to that view's ID, so the error names the first
    // absent view.
    missingId: {
      id = R.id.ivMemberProfileImg;
      ImageView ivMemberProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberProfileImg == null) {
        break missingId;
      }

      id = R.id.tvMemberConfirm;
      TextView tvMemberConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberConfirm == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // Succeeds only if the root is a LinearLayout; otherwise the cast throws.
      return new GroupMemberListItemBinding((LinearLayout) rootView, ivMemberProfileImg,
          tvMemberConfirm, tvMemberName);
    }
    // Reached only through a break, when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
