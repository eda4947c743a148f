/*
 * Gives typed access to the image, text and bold text views of the empty-state list item, whose
 * root is a LinearLayout. Both inflate overloads pass the root to bind. bind finds each child by
 * ID and throws if any is missing, naming the first one it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvEmptyTextBold;

  private ListitemEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmptyImage,
      @NonNull TextView tvEmptyText, @NonNull TextView tvEmptyTextBold) {
    this.rootView = rootView;
    this.ivEmptyImage = ivEmptyImage;
    this.tvEmptyText = tvEmptyText;
    this.tvEmptyTextBold = tvEmptyTextBold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so the returned view is the LinearLayout root
    // that bind casts.
    View root = inflater.inflate(R.layout.listitem_empty, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEmptyBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: the image comes first, then the plain
      // text, then the bold text.
      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = rootView.findViewById(id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      // findViewById is generic, so if a view with this ID is not a TextView, the assignment
      // throws ClassCastException instead of returning null.
      TextView tvEmptyText = rootView.findViewById(id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_empty_text_bold;
      TextView tvEmptyTextBold = rootView.findViewById(id);
      if (tvEmptyTextBold == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root has another type, but only
      // after all three children are found.
      return new ListitemEmptyBinding((LinearLayout) rootView, ivEmptyImage, tvEmptyText,
          tvEmptyTextBold);
    }
    // This resolves the numeric ID to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
