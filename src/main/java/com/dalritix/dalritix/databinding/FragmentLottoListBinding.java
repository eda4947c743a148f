/*
 * Binds the lotto list layout. inflate loads R.layout.fragment_lotto_list and passes its root to
 * bind. bind finds the scroll view, progress bar, RecyclerView and count text by id, plus one
 * included layout that it wraps in its own LayoutWinnerListBinding. Callers reach the included
 * children through that nested binding rather than through a raw view. Any id missing at this
 * level ends in a NullPointerException naming it, never a partial binding.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentLottoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included layout, built from the view found under R.id.layoutWinnerList.
   */
  @NonNull
  public final LayoutWinnerListBinding layoutWinnerList;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final ProgressBar progress;

  /**
   * bind only stores this reference; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvItemList;

  @NonNull
  public final TextView tvRafflePrizeCount;

  private FragmentLottoListBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentLottoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLottoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done separately, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lotto_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLottoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layoutWinnerList;
      // Looked up as a plain View, because the nested binding's bind decides how to treat it.
      View layoutWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (layoutWinnerList == null) {
        break missingId;
      }
      // The wrap happens straight after the lookup and before nsScroll is checked, so anything the
      // nested bind raises surfaces ahead of this class's later checks.
      LayoutWinnerListBinding binding_layoutWinnerList = LayoutWinnerListBinding.bind(layoutWinnerList);

      id = R.id.nsScroll;
      NestedScrollView nsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvItemList;
      RecyclerView rvItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemList == null) {
        break missingId;
      }

      id = R.id.tvRafflePrizeCount;
      TextView tvRafflePrizeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRafflePrizeCount == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast needs rootView to be a RelativeLayout, or
      // ClassCastException is thrown.
      return new FragmentLottoListBinding((RelativeLayout) rootView, binding_layoutWinnerList,
          nsScroll, progress, rvItemList, tvRafflePrizeCount);
    }
    // The id left by the failed lookup is turned into its resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
