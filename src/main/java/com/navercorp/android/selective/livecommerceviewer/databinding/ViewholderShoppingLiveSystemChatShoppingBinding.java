/*
 * Binds the viewholder_shopping_live_system_chat_shopping layout, giving callers its
 * ConstraintLayout root and the TextView tv_message. Either inflate overload inflates the layout
 * and passes the result to bind, which requires tv_message to exist under the root; when it does
 * not, no binding is made and a NullPointerException carrying the id's resource name is thrown.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class ViewholderShoppingLiveSystemChatShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvMessage;

  private ViewholderShoppingLiveSystemChatShoppingBinding(@NonNull ConstraintLayout root,
      @NonNull TextView tvMessage) {
    this.root = root;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingLiveSystemChatShoppingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveSystemChatShoppingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by addView instead, so parent is used
    // only for layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_system_chat_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveSystemChatShoppingBinding bind(@NonNull View rootView) {
    // A missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails with
      // ClassCastException.
      return new ViewholderShoppingLiveSystemChatShoppingBinding((ConstraintLayout) rootView,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
