/*
 * Binds the cash_inbody_alarm_max_count layout, a ConstraintLayout root with one TextView. The
 * root itself is also exposed as clAlarmParent. inflate always routes through bind, which either
 * returns a full binding or throws naming the missing text view.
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

public final class CashInbodyAlarmMaxCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout clAlarmParent;

  @NonNull
  public final TextView tvInbodyNoti;

  private CashInbodyAlarmMaxCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlarmParent, @NonNull TextView tvInbodyNoti) {
    this.rootView = rootView;
    this.clAlarmParent = clAlarmParent;
    this.tvInbodyNoti = tvInbodyNoti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashInbodyAlarmMaxCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashInbodyAlarmMaxCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params without attaching;
    // attaching happens only on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cash_inbody_alarm_max_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashInbodyAlarmMaxCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is used directly as clAlarmParent, with no lookup and no id recorded. A root that
      // is not a ConstraintLayout therefore fails here with ClassCastException, not with the
      // missing-view message.
      ConstraintLayout clAlarmParent = (ConstraintLayout) rootView;

      id = R.id.tv_inbody_noti;
      TextView tvInbodyNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyNoti == null) {
        break missingId;
      }

      return new CashInbodyAlarmMaxCountBinding((ConstraintLayout) rootView, clAlarmParent,
          tvInbodyNoti);
    }
    // Only reachable from the one lookup, so id here is always R.id.tv_inbody_noti.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
