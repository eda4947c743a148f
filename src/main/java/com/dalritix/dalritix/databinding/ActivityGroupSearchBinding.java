/*
 * Gives typed access to the eleven required children of the activity_group_search layout, with its
 * LinearLayout top view kept as the root. Both inflate overloads funnel into bind, which can also
 * be called on a view tree inflated elsewhere. bind walks the ids in a fixed order and stops at
 * the first one that findViewById cannot find. In that case it throws with that id's resource
 * name, so only a complete set produces an instance. Every field is final and is set once in the
 * private constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityGroupSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etGroupSearch;

  @NonNull
  public final ImageView ivGroupSearch;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final LinearLayout llDismatchLayout;

  @NonNull
  public final LinearLayout llIntroLayout;

  @NonNull
  public final RecyclerView rvRecommandList;

  @NonNull
  public final RecyclerView rvSearchResultList;

  @NonNull
  public final TextView tvDismatchGroup;

  @NonNull
  public final TextView tvMyNickname;

  @NonNull
  public final TextView tvUseGroupName;

  /**
   * Kept as a plain View, so a view of any type with the v_space id passes the lookup.
   */
  @NonNull
  public final View vSpace;

  private ActivityGroupSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etGroupSearch,
      @NonNull ImageView ivGroupSearch, @NonNull ImageView ivSearchDelete,
      @NonNull LinearLayout llDismatchLayout, @NonNull LinearLayout llIntroLayout,
      @NonNull RecyclerView rvRecommandList, @NonNull RecyclerView rvSearchResultList,
      @NonNull TextView tvDismatchGroup, @NonNull TextView tvMyNickname,
      @NonNull TextView tvUseGroupName, @NonNull View vSpace) {
    this.rootView = rootView;
    this.etGroupSearch = etGroupSearch;
    this.ivGroupSearch = ivGroupSearch;
    this.ivSearchDelete = ivSearchDelete;
    this.llDismatchLayout = llDismatchLayout;
    this.llIntroLayout = llIntroLayout;
    this.rvRecommandList = rvRecommandList;
    this.rvSearchResultList = rvSearchResultList;
    this.tvDismatchGroup = tvDismatchGroup;
    this.tvMyNickname = tvMyNickname;
    this.tvUseGroupName = tvUseGroupName;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the view is attached through addView
    // instead. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_group_search;
      // Assigning the generic result to EditText adds a checked cast. A view with this id but of
      // another type therefore throws ClassCastException here rather than yielding null.
      EditText etGroupSearch = rootView.findViewById(id);
      if (etGroupSearch == null) {
        break missingId;
      }

      id = R.id.iv_group_search;
      ImageView ivGroupSearch = rootView.findViewById(id);
      if (ivGroupSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = rootView.findViewById(id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.ll_dismatch_layout;
      LinearLayout llDismatchLayout = rootView.findViewById(id);
      if (llDismatchLayout == null) {
        break missingId;
      }

      id = R.id.ll_intro_layout;
      LinearLayout llIntroLayout = rootView.findViewById(id);
      if (llIntroLayout == null) {
        break missingId;
      }

      id = R.id.rv_recommand_list;
      RecyclerView rvRecommandList = rootView.findViewById(id);
      if (rvRecommandList == null) {
        break missingId;
      }

      id = R.id.rv_search_result_list;
      RecyclerView rvSearchResultList = rootView.findViewById(id);
      if (rvSearchResultList == null) {
        break missingId;
      }

      id = R.id.tv_dismatch_group;
      TextView tvDismatchGroup = rootView.findViewById(id);
      if (tvDismatchGroup == null) {
        break missingId;
      }

      id = R.id.tv_my_nickname;
      TextView tvMyNickname = rootView.findViewById(id);
      if (tvMyNickname == null) {
        break missingId;
      }

      id = R.id.tv_use_group_name;
      TextView tvUseGroupName = rootView.findViewById(id);
      if (tvUseGroupName == null) {
        break missingId;
      }

      // Last check. Passing it means all eleven lookups succeeded.
      id = R.id.v_space;
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      return new ActivityGroupSearchBinding((LinearLayout) rootView, etGroupSearch, ivGroupSearch,
          ivSearchDelete, llDismatchLayout, llIntroLayout, rvRecommandList, rvSearchResultList,
          tvDismatchGroup, tvMyNickname, tvUseGroupName, vSpace);
    }
    // Reached only through a break, so id holds the first missing view's id. For example, with
    // only iv_search_delete missing, the first two lookups succeed and the message names
    // iv_search_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
