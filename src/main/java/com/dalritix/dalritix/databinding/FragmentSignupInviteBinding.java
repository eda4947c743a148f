/*
 * Binds the fragment_signup_invite layout: an app bar, an invite code EditText, a top LinearLayout
 * and three TextViews, all final and fixed at construction. inflate produces a detached root,
 * optionally adds it to the given parent, then delegates to bind. bind resolves the six views by
 * id in declaration order and fails fast on the first absent one. A caller therefore gets either a
 * fully populated binding or a NullPointerException, never a partly filled instance.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentSignupInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppbarNoneMenuBinding appBar;

  @NonNull
  public final EditText etInviteCode;

  @NonNull
  public final LinearLayout liTopTxt;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRefererCodeGuide;

  private FragmentSignupInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppbarNoneMenuBinding appBar, @NonNull EditText etInviteCode,
      @NonNull LinearLayout liTopTxt, @NonNull TextView tvNextBtn, @NonNull TextView tvNickName,
      @NonNull TextView tvRefererCodeGuide) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etInviteCode = etInviteCode;
    this.liTopTxt = liTopTxt;
    this.tvNextBtn = tvNextBtn;
    this.tvNickName = tvNickName;
    this.tvRefererCodeGuide = tvRefererCodeGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets its layout params shape the root without adding
    // it. When attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_signup_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupInviteBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Labelled block: any failed lookup breaks out with id naming that view. For instance, a
    // missing tvNickName gives a message built from R.id.tvNickName after the four earlier lookups
    // succeed.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppbarNoneMenuBinding binding_appBar = LayoutAppbarNoneMenuBinding.bind(appBar);

      id = R.id.etInviteCode;
      EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.liTopTxt;
      LinearLayout liTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (liTopTxt == null) {
        break missingId;
      }

      id = R.id.tvNextBtn;
      TextView tvNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvRefererCodeGuide;
      TextView tvRefererCodeGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvRefererCodeGuide == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast assumes the layout root is a
      // RelativeLayout.
      return new FragmentSignupInviteBinding((RelativeLayout) rootView, binding_appBar, etInviteCode,
          liTopTxt, tvNextBtn, tvNickName, tvRefererCodeGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
