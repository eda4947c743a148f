/*
 * Binds the fragment_signup_weight layout, holding the app bar binding, height and weight EditText
 * fields, a top LinearLayout and two TextViews. inflate creates the root detached, attaches it to
 * the parent only when attachToParent is set, and passes it to bind. bind resolves the views by id
 * one at a time. On the first miss it throws a NullPointerException carrying that view's resource
 * name instead of returning a partial binding.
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

public final class FragmentSignupWeightBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as RelativeLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppbarNoneMenuBinding appBar;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final LinearLayout liTopTxt;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvNickname;

  private FragmentSignupWeightBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppbarNoneMenuBinding appBar, @NonNull EditText etHeight,
      @NonNull EditText etWeight, @NonNull LinearLayout liTopTxt, @NonNull TextView tvNextBtn,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etHeight = etHeight;
    this.etWeight = etWeight;
    this.liTopTxt = liTopTxt;
    this.tvNextBtn = tvNextBtn;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for its layout params. Attaching happens afterwards, so the binding
    // is built the same way whether or not attachToParent is true; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_signup_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupWeightBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks here with id set to that view. If et_weight is missing, appBar and
    // et_height have already passed and the thrown message names et_weight.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar becomes its own binding before the remaining lookups run.
      LayoutAppbarNoneMenuBinding binding_appBar = LayoutAppbarNoneMenuBinding.bind(appBar);

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.li_top_txt;
      LinearLayout liTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (liTopTxt == null) {
        break missingId;
      }

      id = R.id.tv_next_btn;
      TextView tvNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new FragmentSignupWeightBinding((RelativeLayout) rootView, binding_appBar, etHeight,
          etWeight, liTopTxt, tvNextBtn, tvNickname);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
