/*
 * Wraps the activity_profile layout, whose root is a RelativeLayout, in a view binding with eight
 * final view fields: an edit text, an image, a linear layout, a progress bar and four text views.
 * Both inflate overloads lead to bind. bind looks each view up by id in a fixed order. It either
 * builds the binding in one constructor call or throws, naming the first id it could not find. The
 * fields are assigned once, so the binding reflects the view tree as it stood when bind ran.
 */
package com.dalritix.dalritix.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

@SuppressLint("NonConstantResourceId")
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout liTopTxt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvNameCount;

  @NonNull
  public final TextView tvNameCountLimitMsg;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so a binding comes only from bind, which has already checked every argument for null.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNickname,
      @NonNull ImageView ivProfile, @NonNull LinearLayout liTopTxt, @NonNull ProgressBar progress,
      @NonNull TextView tvNameCount, @NonNull TextView tvNameCountLimitMsg,
      @NonNull TextView tvNextBtn, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.ivProfile = ivProfile;
    this.liTopTxt = liTopTxt;
    this.progress = progress;
    this.tvNameCount = tvNameCount;
    this.tvNameCountLimitMsg = tvNameCountLimitMsg;
    this.tvNextBtn = tvNextBtn;
    this.tvNickname = tvNickname;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent instead of the new view when asked to attach, and bind needs the layout's own root.
    // The parent is still used to build layout params. A true attachToParent therefore needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id equal to the first missing
    // view; if both et_nickname and tv_nickname are absent, only et_nickname is reported.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.li_top_txt;
      LinearLayout liTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (liTopTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_name_count;
      TextView tvNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCount == null) {
        break missingId;
      }

      id = R.id.tv_name_count_limit_msg;
      TextView tvNameCountLimitMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCountLimitMsg == null) {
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

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityProfileBinding((RelativeLayout) rootView, etNickname, ivProfile, liTopTxt,
          progress, tvNameCount, tvNameCountLimitMsg, tvNextBtn, tvNickname);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
