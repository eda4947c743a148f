/*
 * Wraps the shop list header layout, which is a RelativeLayout root and its section TextView.
 * inflate loads listitem_shop_item_header and passes the view to bind. bind casts the root, finds
 * tv_section by id, and throws naming that id if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * A view binding class for the layout resource {@code listitem_shop_item_header}.
 */
public final class ListitemShopItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same view as rootView, made public.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvSection;

  private ListitemShopItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.root = root;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemShopItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShopItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand so that bind receives the header, not the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_shop_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemShopItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a view that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-id error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      return new ListitemShopItemHeaderBinding((RelativeLayout) rootView, root, tvSection);
    }
    // tv_section is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
