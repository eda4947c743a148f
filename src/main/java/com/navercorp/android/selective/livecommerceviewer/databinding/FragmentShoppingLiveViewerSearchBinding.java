package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the views of fragment_shopping_live_viewer_search. layoutSearchResult and
 * layoutSearchStandby are bindings of their own rather than views, and their children are reached
 * through them.
 */
public final class FragmentShoppingLiveViewerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ImageView ivTextClear;

  @NonNull
  public final View layoutSearchDivider;

  @NonNull
  public final ConstraintLayout layoutSearchInputBox;

  @NonNull
  public final LayoutShoppingLiveViewerSearchResultBinding layoutSearchResult;

  @NonNull
  public final LayoutShoppingLiveViewerSearchStandbyBinding layoutSearchStandby;

  @NonNull
  public final Space spaceForStatusBar;

  @NonNull
  public final TextView tvClose;

  /**
   * Changing this parameter order breaks the match with bind's final call. Swapping the two nested
   * bindings would not compile, but the ImageViews ivReturn and ivTextClear are interchangeable to
   * the compiler.
   */
  private FragmentShoppingLiveViewerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivReturn, @NonNull ImageView ivTextClear,
      @NonNull View layoutSearchDivider, @NonNull ConstraintLayout layoutSearchInputBox,
      @NonNull LayoutShoppingLiveViewerSearchResultBinding layoutSearchResult,
      @NonNull LayoutShoppingLiveViewerSearchStandbyBinding layoutSearchStandby,
      @NonNull Space spaceForStatusBar, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivReturn = ivReturn;
    this.ivTextClear = ivTextClear;
    this.layoutSearchDivider = layoutSearchDivider;
    this.layoutSearchInputBox = layoutSearchInputBox;
    this.layoutSearchResult = layoutSearchResult;
    this.layoutSearchStandby = layoutSearchStandby;
    this.spaceForStatusBar = spaceForStatusBar;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingLiveViewerSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingLiveViewerSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized for parent but attached only by addView below. attachToParent with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_shopping_live_viewer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingLiveViewerSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.iv_text_clear;
      ImageView ivTextClear = ViewBindings.findChildViewById(rootView, id);
      if (ivTextClear == null) {
        break missingId;
      }

      id = R.id.layout_search_divider;
      View layoutSearchDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchDivider == null) {
        break missingId;
      }

      id = R.id.layout_search_input_box;
      ConstraintLayout layoutSearchInputBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInputBox == null) {
        break missingId;
      }

      // This view is found as a plain View, and only its own binding's bind checks what it
      // contains.
      id = R.id.layout_search_result;
      View layoutSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResult == null) {
        break missingId;
      }
      // The nested bind runs its own checks immediately. A view missing inside it throws from
      // there, naming that layout's id, and the remaining lookups below never run.
      LayoutShoppingLiveViewerSearchResultBinding binding_layoutSearchResult = LayoutShoppingLiveViewerSearchResultBinding.bind(layoutSearchResult);

      id = R.id.layout_search_standby;
      View layoutSearchStandby = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchStandby == null) {
        break missingId;
      }
      // The same applies here: a failure inside the standby layout surfaces from its bind, not
      // from the missingId block.
      LayoutShoppingLiveViewerSearchStandbyBinding binding_layoutSearchStandby = LayoutShoppingLiveViewerSearchStandbyBinding.bind(layoutSearchStandby);

      id = R.id.space_for_status_bar;
      Space spaceForStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceForStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentShoppingLiveViewerSearchBinding((ConstraintLayout) rootView, etSearch,
          ivReturn, ivTextClear, layoutSearchDivider, layoutSearchInputBox, binding_layoutSearchResult,
          binding_layoutSearchStandby, spaceForStatusBar, tvClose);
    }
    // This line is reached only through a break, so id names the failed lookup in this layout,
    // never one inside the nested layouts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
