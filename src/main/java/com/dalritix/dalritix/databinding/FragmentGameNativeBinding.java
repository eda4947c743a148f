/*
 * Maps the fragment_game_native layout to three typed fields, two ImageViews and a TextView, under
 * a ConstraintLayout root. Inflation, with or without a parent, ends in bind. bind resolves each
 * child by ID in a fixed order and throws a NullPointerException naming the first absent ID, so a
 * returned instance never holds a null view.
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

import com.dalritix.dalritix.R;

public final class FragmentGameNativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvGoGame;

  /**
   * Only reached from bind, after every view has been found.
   */
  private FragmentGameNativeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMain,
      @NonNull ImageView ivTitle, @NonNull TextView tvGoGame) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.ivTitle = ivTitle;
    this.tvGoGame = tvGoGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams while keeping the
    // inflated root as the returned view; addView below attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameNativeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // iv_main is tried first, so it is the ID reported whenever it is absent, whatever else is
      // missing.
      id = R.id.iv_main;
      ImageView ivMain = rootView.findViewById(id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_go_game;
      TextView tvGoGame = rootView.findViewById(id);
      if (tvGoGame == null) {
        break missingId;
      }

      return new FragmentGameNativeBinding((ConstraintLayout) rootView, ivMain, ivTitle, tvGoGame);
    }
    // If only tv_go_game is absent, id still holds R.id.tv_go_game here, and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
