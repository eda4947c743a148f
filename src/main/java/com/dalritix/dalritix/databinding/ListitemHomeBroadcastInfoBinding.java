/*
 * Wraps the home broadcast info list-item layout with typed references to seven children under a
 * ConstraintLayout root. These are an inner layout, three images, two labels and a placeholder
 * view. The inflate overloads inflate the layout and pass its root to bind. bind looks up the
 * children in a fixed order, stopping at the first one not found. It builds the instance only when
 * all seven exist. A missing child yields a NullPointerException whose message names that child's
 * id.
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

public final class ListitemHomeBroadcastInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vPlaceHolder;

  private ListitemHomeBroadcastInfoBinding(@NonNull ConstraintLayout rootView,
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
  public static ListitemHomeBroadcastInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeBroadcastInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root instead of parent, while still
    // taking layout params from parent; attaching is done separately.
    View root = inflater.inflate(R.layout.listitem_home_broadcast_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeBroadcastInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById returns a generic type, so a child whose id matches but whose class is
      // not ConstraintLayout fails with ClassCastException on this assignment rather than with the
      // missing-id exception.
      id = R.id.clLayout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      // Lookups run in field order with id set first each time; e.g. if ivLive and tvCash are both
      // absent, the break at ivLive stops the search and the message names ivLive only.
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

      // The root is cast to ConstraintLayout only after all seven children are found.
      return new ListitemHomeBroadcastInfoBinding((ConstraintLayout) rootView, clLayout, ivCashLogo,
          ivLive, ivLiveBox, tvCash, tvTitle, vPlaceHolder);
    }
    // Runs only after a break; id still holds the failed lookup's value, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
