/*
 * Gives typed access to a list-item layout whose LinearLayout root holds one ImageView and two
 * TextViews. The inflate overloads build the view detached, attach it to the parent only when
 * asked, and hand the root to bind. bind finds all three children under that root and builds the
 * binding, or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemInbodyGraphDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvEmptyTextBold;

  private ListitemInbodyGraphDetailEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmptyImage, @NonNull TextView tvEmptyText,
      @NonNull TextView tvEmptyTextBold) {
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
  public static ListitemInbodyGraphDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInbodyGraphDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_inbody_graph_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInbodyGraphDetailEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      // The lookup order decides the message. If both the image and the bold text are missing,
      // only the image's id is reported, because the first failed lookup breaks out.
      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_empty_text_bold;
      TextView tvEmptyTextBold = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTextBold == null) {
        break missingId;
      }

      return new ListitemInbodyGraphDetailEmptyBinding((LinearLayout) rootView, ivEmptyImage,
          tvEmptyText, tvEmptyTextBold);
    }
    // getResourceName renders the last assigned id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
