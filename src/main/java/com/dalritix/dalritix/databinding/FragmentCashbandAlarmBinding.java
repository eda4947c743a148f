/*
 * View binding for fragment_cashband_alarm. inflate builds the layout detached, adds it to the
 * parent if asked, and then bind looks up the add button, progress bar, list and center text. bind
 * checks these views in a fixed order and throws on the first one missing, naming its resource, so
 * a returned binding holds all four views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.melnykov.fab.FloatingActionButton;

public final class FragmentCashbandAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddAlarm;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvAlarm;

  @NonNull
  public final TextView tvCenterDesc;

  private FragmentCashbandAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddAlarm, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvAlarm, @NonNull TextView tvCenterDesc) {
    this.rootView = rootView;
    this.fabAddAlarm = fabAddAlarm;
    this.progress = progress;
    this.rvAlarm = rvAlarm;
    this.tvCenterDesc = tvCenterDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashbandAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashbandAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand still lets a non-null parent supply layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cashband_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashbandAlarmBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before checking, so after a break, id holds the first view not
    // found. For example, if progress is absent, id is R.id.progress and the last two views are
    // never looked up.
    missingId: {
      id = R.id.fab_add_alarm;
      FloatingActionButton fabAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (fabAddAlarm == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_alarm;
      RecyclerView rvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_center_desc;
      TextView tvCenterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDesc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentCashbandAlarmBinding((RelativeLayout) rootView, fabAddAlarm, progress,
          rvAlarm, tvCenterDesc);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
