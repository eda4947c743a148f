/*
 * Binds the container and two text views of the group_search_item layout to typed fields. inflate
 * creates the layout and passes its root to bind. bind finds the three required views in order and
 * either returns the holder or throws an exception naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class GroupSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCurrentlyUsers;

  @NonNull
  public final TextView tvRecommend;

  private GroupSearchItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull TextView tvCurrentlyUsers, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvCurrentlyUsers = tvCurrentlyUsers;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view as the layout root, while parent still
    // shapes its layout params. The addView call afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.group_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // If ll_container is absent, the block exits at once with id set to R.id.ll_container, and
    // tv_currently_users and tv_recommend are never looked up.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_currently_users;
      TextView tvCurrentlyUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentlyUsers == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      return new GroupSearchItemBinding((LinearLayout) rootView, llContainer, tvCurrentlyUsers,
          tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
