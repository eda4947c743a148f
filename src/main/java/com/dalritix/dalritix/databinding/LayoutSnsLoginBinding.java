/*
 * Gives typed access to the views of the layout_sns_login layout: the Facebook and Kakao image
 * buttons, their title labels and a separate Facebook SDK LoginButton. The inflate overloads
 * create the tree and pass it to bind. bind finds the five children in declaration order and
 * either returns a fully populated binding or throws a NullPointerException naming the first child
 * it could not find. The root ConstraintLayout is kept private and reached through getRoot.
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
import com.facebook.login.widget.LoginButton;

public final class LayoutSnsLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFacebookBtn;

  @NonNull
  public final ImageView ivKakaoBtn;

  /**
   * Typed as the Facebook SDK LoginButton, so the layout must declare that class at this id. Any
   * other view there makes the assignment of the generic lookup's result fail with
   * ClassCastException.
   */
  @NonNull
  public final LoginButton lbFacebookRealBtn;

  @NonNull
  public final TextView tvFacebookTitle;

  @NonNull
  public final TextView tvKakaoTitle;

  private LayoutSnsLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFacebookBtn, @NonNull ImageView ivKakaoBtn,
      @NonNull LoginButton lbFacebookRealBtn, @NonNull TextView tvFacebookTitle,
      @NonNull TextView tvKakaoTitle) {
    this.rootView = rootView;
    this.ivFacebookBtn = ivFacebookBtn;
    this.ivKakaoBtn = ivKakaoBtn;
    this.lbFacebookRealBtn = lbFacebookRealBtn;
    this.tvFacebookTitle = tvFacebookTitle;
    this.tvKakaoTitle = tvKakaoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sns_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnsLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout ids use snake_case here while the fields are camelCase. Each lookup stores its id
      // first, so a failed one can be named in the exception.
      id = R.id.iv_facebook_btn;
      ImageView ivFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookBtn == null) {
        break missingId;
      }

      id = R.id.iv_kakao_btn;
      ImageView ivKakaoBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivKakaoBtn == null) {
        break missingId;
      }

      id = R.id.lb_facebook_real_btn;
      LoginButton lbFacebookRealBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbFacebookRealBtn == null) {
        break missingId;
      }

      id = R.id.tv_facebook_title;
      TextView tvFacebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookTitle == null) {
        break missingId;
      }

      id = R.id.tv_kakao_title;
      TextView tvKakaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKakaoTitle == null) {
        break missingId;
      }

      return new LayoutSnsLoginBinding((ConstraintLayout) rootView, ivFacebookBtn, ivKakaoBtn,
          lbFacebookRealBtn, tvFacebookTitle, tvKakaoTitle);
    }
    // Reached only through break missingId, because the success path returns from inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
