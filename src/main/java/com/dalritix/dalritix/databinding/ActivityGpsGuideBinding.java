/*
 * Gives typed access to the views of the activity_gps_guide layout, so each child id is looked up
 * only once. Both inflate overloads end in bind: they inflate the layout, optionally add it to a
 * parent, and pass its root to bind. bind looks up all thirteen children and hands them to the
 * private constructor. Callers that already hold an inflated root call bind directly. An instance
 * keeps no mutable state, and its final fields and getRoot stay fixed for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.gps.GpsStatusView;

public final class ActivityGpsGuideBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, as ViewBinding requires; bind casts the
   * layout's root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View glGpsGuideBg;

  @NonNull
  public final GpsStatusView gpsStatusView1;

  @NonNull
  public final GpsStatusView gpsStatusView2;

  @NonNull
  public final GpsStatusView gpsStatusView3;

  @NonNull
  public final GpsStatusView gpsStatusView4;

  @NonNull
  public final LinearLayout llGpsCard1;

  @NonNull
  public final LinearLayout llGpsCard2;

  @NonNull
  public final LinearLayout llGpsCard3;

  @NonNull
  public final LinearLayout llGpsCard4;

  @NonNull
  public final TextView tvGpsDesc;

  @NonNull
  public final TextView tvGpsTitle;

  @NonNull
  public final TextView tvSettingBtn;

  @NonNull
  public final View vMiddleline;

  /**
   * Private, so bind is the only way to get an instance; bind reaches this call only after every
   * lookup succeeded, so no public field is ever null.
   */
  private ActivityGpsGuideBinding(@NonNull ConstraintLayout rootView, @NonNull View glGpsGuideBg,
      @NonNull GpsStatusView gpsStatusView1, @NonNull GpsStatusView gpsStatusView2,
      @NonNull GpsStatusView gpsStatusView3, @NonNull GpsStatusView gpsStatusView4,
      @NonNull LinearLayout llGpsCard1, @NonNull LinearLayout llGpsCard2,
      @NonNull LinearLayout llGpsCard3, @NonNull LinearLayout llGpsCard4,
      @NonNull TextView tvGpsDesc, @NonNull TextView tvGpsTitle, @NonNull TextView tvSettingBtn,
      @NonNull View vMiddleline) {
    this.rootView = rootView;
    this.glGpsGuideBg = glGpsGuideBg;
    this.gpsStatusView1 = gpsStatusView1;
    this.gpsStatusView2 = gpsStatusView2;
    this.gpsStatusView3 = gpsStatusView3;
    this.gpsStatusView4 = gpsStatusView4;
    this.llGpsCard1 = llGpsCard1;
    this.llGpsCard2 = llGpsCard2;
    this.llGpsCard3 = llGpsCard3;
    this.llGpsCard4 = llGpsCard4;
    this.tvGpsDesc = tvGpsDesc;
    this.tvGpsTitle = tvGpsTitle;
    this.tvSettingBtn = tvSettingBtn;
    this.vMiddleline = vMiddleline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without parent layout params. The
    // caller must attach it, for example by passing getRoot() to an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attach true it would return the parent instead
    // of the layout root, and bind needs the root itself. A given parent still supplies layout
    // params, and the view is added by hand below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_gps_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw with id holding the first child not found. If llGpsCard2 and tvGpsDesc were both
    // absent, only llGpsCard2 would be named, because it is checked first.
    missingId: {
      id = R.id.glGpsGuideBg;
      View glGpsGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (glGpsGuideBg == null) {
        break missingId;
      }

      id = R.id.gpsStatusView1;
      GpsStatusView gpsStatusView1 = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusView1 == null) {
        break missingId;
      }

      id = R.id.gpsStatusView2;
      GpsStatusView gpsStatusView2 = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusView2 == null) {
        break missingId;
      }

      id = R.id.gpsStatusView3;
      GpsStatusView gpsStatusView3 = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusView3 == null) {
        break missingId;
      }

      id = R.id.gpsStatusView4;
      GpsStatusView gpsStatusView4 = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusView4 == null) {
        break missingId;
      }

      id = R.id.llGpsCard1;
      LinearLayout llGpsCard1 = ViewBindings.findChildViewById(rootView, id);
      if (llGpsCard1 == null) {
        break missingId;
      }

      id = R.id.llGpsCard2;
      LinearLayout llGpsCard2 = ViewBindings.findChildViewById(rootView, id);
      if (llGpsCard2 == null) {
        break missingId;
      }

      id = R.id.llGpsCard3;
      LinearLayout llGpsCard3 = ViewBindings.findChildViewById(rootView, id);
      if (llGpsCard3 == null) {
        break missingId;
      }

      id = R.id.llGpsCard4;
      LinearLayout llGpsCard4 = ViewBindings.findChildViewById(rootView, id);
      if (llGpsCard4 == null) {
        break missingId;
      }

      id = R.id.tvGpsDesc;
      TextView tvGpsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsDesc == null) {
        break missingId;
      }

      id = R.id.tvGpsTitle;
      TextView tvGpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingBtn;
      TextView tvSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingBtn == null) {
        break missingId;
      }

      id = R.id.vMiddleline;
      View vMiddleline = ViewBindings.findChildViewById(rootView, id);
      if (vMiddleline == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityGpsGuideBinding((ConstraintLayout) rootView, glGpsGuideBg, gpsStatusView1,
          gpsStatusView2, gpsStatusView3, gpsStatusView4, llGpsCard1, llGpsCard2, llGpsCard3,
          llGpsCard4, tvGpsDesc, tvGpsTitle, tvSettingBtn, vMiddleline);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
