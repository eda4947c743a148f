/*
 * Wraps the best-goods screen, a LinearLayout root holding one RecyclerView, so callers reach the
 * list without calling findViewById. Both inflate overloads end in bind, which can also be used on
 * a view that is already inflated.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityBestShopingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBestGoodsList;

  private ActivityBestShopingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBestGoodsList) {
    this.rootView = rootView;
    this.rvBestGoodsList = rvBestGoodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBestShopingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBestShopingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the parent-derived layout params while
    // letting attachToParent decide whether the view is attached.
    View root = inflater.inflate(R.layout.activity_best_shoping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBestShopingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing there has this ID.
      id = R.id.rv_best_goods_list;
      RecyclerView rvBestGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (rvBestGoodsList == null) {
        break missingId;
      }

      return new ActivityBestShopingBinding((LinearLayout) rootView, rvBestGoodsList);
    }
    // This is reached only when the list is absent; id still holds R.id.rv_best_goods_list, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
