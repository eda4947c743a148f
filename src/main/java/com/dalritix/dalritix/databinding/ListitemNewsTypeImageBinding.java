/*
 * Wraps the image news list item, exposing its root ConstraintLayout and the single image view
 * inside it. Callers either inflate a new layout through the inflate overloads or call bind on an
 * existing root, and both paths verify the image child before construction.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemNewsTypeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivImg;

  private ListitemNewsTypeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets matching layout params. Attaching
    // is done separately afterwards, and only when requested, so passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.listitem_news_type_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeImageBinding bind(@NonNull View rootView) {
    // The root doubles as clParent, so both references point at one object and the cast requires
    // the layout's top element to be a ConstraintLayout.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    // The lookup searches the root's descendants; a null result stops binding with a
    // NullPointerException naming iv_img.
    ImageView ivImg = ViewBindings.findChildViewById(rootView, R.id.iv_img);
    if (ivImg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_img);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListitemNewsTypeImageBinding((ConstraintLayout) rootView, clParent, ivImg);
  }
}
