/*
 * Binds the views of the drawer shortcut layout to typed fields, so callers need no lookups by id.
 * Either inflate overload inflates that layout and hands its root to bind. bind casts the root to
 * ConstraintLayout, then looks up each required descendant in a fixed order. It builds an instance
 * only when all nine are found. The first descendant that is not found stops the search and raises
 * a NullPointerException naming its resource, so no instance is ever built with empty fields.
 * Callers reach the layout's top view through getRoot.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public final class FragmentDrawerShortcutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ExpandableLinearLayout elExpandLayout;

  @NonNull
  public final FrameLayout flDropDownBtn;

  @NonNull
  public final ImageView ivDropBtnIcon;

  @NonNull
  public final RecyclerView rvMenuGridList;

  @NonNull
  public final RecyclerView rvMenuList;

  @NonNull
  public final View vEndDivider;

  @NonNull
  public final View vHorizontalDivider;

  @NonNull
  public final View vStartDivider;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentDrawerShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout clTop,
      @NonNull ExpandableLinearLayout elExpandLayout, @NonNull FrameLayout flDropDownBtn,
      @NonNull ImageView ivDropBtnIcon, @NonNull RecyclerView rvMenuGridList,
      @NonNull RecyclerView rvMenuList, @NonNull View vEndDivider,
      @NonNull View vHorizontalDivider, @NonNull View vStartDivider) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.clTop = clTop;
    this.elExpandLayout = elExpandLayout;
    this.flDropDownBtn = flDropDownBtn;
    this.ivDropBtnIcon = ivDropBtnIcon;
    this.rvMenuGridList = rvMenuGridList;
    this.rvMenuList = rvMenuList;
    this.vEndDivider = vEndDivider;
    this.vHorizontalDivider = vHorizontalDivider;
    this.vStartDivider = vStartDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view a fragment or activity would return or set as its content; it is the same
    // object as clParent.
    return rootView;
  }

  @NonNull
  public static FragmentDrawerShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a given parent only supplies
    // layout params. If attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_drawer_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerShortcutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a ConstraintLayout. The layout has no
    // id of its own to look up, so the root itself becomes clParent.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    int id;
    // id is assigned before each lookup, so after a break it holds the id that was not found. For
    // example, if both el_expand_layout and rv_menu_list are absent, the message names
    // el_expand_layout, which is checked earlier.
    missingId: {
      id = R.id.cl_top;
      // findChildViewById searches the descendants of rootView. A view with the right id but the
      // wrong class would fail at this assignment with ClassCastException, not with the
      // missing-view error.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.el_expand_layout;
      ExpandableLinearLayout elExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (elExpandLayout == null) {
        break missingId;
      }

      id = R.id.fl_drop_down_btn;
      FrameLayout flDropDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (flDropDownBtn == null) {
        break missingId;
      }

      id = R.id.iv_drop_btn_icon;
      ImageView ivDropBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDropBtnIcon == null) {
        break missingId;
      }

      id = R.id.rv_menu_grid_list;
      RecyclerView rvMenuGridList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuGridList == null) {
        break missingId;
      }

      id = R.id.rv_menu_list;
      RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuList == null) {
        break missingId;
      }

      id = R.id.vEndDivider;
      View vEndDivider = ViewBindings.findChildViewById(rootView, id);
      if (vEndDivider == null) {
        break missingId;
      }

      id = R.id.v_horizontal_divider;
      View vHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.vStartDivider;
      View vStartDivider = ViewBindings.findChildViewById(rootView, id);
      if (vStartDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast again to match the rootView
      // field type.
      return new FragmentDrawerShortcutBinding((ConstraintLayout) rootView, clParent, clTop,
          elExpandLayout, flDropDownBtn, ivDropBtnIcon, rvMenuGridList, rvMenuList, vEndDivider,
          vHorizontalDivider, vStartDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
