/*
 * Wraps the small home broadcast info list-item layout: an inner ConstraintLayout, three images,
 * two labels and a placeholder view under a ConstraintLayout root. The inflate overloads inflate
 * the layout and hand its root to bind. bind looks up each child by id in declaration order. It
 * builds the instance only if all seven are present. The first child not found stops the search
 * and is named in a NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemHomeBroadcastSmallInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id among the root's descendants, so it is a different view from rootView even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView ivCashLogo;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivLiveBox;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so the lookup accepts any view type with this id.
   */
  @NonNull
  public final View vPlaceHolder;

  private ListitemHomeBroadcastSmallInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull ImageView ivCashLogo, @NonNull ImageView ivLive,
      @NonNull ImageView ivLiveBox, @NonNull TextView tvCash, @NonNull TextView tvTitle,
      @NonNull View vPlaceHolder) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivCashLogo = ivCashLogo;
    this.ivLive = ivLive;
    this.ivLiveBox = ivLiveBox;
    this.tvCash = tvCash;
    this.tvTitle = tvTitle;
    this.vPlaceHolder = vPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeBroadcastSmallInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeBroadcastSmallInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns this item's root, not parent; parent supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.listitem_home_broadcast_small_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeBroadcastSmallInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before every lookup, so the break leaves the first failed id; e.g. with
      // clLayout and ivCashLogo found but ivLive absent, the exception names ivLive and later
      // children are never searched.
      id = R.id.clLayout;
      // Because the lookup's return type is inferred, a matching id on a view that is not a
      // ConstraintLayout raises ClassCastException here instead of the missing-id exception.
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.ivCashLogo;
      ImageView ivCashLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCashLogo == null) {
        break missingId;
      }

      id = R.id.ivLive;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.ivLiveBox;
      ImageView ivLiveBox = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBox == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPlaceHolder;
      View vPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceHolder == null) {
        break missingId;
      }

      // The cast of the root happens only after every child lookup has succeeded.
      return new ListitemHomeBroadcastSmallInfoBinding((ConstraintLayout) rootView, clLayout,
          ivCashLogo, ivLive, ivLiveBox, tvCash, tvTitle, vPlaceHolder);
    }
    // Reached only via break; getResourceName converts the numeric id left in id into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
