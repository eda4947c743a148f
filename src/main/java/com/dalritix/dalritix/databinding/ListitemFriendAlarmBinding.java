/*
 * Gives typed access to a friend alarm list item: an inner LinearLayout and the date and nickname
 * text views, under a LinearLayout root. The inflate overloads pass the root to bind. bind finds
 * the three views by ID in field order and throws, naming the first missing ID, if any is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemFriendAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is found by ID, so it may be the root itself or a descendant, because findViewById checks
   * the view it is called on first.
   */
  @NonNull
  public final LinearLayout llFriendAlarm;

  @NonNull
  public final TextView tvFriendAlarmDate;

  @NonNull
  public final TextView tvFriendAlarmNickname;

  private ListitemFriendAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFriendAlarm, @NonNull TextView tvFriendAlarmDate,
      @NonNull TextView tvFriendAlarmNickname) {
    this.rootView = rootView;
    this.llFriendAlarm = llFriendAlarm;
    this.tvFriendAlarmDate = tvFriendAlarmDate;
    this.tvFriendAlarmNickname = tvFriendAlarmNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFriendAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFriendAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.listitem_friend_alarm, parent, false);
    if (attachToParent) {
      // This requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFriendAlarmBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.ll_friend_alarm;
      // A view with this ID that is not a LinearLayout throws ClassCastException at this generic
      // assignment.
      LinearLayout llFriendAlarm = rootView.findViewById(id);
      if (llFriendAlarm == null) {
        break missingId;
      }

      id = R.id.tv_friend_alarm_date;
      // The date is checked before the nickname, so if both are missing only tv_friend_alarm_date
      // is reported.
      TextView tvFriendAlarmDate = rootView.findViewById(id);
      if (tvFriendAlarmDate == null) {
        break missingId;
      }

      id = R.id.tv_friend_alarm_nickname;
      TextView tvFriendAlarmNickname = rootView.findViewById(id);
      if (tvFriendAlarmNickname == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all three lookups succeed.
      return new ListitemFriendAlarmBinding((LinearLayout) rootView, llFriendAlarm,
          tvFriendAlarmDate, tvFriendAlarmNickname);
    }
    // This turns the last assigned ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
