/*
 * Gives typed access to the views of the activity_friend_alarm layout: an app bar held as a
 * LayoutAppbarNoneMenuBinding, a LinearLayout, a ProgressBar and a RecyclerView. Both inflate
 * overloads end in bind. bind looks each view up under the root by id and throws a
 * NullPointerException naming the first id it cannot find. The constructor is private, so every
 * instance comes from bind and holds only views that were found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityFriendAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAppbarNoneMenuBinding lAppbar;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvFriendAlarm;

  private ActivityFriendAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAppbarNoneMenuBinding lAppbar, @NonNull LinearLayout llEmpty,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvFriendAlarm) {
    this.rootView = rootView;
    this.lAppbar = lAppbar;
    this.llEmpty = llEmpty;
    this.progress = progress;
    this.rvFriendAlarm = rvFriendAlarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the new root and
    // not the parent; a non-null parent still gives the root its layout params, and the root is
    // added by hand below.
    View root = inflater.inflate(R.layout.activity_friend_alarm, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendAlarmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A missing l_appbar skips the whole if block instead of breaking, but either way control
    // leaves the labelled block with id still set to the view that was not found.
    missingId: {
      id = R.id.l_appbar;
      View lAppbar = rootView.findViewById(id);
      if (lAppbar != null) {
        LayoutAppbarNoneMenuBinding binding_lAppbar = LayoutAppbarNoneMenuBinding.bind(lAppbar);
        id = R.id.ll_empty;
        LinearLayout llEmpty = rootView.findViewById(id);
        if (llEmpty == null) {
          break missingId;
        }

        id = R.id.progress;
        ProgressBar progress = rootView.findViewById(id);
        if (progress == null) {
          break missingId;
        }

        id = R.id.rv_friend_alarm;
        RecyclerView rvFriendAlarm = rootView.findViewById(id);
        if (rvFriendAlarm == null) {
          break missingId;
        }

        // The cast requires the layout's root to be a ConstraintLayout; binding any other view
        // type throws a ClassCastException.
        return new ActivityFriendAlarmBinding((ConstraintLayout) rootView, binding_lAppbar,
            llEmpty, progress, rvFriendAlarm);
      }
    }
    // Reached only after a failed lookup; getResourceName turns the int id into a name of the form
    // package:id/entry, so a missing ll_empty ends the message with id/ll_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
