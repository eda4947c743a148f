/*
 * Binds the listitem_stepbet_timeline layout: a FrameLayout root with ten required children, seven
 * TextViews, two ImageViews and a nested LinearLayout. inflate builds the views and passes the
 * root to bind, which finds each child by ID in a fixed order and builds the holder once all ten
 * are present. A missing child stops the search at that point and raises a NullPointerException
 * naming its resource.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemStepbetTimelineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView ago;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView image;

  /**
   * layoutMain is a LinearLayout nested under the root and found by R.id.layout_main, distinct
   * from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView text;

  /**
   * Arguments arrive in the order bind passes them. Since most are TextViews, reordering either
   * side without the other would bind views to the wrong fields without a compile error.
   */
  private ListitemStepbetTimelineBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull TextView ago, @NonNull TextView comment, @NonNull ImageView image,
      @NonNull LinearLayout layoutMain, @NonNull TextView like, @NonNull TextView nickname,
      @NonNull ImageView profile, @NonNull TextView rank, @NonNull TextView text) {
    this.rootView = rootView;
    this.address = address;
    this.ago = ago;
    this.comment = comment;
    this.image = image;
    this.layoutMain = layoutMain;
    this.like = like;
    this.nickname = nickname;
    this.profile = profile;
    this.rank = rank;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStepbetTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStepbetTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call; the root is attached afterwards only
    // on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.listitem_stepbet_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStepbetTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Each step reassigns id before the lookup and breaks out on null, so code after the block
    // always sees the ID that failed.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.ago;
      TextView ago = rootView.findViewById(id);
      if (ago == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all ten children are found, so a wrong root
      // type surfaces as ClassCastException.
      return new ListitemStepbetTimelineBinding((FrameLayout) rootView, address, ago, comment,
          image, layoutMain, like, nickname, profile, rank, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
