/*
 * Holds direct references to the views of the fragment_signup_gender layout so callers avoid
 * repeated findViewById lookups. Both inflate overloads inflate the layout detached, add it to the
 * parent only when asked, and hand the root to bind. bind finds each required view under the root
 * in a fixed order and wraps the app bar in its own LayoutAppbarNoneMenuBinding. It then either
 * builds the instance or throws, naming the first view it could not find. All fields are final and
 * set once by the private constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentSignupGenderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppbarNoneMenuBinding appBar;

  @NonNull
  public final LinearLayout liTopTxt;

  @NonNull
  public final TextView tvBirthdayBox;

  @NonNull
  public final TextView tvCityBox;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvNickname;

  private FragmentSignupGenderBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppbarNoneMenuBinding appBar, @NonNull LinearLayout liTopTxt,
      @NonNull TextView tvBirthdayBox, @NonNull TextView tvCityBox, @NonNull TextView tvFemale,
      @NonNull TextView tvMale, @NonNull TextView tvNextBtn, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.liTopTxt = liTopTxt;
    this.tvBirthdayBox = tvBirthdayBox;
    this.tvCityBox = tvCityBox;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvNextBtn = tvNextBtn;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. Attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signup_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupGenderBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out with its id.
    int id;
    // A break leaves the block with id still holding the lookup that failed. For example, if
    // tv_city_box is absent, the three lookups before it pass and the message names tv_city_box.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppbarNoneMenuBinding binding_appBar = LayoutAppbarNoneMenuBinding.bind(appBar);

      id = R.id.li_top_txt;
      LinearLayout liTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (liTopTxt == null) {
        break missingId;
      }

      id = R.id.tv_birthday_box;
      TextView tvBirthdayBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayBox == null) {
        break missingId;
      }

      id = R.id.tv_city_box;
      TextView tvCityBox = ViewBindings.findChildViewById(rootView, id);
      if (tvCityBox == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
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

      return new FragmentSignupGenderBinding((RelativeLayout) rootView, binding_appBar, liTopTxt,
          tvBirthdayBox, tvCityBox, tvFemale, tvMale, tvNextBtn, tvNickname);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
