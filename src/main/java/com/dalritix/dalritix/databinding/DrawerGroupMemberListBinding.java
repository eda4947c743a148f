/*
 * Binds the drawer_group_member_list layout, rooted at a LinearLayout, to a holder for a
 * RecyclerView, a progress bar, four text views, the team_go_out image and container, and a bottom
 * line. inflate creates the tree and passes its root to bind. bind locates nine children by id in
 * a fixed order and throws naming the first one missing. The returned binding only holds
 * references; it sets no adapter, text or visibility.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DrawerGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTeamGoOut;

  @NonNull
  public final LinearLayout liTeamGoOut;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvDrawerTeamName;

  @NonNull
  public final TextView tvEmptyMember;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvTeamGoOut;

  @NonNull
  public final View vBottomLine;

  /**
   * Private, so a binding is only made by bind after every child was found. The parameters follow
   * the order of the field declarations.
   */
  private DrawerGroupMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTeamGoOut, @NonNull LinearLayout liTeamGoOut,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMemberList,
      @NonNull TextView tvDrawerTeamName, @NonNull TextView tvEmptyMember,
      @NonNull TextView tvMemberCount, @NonNull TextView tvTeamGoOut, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivTeamGoOut = ivTeamGoOut;
    this.liTeamGoOut = liTeamGoOut;
    this.progressBar = progressBar;
    this.rvMemberList = rvMemberList;
    this.tvDrawerTeamName = tvDrawerTeamName;
    this.tvEmptyMember = tvEmptyMember;
    this.tvMemberCount = tvMemberCount;
    this.tvTeamGoOut = tvTeamGoOut;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind, and parent only supplies
    // layout params. With attachToParent true, parent must be non-null because the root is then
    // added to it.
    View root = inflater.inflate(R.layout.drawer_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerGroupMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_team_go_out;
      ImageView ivTeamGoOut = rootView.findViewById(id);
      if (ivTeamGoOut == null) {
        break missingId;
      }

      id = R.id.li_team_go_out;
      LinearLayout liTeamGoOut = rootView.findViewById(id);
      if (liTeamGoOut == null) {
        break missingId;
      }

      // This id is written progressBar, not in the snake_case of the ids around it, and the lookup
      // must use R.id.progressBar exactly as it stands.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The assignment to a RecyclerView casts the found view. A view with this id but another
      // type throws ClassCastException instead of taking the break.
      id = R.id.rv_member_list;
      RecyclerView rvMemberList = rootView.findViewById(id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tv_drawer_team_name;
      TextView tvDrawerTeamName = rootView.findViewById(id);
      if (tvDrawerTeamName == null) {
        break missingId;
      }

      id = R.id.tv_empty_member;
      TextView tvEmptyMember = rootView.findViewById(id);
      if (tvEmptyMember == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = rootView.findViewById(id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_team_go_out;
      TextView tvTeamGoOut = rootView.findViewById(id);
      if (tvTeamGoOut == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The same-typed TextView arguments are passed by position, so their order here must stay
      // aligned with the constructor parameters.
      return new DrawerGroupMemberListBinding((LinearLayout) rootView, ivTeamGoOut, liTeamGoOut,
          progressBar, rvMemberList, tvDrawerTeamName, tvEmptyMember, tvMemberCount, tvTeamGoOut,
          vBottomLine);
    }
    // Example: if rv_member_list is absent, three lookups succeed and the fourth breaks with id
    // set to R.id.rv_member_list. That name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
