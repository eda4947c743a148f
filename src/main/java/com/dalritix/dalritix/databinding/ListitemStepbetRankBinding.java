/*
 * Maps the eleven child views of the listitem_stepbet_rank layout, beneath a FrameLayout root, to
 * public final fields. inflate creates the tree and always delegates to bind, which looks up the
 * children one by one in alphabetical order of their field names and stops at the first that is
 * absent. Only a complete set reaches the private constructor, so every field of a returned
 * instance is non-null. A partial layout instead produces a NullPointerException carrying the
 * resource name of the missing ID.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemStepbetRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView average;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView profile;

  /**
   * profileLayout is a FrameLayout found inside the root by R.id.profile_layout, not the root
   * itself.
   */
  @NonNull
  public final FrameLayout profileLayout;

  @NonNull
  public final ImageView profileLine;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout rlDefaultItem;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Parameter order must match the argument order of the call in bind, since several neighbours
   * share a type and a swap would compile silently.
   */
  private ListitemStepbetRankBinding(@NonNull FrameLayout rootView, @NonNull TextView average,
      @NonNull ImageView crown, @NonNull TextView nickname, @NonNull ImageView profile,
      @NonNull FrameLayout profileLayout, @NonNull ImageView profileLine, @NonNull TextView rank,
      @NonNull LinearLayout right, @NonNull RelativeLayout rlDefaultItem,
      @NonNull TextView steps, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.average = average;
    this.crown = crown;
    this.nickname = nickname;
    this.profile = profile;
    this.profileLayout = profileLayout;
    this.profileLine = profileLine;
    this.rank = rank;
    this.right = right;
    this.rlDefaultItem = rlDefaultItem;
    this.steps = steps;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStepbetRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStepbetRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout parameters; the explicit
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.listitem_stepbet_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStepbetRankBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup goes through findViewById on the root, which also matches the root itself if it
    // carries the ID.
    missingId: {
      id = R.id.average;
      TextView average = rootView.findViewById(id);
      if (average == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      FrameLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_line;
      ImageView profileLine = rootView.findViewById(id);
      if (profileLine == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rl_default_item;
      RelativeLayout rlDefaultItem = rootView.findViewById(id);
      if (rlDefaultItem == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      // This ID is spelled tvTeamName in camel case, unlike the others, so the layout must declare
      // it with exactly that name.
      id = R.id.tvTeamName;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      return new ListitemStepbetRankBinding((FrameLayout) rootView, average, crown, nickname,
          profile, profileLayout, profileLine, rank, right, rlDefaultItem, steps, tvTeamName);
    }
    // If, say, rank is missing, id still holds R.id.rank, the lookups after it never run, and the
    // message names the rank entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
