package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the search tab item: a ConstraintLayout root holding the rv_search list, built only
 * through bind.
 */
public final class ViewholderShoppingLiveViewerSearchTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchList;

  private ViewholderShoppingLiveViewerSearchTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView searchList) {
    this.rootView = rootView;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchTabItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchTabItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated view. The optional addView below does
    // the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchTabItemBinding bind(@NonNull View rootView) {
    int id;
    // If rv_search is absent, control leaves this block with id still set to it.
    missingId: {
      id = R.id.rv_search;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      return new ViewholderShoppingLiveViewerSearchTabItemBinding((ConstraintLayout) rootView,
          searchList);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
