/*
 * Wraps the inflated fragment_drawer_news_tab layout, a FrameLayout root with a single
 * RecyclerView child. Both inflate overloads end in bind, so a binding exists only after the
 * RecyclerView has been found. The one-argument inflate passes a null parent and no attach,
 * leaving the caller to place the root itself.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentDrawerNewsTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTabList;

  private FragmentDrawerNewsTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTabList) {
    this.rootView = rootView;
    this.rvTabList = rvTabList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerNewsTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A null here means the tree has no view with this id anywhere under the root. Control then
      // jumps to the exception after the labelled block.
      RecyclerView rvTabList = rootView.findViewById(R.id.rv_tab_list);
      if (rvTabList == null) {
        id = R.id.rv_tab_list;
        break missingId;
      }
      // The root is cast to FrameLayout, which throws ClassCastException for any other root type.
      return new FragmentDrawerNewsTabBinding((FrameLayout) rootView, rvTabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
