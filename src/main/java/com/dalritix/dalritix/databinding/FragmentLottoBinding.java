/*
 * Exposes the fragment_lotto layout as typed fields under a RelativeLayout root; for the view
 * found under layout_winner_list it keeps a nested LayoutWinnerListBinding rather than the bare
 * view. Inflation ends in bind, which finds each child by ID in a fixed order. The first absent ID
 * aborts binding with a NullPointerException naming that ID.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentLottoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the view found under R.id.layout_winner_list; its children are reached through this
   * nested binding, not through fields of this class.
   */
  @NonNull
  public final LayoutWinnerListBinding layoutWinnerList;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvItemList;

  @NonNull
  public final TextView tvRafflePrizeCount;

  /**
   * Private; only bind builds instances, after every view has been found.
   */
  private FragmentLottoBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutWinnerListBinding layoutWinnerList, @NonNull NestedScrollView nsScroll,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvItemList,
      @NonNull TextView tvRafflePrizeCount) {
    this.rootView = rootView;
    this.layoutWinnerList = layoutWinnerList;
    this.nsScroll = nsScroll;
    this.progress = progress;
    this.rvItemList = rvItemList;
    this.tvRafflePrizeCount = tvRafflePrizeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams for the root; the explicit addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lotto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLottoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.layout_winner_list;
      View layoutWinnerList = rootView.findViewById(id);
      if (layoutWinnerList == null) {
        break missingId;
      }
      // Only reached once the view exists; any exception from the nested bind passes straight out
      // of this method rather than through the missing-view report below.
      LayoutWinnerListBinding binding_layoutWinnerList = LayoutWinnerListBinding.bind(layoutWinnerList);

      id = R.id.ns_scroll;
      NestedScrollView nsScroll = rootView.findViewById(id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvItemList;
      RecyclerView rvItemList = rootView.findViewById(id);
      if (rvItemList == null) {
        break missingId;
      }

      id = R.id.tvRafflePrizeCount;
      TextView tvRafflePrizeCount = rootView.findViewById(id);
      if (tvRafflePrizeCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup and the nested bind succeed.
      return new FragmentLottoBinding((RelativeLayout) rootView, binding_layoutWinnerList, nsScroll,
          progress, rvItemList, tvRafflePrizeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
