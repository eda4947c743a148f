/*
 * Binds the login screen layout, a ConstraintLayout root with eleven required children. Among them
 * are a custom IntroVideoSurfaceView, two ImageFilterViews, three ImageViews and four TextViews.
 * Callers reach bind either through inflate or with an already inflated root. bind resolves each
 * child by id in the order the fields are declared and calls the private constructor only after
 * all are found, so every public field is non-null.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.IntroVideoSurfaceView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clKakaoLogin;

  /**
   * An ImageFilterView from ConstraintLayout's utils package, not a plain ImageView; a view with
   * this id of another type fails in bind with a ClassCastException.
   */
  @NonNull
  public final ImageFilterView ifvFaceBookLogin;

  @NonNull
  public final ImageFilterView ifvGuestLogin;

  @NonNull
  public final ImageView ivKakaoIcon;

  @NonNull
  public final ImageView ivLoginBg;

  @NonNull
  public final ImageView ivMainIcon;

  /**
   * A custom surface view type; this binding gives it no setup and only finds and stores it.
   */
  @NonNull
  public final IntroVideoSurfaceView sfvIntro;

  @NonNull
  public final TextView tvFaceBookLogin;

  @NonNull
  public final TextView tvGuestLogin;

  @NonNull
  public final TextView tvKakaoLogin;

  @NonNull
  public final TextView tvMoreLogin;

  /**
   * Assigns the fields one to one in the order bind passes them. Several parameters share a type,
   * so swapping two arguments in that call would still compile but would quietly attach fields to
   * the wrong views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clKakaoLogin, @NonNull ImageFilterView ifvFaceBookLogin,
      @NonNull ImageFilterView ifvGuestLogin, @NonNull ImageView ivKakaoIcon,
      @NonNull ImageView ivLoginBg, @NonNull ImageView ivMainIcon,
      @NonNull IntroVideoSurfaceView sfvIntro, @NonNull TextView tvFaceBookLogin,
      @NonNull TextView tvGuestLogin, @NonNull TextView tvKakaoLogin, @NonNull TextView tvMoreLogin) {
    this.rootView = rootView;
    this.clKakaoLogin = clKakaoLogin;
    this.ifvFaceBookLogin = ifvFaceBookLogin;
    this.ifvGuestLogin = ifvGuestLogin;
    this.ivKakaoIcon = ivKakaoIcon;
    this.ivLoginBg = ivLoginBg;
    this.ivMainIcon = ivMainIcon;
    this.sfvIntro = sfvIntro;
    this.tvFaceBookLogin = tvFaceBookLogin;
    this.tvGuestLogin = tvGuestLogin;
    this.tvKakaoLogin = tvKakaoLogin;
    this.tvMoreLogin = tvMoreLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the inflater returns the layout root for bind;
    // the root is added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a null result the block exits with id naming that view. For
    // example, if both ivLoginBg and sfvIntro were missing, the message names only ivLoginBg;
    // sfvIntro would be reported on a later run, once ivLoginBg exists.
    missingId: {
      id = R.id.clKakaoLogin;
      ConstraintLayout clKakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (clKakaoLogin == null) {
        break missingId;
      }

      id = R.id.ifvFaceBookLogin;
      ImageFilterView ifvFaceBookLogin = ViewBindings.findChildViewById(rootView, id);
      if (ifvFaceBookLogin == null) {
        break missingId;
      }

      id = R.id.ifvGuestLogin;
      ImageFilterView ifvGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (ifvGuestLogin == null) {
        break missingId;
      }

      id = R.id.ivKakaoIcon;
      ImageView ivKakaoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivKakaoIcon == null) {
        break missingId;
      }

      id = R.id.ivLoginBg;
      ImageView ivLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBg == null) {
        break missingId;
      }

      // Most ids here match their field names, but this one is iv_main_icon, so a field's name is
      // not always the id to search for in the layout.
      id = R.id.iv_main_icon;
      ImageView ivMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainIcon == null) {
        break missingId;
      }

      id = R.id.sfvIntro;
      IntroVideoSurfaceView sfvIntro = ViewBindings.findChildViewById(rootView, id);
      if (sfvIntro == null) {
        break missingId;
      }

      id = R.id.tvFaceBookLogin;
      TextView tvFaceBookLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceBookLogin == null) {
        break missingId;
      }

      id = R.id.tvGuestLogin;
      TextView tvGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestLogin == null) {
        break missingId;
      }

      id = R.id.tvKakaoLogin;
      TextView tvKakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvKakaoLogin == null) {
        break missingId;
      }

      id = R.id.tvMoreLogin;
      TextView tvMoreLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreLogin == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root cast runs last, so a
      // missing child is reported before a wrong root type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, clKakaoLogin, ifvFaceBookLogin,
          ifvGuestLogin, ivKakaoIcon, ivLoginBg, ivMainIcon, sfvIntro, tvFaceBookLogin,
          tvGuestLogin, tvKakaoLogin, tvMoreLogin);
    }
    // Converts the numeric id into its package:type/entry name so the thrown message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
