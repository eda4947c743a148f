/*
 * Holds direct references to the icon, inner container and title of one tab item from the
 * listitem_geniet_tab layout, whose root is a LinearLayoutCompat. inflate builds the view tree and
 * passes it to bind. bind finds each child by id in a fixed order and throws, naming the first one
 * missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemGenietTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivGenietTabIcon;

  @NonNull
  public final LinearLayoutCompat llGenietTab;

  @NonNull
  public final TextView tvGenietTabTitle;

  private ListitemGenietTabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivGenietTabIcon, @NonNull LinearLayoutCompat llGenietTab,
      @NonNull TextView tvGenietTabTitle) {
    this.rootView = rootView;
    this.ivGenietTabIcon = ivGenietTabIcon;
    this.llGenietTab = llGenietTab;
    this.tvGenietTabTitle = tvGenietTabTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemGenietTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemGenietTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout parameters, and adds the item
    // afterwards only when asked. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.listitem_geniet_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGenietTabBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it naming the first missing child. For
    // example, if ivGenietTabIcon is found and llGenietTab is absent, the error names llGenietTab.
    missingId: {
      id = R.id.ivGenietTabIcon;
      ImageView ivGenietTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGenietTabIcon == null) {
        break missingId;
      }

      id = R.id.llGenietTab;
      // llGenietTab is looked up by its own id and is kept as a field apart from rootView, even
      // though both are LinearLayoutCompat.
      LinearLayoutCompat llGenietTab = ViewBindings.findChildViewById(rootView, id);
      if (llGenietTab == null) {
        break missingId;
      }

      id = R.id.tvGenietTabTitle;
      TextView tvGenietTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenietTabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new ListitemGenietTabBinding((LinearLayoutCompat) rootView, ivGenietTabIcon, llGenietTab,
          tvGenietTabTitle);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
