/*
 * Collects the views of the activity_photoview layout: a main PhotoView, a close button, like and
 * comment counts, a content text with its background view and a ConstraintLayout Group, all under
 * a CoordinatorLayout root. inflate creates the tree and passes it to bind, which looks up the
 * seven views by id in a fixed order and constructs the binding only when each one is found.
 * getRoot returns the CoordinatorLayout that bind received.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityPhotoviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout helper whose visibility changes apply to the views it references; it is
   * looked up like any other view.
   */
  @NonNull
  public final Group gContentGroup;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final PhotoView pvMainPhoto;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final View vContentBackground;

  private ActivityPhotoviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group gContentGroup, @NonNull ImageView ivCloseBtn, @NonNull PhotoView pvMainPhoto,
      @NonNull TextView tvCommentCount, @NonNull TextView tvContent, @NonNull TextView tvLikeCount,
      @NonNull View vContentBackground) {
    this.rootView = rootView;
    this.gContentGroup = gContentGroup;
    this.ivCloseBtn = ivCloseBtn;
    this.pvMainPhoto = pvMainPhoto;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.vContentBackground = vContentBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoviewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The lookup order decides which id is reported: if both tv_content and tv_like_count are
    // missing, the message names tv_content, the fifth lookup.
    missingId: {
      id = R.id.g_content_group;
      Group gContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (gContentGroup == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.pv_main_photo;
      PhotoView pvMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pvMainPhoto == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.v_content_background;
      View vContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (vContentBackground == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a CoordinatorLayout.
      return new ActivityPhotoviewBinding((CoordinatorLayout) rootView, gContentGroup, ivCloseBtn,
          pvMainPhoto, tvCommentCount, tvContent, tvLikeCount, vContentBackground);
    }
    // getResourceName returns the package:type/entry form, so a missing photo view gives a name
    // ending in id/pv_main_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
