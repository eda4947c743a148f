/*
 * View binding for listitem_main_home_shop that holds the ConstraintLayout root plus two required
 * children, clMore and rvGoods. inflate always inflates without attaching, adds the root to the
 * parent only when asked, and then hands the root to bind. bind looks up each child by id and
 * either builds the holder or throws when a child is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemMainHomeShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final RecyclerView rvGoods;

  private ListitemMainHomeShopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMore, @NonNull RecyclerView rvGoods) {
    this.rootView = rootView;
    this.clMore = clMore;
    this.rvGoods = rvGoods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMainHomeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMainHomeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.listitem_main_home_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMainHomeShopBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block with id still naming the missing view. The
    // message below therefore reports the first absent child; if both are absent, clMore is named
    // rather than rvGoods.
    missingId: {
      id = R.id.clMore;
      ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
      if (clMore == null) {
        break missingId;
      }
      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListitemMainHomeShopBinding((ConstraintLayout) rootView, clMore, rvGoods);
    }
    // getResourceName turns the numeric id into its resource name, so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
