/*
 * Wraps one inflated place row, keeping typed references to its name and time text views and its
 * bullet view beneath a ConstraintLayout root. Both inflate overloads end in bind, which looks up
 * the three children in a fixed order and either builds the binding or throws naming the first
 * absent id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemTrailRecordDailyDetailPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vBulletPoint;

  private ListitemTrailRecordDailyDetailPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPlaceName, @NonNull TextView tvTime, @NonNull View vBulletPoint) {
    this.rootView = rootView;
    this.tvPlaceName = tvPlaceName;
    this.tvTime = tvTime;
    this.vBulletPoint = vBulletPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTrailRecordDailyDetailPlaceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only so the root can take its layout params, and is told not to
   * attach; addView then attaches by hand when attachToParent is true, which needs parent to be
   * non-null.
   */
  @NonNull
  public static ListitemTrailRecordDailyDetailPlaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_trail_record_daily_detail_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTrailRecordDailyDetailPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvPlaceName;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      // Reached only once tvPlaceName was found; if tvTime is then absent, the break leaves id at
      // R.id.tvTime and that is the name reported.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vBulletPoint;
      View vBulletPoint = ViewBindings.findChildViewById(rootView, id);
      if (vBulletPoint == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type fails here with
      // ClassCastException.
      return new ListitemTrailRecordDailyDetailPlaceBinding((ConstraintLayout) rootView,
          tvPlaceName, tvTime, vBulletPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
