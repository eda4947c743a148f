/*
 * Wraps the home broadcast list-item layout: a RecyclerView and a title label under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds both children by id and builds the instance only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemHomeBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView widget itself is held; any adapter or layout manager for it is set
   * elsewhere.
   */
  @NonNull
  public final RecyclerView rvLive;

  @NonNull
  public final TextView tvTitle;

  private ListitemHomeBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvLive = rvLive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes LayoutInflater return this item's root rather than parent; parent
    // only supplies layout params, and the optional attach follows.
    View root = inflater.inflate(R.layout.listitem_home_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeBroadcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Storing id before each lookup lets a break report the first missing child; with rvLive
      // found and tvTitle absent, the message names tvTitle.
      id = R.id.rvLive;
      RecyclerView rvLive = ViewBindings.findChildViewById(rootView, id);
      if (rvLive == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after both
      // lookups succeed.
      return new ListitemHomeBroadcastBinding((ConstraintLayout) rootView, rvLive, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
