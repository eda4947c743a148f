/*
 * Holds direct references to the views of the activity_only_image layout, whose root is a
 * RelativeLayout, so callers can read them without findViewById. inflate builds the view tree and
 * always finishes through bind, which looks up four views by id and passes them with the root to
 * the private constructor. A missing view makes bind throw instead of returning a partial binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityOnlyImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFullContent;

  @NonNull
  public final ImageView ivFullScrollContent;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final RecyclerView rvContent;

  private ActivityOnlyImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFullContent, @NonNull ImageView ivFullScrollContent,
      @NonNull NestedScrollView nsvScroll, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.ivFullContent = ivFullContent;
    this.ivFullScrollContent = ivFullScrollContent;
    this.nsvScroll = nsvScroll;
    this.rvContent = rvContent;
  }

  /**
   * Returns the RelativeLayout the binding was built on.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlyImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; attaching is left to
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_only_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlyImageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in a fixed order: if nsv_scroll is missing, rv_content is never checked and id
    // still holds nsv_scroll's id when the block is left.
    missingId: {
      id = R.id.iv_full_content;
      ImageView ivFullContent = ViewBindings.findChildViewById(rootView, id);
      if (ivFullContent == null) {
        break missingId;
      }

      id = R.id.iv_full_scroll_content;
      ImageView ivFullScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScrollContent == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a RelativeLayout fails with ClassCastException.
      return new ActivityOnlyImageBinding((RelativeLayout) rootView, ivFullContent,
          ivFullScrollContent, nsvScroll, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
