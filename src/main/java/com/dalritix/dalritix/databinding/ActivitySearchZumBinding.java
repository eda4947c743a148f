/*
 * Binds the activity_search_zum layout: a search EditText, three ImageViews, a RecyclerView and
 * two TextViews, all under a LinearLayout root. inflate creates the tree and defers to bind, which
 * checks the seven IDs in declaration order. It returns a binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing ID. getRoot returns that
 * root.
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

/**
 * The fields are public, final and non-null, so after a successful bind callers can use them
 * directly without null checks.
 */
public final class ActivitySearchZumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etZumSearch;

  @NonNull
  public final ImageView ivZumBackArrow;

  @NonNull
  public final ImageView ivZumDeleteBtn;

  @NonNull
  public final ImageView ivZumIcon;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvCustomToast;

  @NonNull
  public final TextView tvEmptyHistory;

  private ActivitySearchZumBinding(@NonNull LinearLayout rootView, @NonNull EditText etZumSearch,
      @NonNull ImageView ivZumBackArrow, @NonNull ImageView ivZumDeleteBtn,
      @NonNull ImageView ivZumIcon, @NonNull RecyclerView rvSearchList,
      @NonNull TextView tvCustomToast, @NonNull TextView tvEmptyHistory) {
    this.rootView = rootView;
    this.etZumSearch = etZumSearch;
    this.ivZumBackArrow = ivZumBackArrow;
    this.ivZumDeleteBtn = ivZumDeleteBtn;
    this.ivZumIcon = ivZumIcon;
    this.rvSearchList = rvSearchList;
    this.tvCustomToast = tvCustomToast;
    this.tvEmptyHistory = tvEmptyHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchZumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchZumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; it is added afterward only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_zum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchZumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it on the failing view. With tv_custom_toast
    // absent, the five earlier views are found, tv_empty_history is skipped, and the error names
    // tv_custom_toast.
    missingId: {
      id = R.id.et_zum_search;
      EditText etZumSearch = rootView.findViewById(id);
      if (etZumSearch == null) {
        break missingId;
      }

      id = R.id.iv_zum_back_arrow;
      ImageView ivZumBackArrow = rootView.findViewById(id);
      if (ivZumBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_zum_delete_btn;
      ImageView ivZumDeleteBtn = rootView.findViewById(id);
      if (ivZumDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_zum_icon;
      ImageView ivZumIcon = rootView.findViewById(id);
      if (ivZumIcon == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      // The binding only finds the RecyclerView; it sets no adapter or layout manager, so the
      // caller has to supply them before the list shows any items.
      RecyclerView rvSearchList = rootView.findViewById(id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast;
      TextView tvCustomToast = rootView.findViewById(id);
      if (tvCustomToast == null) {
        break missingId;
      }

      id = R.id.tv_empty_history;
      TextView tvEmptyHistory = rootView.findViewById(id);
      if (tvEmptyHistory == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast still requires the layout root to be a
      // LinearLayout.
      return new ActivitySearchZumBinding((LinearLayout) rootView, etZumSearch, ivZumBackArrow,
          ivZumDeleteBtn, ivZumIcon, rvSearchList, tvCustomToast, tvEmptyHistory);
    }
    // Resolves the numeric ID to its package:type/entry name, such as
    // com.dalritix.dalritix:id/rv_search_list, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
