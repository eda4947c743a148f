/*
 * Binds the dialog_health_care_body_record layout: a top banner, three text views and a
 * RecyclerView. The inflate overloads create the views and delegate to bind, which resolves each
 * child by ID in a fixed order. bind builds the holder only when all five are present, and
 * otherwise throws with the name of the first one that is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogHealthCareBodyRecordBinding implements ViewBinding {
  /**
   * The inflated root. It is returned by getRoot but is not itself looked up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvNoonBodyDateDetail;

  /**
   * Only the RecyclerView itself is bound here. Its adapter and layout manager must be set by
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvNoonBody;

  @NonNull
  public final TextView tvNoonBody;

  private DialogHealthCareBodyRecordBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTopBanner, @NonNull TextView tvParticipants, @NonNull TextView tvNoonBodyDateDetail, @NonNull RecyclerView rvNoonBody, @NonNull TextView tvNoonBody) {
    this.rootView = rootView;
    this.clTopBanner = clTopBanner;
    this.tvParticipants = tvParticipants;
    this.tvNoonBodyDateDetail = tvNoonBodyDateDetail;
    this.rvNoonBody = rvNoonBody;
    this.tvNoonBody = tvNoonBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthCareBodyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are created for the root from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthCareBodyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for LayoutParams. The separate addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_health_care_body_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthCareBodyRecordBinding bind(@NonNull View rootView) {
    int id;
    // The ID is recorded before each search so that the break carries it out. For example, if
    // rvNoonBody is missing, three lookups succeed, id is left as R.id.rvNoonBody, and tvNoonBody
    // is never searched.
    missingId: {
      id = R.id.clTopBanner;
      ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (clTopBanner == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvNoonBodyDateDetail;
      TextView tvNoonBodyDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonBodyDateDetail == null) {
        break missingId;
      }

      id = R.id.rvNoonBody;
      RecyclerView rvNoonBody = ViewBindings.findChildViewById(rootView, id);
      if (rvNoonBody == null) {
        break missingId;
      }

      id = R.id.tvNoonBody;
      TextView tvNoonBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonBody == null) {
        break missingId;
      }

      // The root is cast after all children resolve. A root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new DialogHealthCareBodyRecordBinding((LinearLayout) rootView, clTopBanner, tvParticipants, tvNoonBodyDateDetail, rvNoonBody, tvNoonBody);
    }
    // getResourceName maps the integer ID to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
