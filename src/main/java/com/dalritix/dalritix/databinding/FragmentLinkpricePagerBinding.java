/*
 * Gives typed access to the fragment_linkprice_pager layout: a RecyclerView and a TextView inside
 * a ConstraintLayout root. Both inflate overloads delegate to bind, which finds each child by ID.
 * It reports the first one missing through a NullPointerException with its resource name, and
 * otherwise builds the holder.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentLinkpricePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRewardList;

  @NonNull
  public final TextView tvEmptyBackground;

  /**
   * Private constructor; instances come only from bind, so both fields are set to views that were
   * found.
   */
  private FragmentLinkpricePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRewardList, @NonNull TextView tvEmptyBackground) {
    this.rootView = rootView;
    this.rvRewardList = rvRewardList;
    this.tvEmptyBackground = tvEmptyBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkpricePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not applied; use the three-argument
    // overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkpricePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_linkprice_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkpricePagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // rv_reward_list is looked up first, so it is the ID reported when both views are absent.
      id = R.id.rv_reward_list;
      RecyclerView rvRewardList = rootView.findViewById(id);
      if (rvRewardList == null) {
        break missingId;
      }

      id = R.id.tv_empty_background;
      TextView tvEmptyBackground = rootView.findViewById(id);
      if (tvEmptyBackground == null) {
        break missingId;
      }

      // A root that holds both IDs but is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new FragmentLinkpricePagerBinding((ConstraintLayout) rootView, rvRewardList,
          tvEmptyBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
