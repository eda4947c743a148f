/*
 * Holds direct references to the views of the crew's recent record screen: a swipe-to-refresh
 * list, a floating arrow-up button, left and right arrow images around a date text, a plan link
 * text, and a set of "not found" views under a constraint Group. inflate builds the tree and
 * passes it to bind. bind looks up all eleven children in declaration order and throws on the
 * first one absent, so an instance always has every reference non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityRunningCrewRecentRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabArrowUp;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references, so it
   * can show or hide the "not found" views together.
   */
  @NonNull
  public final Group gpRecentRecordNotFound;

  @NonNull
  public final ImageView ivRecentRecordNotFound;

  @NonNull
  public final ImageView ivRecordLeft;

  @NonNull
  public final ImageView ivRecordRight;

  @NonNull
  public final RecyclerView rvRecentRecord;

  /**
   * Refresh gestures and the refreshing indicator go through this layout; the recent record list
   * is bound separately as rvRecentRecord.
   */
  @NonNull
  public final SwipeRefreshLayout srlRecentRecord;

  @NonNull
  public final TextView tvRecentRecordNotFound;

  @NonNull
  public final TextView tvRecordDate;

  @NonNull
  public final TextView tvViewMyPlan;

  @NonNull
  public final View vRecentRecordNotFound;

  /**
   * Private so that instances only come from bind, after each reference has been checked.
   */
  private ActivityRunningCrewRecentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabArrowUp, @NonNull Group gpRecentRecordNotFound,
      @NonNull ImageView ivRecentRecordNotFound, @NonNull ImageView ivRecordLeft,
      @NonNull ImageView ivRecordRight, @NonNull RecyclerView rvRecentRecord,
      @NonNull SwipeRefreshLayout srlRecentRecord, @NonNull TextView tvRecentRecordNotFound,
      @NonNull TextView tvRecordDate, @NonNull TextView tvViewMyPlan,
      @NonNull View vRecentRecordNotFound) {
    this.rootView = rootView;
    this.fabArrowUp = fabArrowUp;
    this.gpRecentRecordNotFound = gpRecentRecordNotFound;
    this.ivRecentRecordNotFound = ivRecentRecordNotFound;
    this.ivRecordLeft = ivRecordLeft;
    this.ivRecordRight = ivRecordRight;
    this.rvRecentRecord = rvRecentRecord;
    this.srlRecentRecord = srlRecentRecord;
    this.tvRecentRecordNotFound = tvRecentRecordNotFound;
    this.tvRecordDate = tvRecordDate;
    this.tvViewMyPlan = tvViewMyPlan;
    this.vRecentRecordNotFound = vRecentRecordNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunningCrewRecentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningCrewRecentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout root itself; attachToParent true requires a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_running_crew_recent_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunningCrewRecentRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was searched last.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one is
      // reported; if both tvRecordDate and tvViewMyPlan are absent, the message names
      // tvRecordDate.
      id = R.id.fabArrowUp;
      FloatingActionButton fabArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (fabArrowUp == null) {
        break missingId;
      }

      id = R.id.gpRecentRecordNotFound;
      // A Group is itself a view with an id in the layout, so it is found and checked like any
      // other child.
      Group gpRecentRecordNotFound = ViewBindings.findChildViewById(rootView, id);
      if (gpRecentRecordNotFound == null) {
        break missingId;
      }

      id = R.id.ivRecentRecordNotFound;
      ImageView ivRecentRecordNotFound = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentRecordNotFound == null) {
        break missingId;
      }

      id = R.id.ivRecordLeft;
      ImageView ivRecordLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordLeft == null) {
        break missingId;
      }

      id = R.id.ivRecordRight;
      ImageView ivRecordRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordRight == null) {
        break missingId;
      }

      id = R.id.rvRecentRecord;
      RecyclerView rvRecentRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentRecord == null) {
        break missingId;
      }

      id = R.id.srlRecentRecord;
      SwipeRefreshLayout srlRecentRecord = ViewBindings.findChildViewById(rootView, id);
      if (srlRecentRecord == null) {
        break missingId;
      }

      id = R.id.tvRecentRecordNotFound;
      TextView tvRecentRecordNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecordNotFound == null) {
        break missingId;
      }

      id = R.id.tvRecordDate;
      TextView tvRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDate == null) {
        break missingId;
      }

      id = R.id.tvViewMyPlan;
      TextView tvViewMyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMyPlan == null) {
        break missingId;
      }

      id = R.id.vRecentRecordNotFound;
      // Typed as a plain View, so any widget with this id satisfies the lookup.
      View vRecentRecordNotFound = ViewBindings.findChildViewById(rootView, id);
      if (vRecentRecordNotFound == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout, otherwise ClassCastException is thrown here.
      return new ActivityRunningCrewRecentRecordBinding((ConstraintLayout) rootView, fabArrowUp,
          gpRecentRecordNotFound, ivRecentRecordNotFound, ivRecordLeft, ivRecordRight,
          rvRecentRecord, srlRecentRecord, tvRecentRecordNotFound, tvRecordDate, tvViewMyPlan,
          vRecentRecordNotFound);
    }
    // Resolving the resource name gives a readable id in the message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
