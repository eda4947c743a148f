/*
 * Binds the GPS guide screen's layout to typed view references. inflate builds the view tree from
 * R.layout.activity_town_walk_gps_guide and hands it to bind. bind looks up each of the fifteen
 * required child views by id and then calls the private constructor, which stores them in final
 * public fields. Because a binding can only be created through bind, every field is set once and
 * is never null afterwards. A missing view makes the whole bind fail with a NullPointerException
 * that names that view's resource id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.gps.GpsStatusView;

public final class ActivityTownWalkGpsGuideBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and reached only through getRoot, which fixes
   * its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, so it refers to the same view for
   * the binding's whole life.
   */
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
  public final Group groupParkDataOrigin;

  @NonNull
  public final ImageView ivParkDataOrigin;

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
  public final TextView tvParkDataOrigin;

  @NonNull
  public final View vMiddleline;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found.
   */
  private ActivityTownWalkGpsGuideBinding(@NonNull ConstraintLayout rootView, @NonNull View glGpsGuideBg,
      @NonNull GpsStatusView gpsStatusView1, @NonNull GpsStatusView gpsStatusView2,
      @NonNull GpsStatusView gpsStatusView3, @NonNull GpsStatusView gpsStatusView4,
      @NonNull Group groupParkDataOrigin, @NonNull ImageView ivParkDataOrigin,
      @NonNull LinearLayout llGpsCard1, @NonNull LinearLayout llGpsCard2,
      @NonNull LinearLayout llGpsCard3, @NonNull LinearLayout llGpsCard4,
      @NonNull TextView tvGpsDesc, @NonNull TextView tvGpsTitle, @NonNull TextView tvParkDataOrigin,
      @NonNull View vMiddleline) {
    this.rootView = rootView;
    this.glGpsGuideBg = glGpsGuideBg;
    this.gpsStatusView1 = gpsStatusView1;
    this.gpsStatusView2 = gpsStatusView2;
    this.gpsStatusView3 = gpsStatusView3;
    this.gpsStatusView4 = gpsStatusView4;
    this.groupParkDataOrigin = groupParkDataOrigin;
    this.ivParkDataOrigin = ivParkDataOrigin;
    this.llGpsCard1 = llGpsCard1;
    this.llGpsCard2 = llGpsCard2;
    this.llGpsCard3 = llGpsCard3;
    this.llGpsCard4 = llGpsCard4;
    this.tvGpsDesc = tvGpsDesc;
    this.tvGpsTitle = tvGpsTitle;
    this.tvParkDataOrigin = tvParkDataOrigin;
    this.vMiddleline = vMiddleline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityTownWalkGpsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. Otherwise LayoutInflater
   * would return the parent rather than the layout's own top view, which bind needs as its root.
   * The parent is still passed so the root gets layout params suited to it. When attachToParent is
   * true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityTownWalkGpsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_town_walk_gps_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be the layout's ConstraintLayout; any other view type fails the cast at the end
   * with a ClassCastException, even if every child is found.
   */
  @NonNull
  public static ActivityTownWalkGpsGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is set
    // before every lookup, so after a break it still holds the id of the first missing view, and
    // the lookups after it are skipped.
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

      id = R.id.groupParkDataOrigin;
      Group groupParkDataOrigin = ViewBindings.findChildViewById(rootView, id);
      if (groupParkDataOrigin == null) {
        break missingId;
      }

      id = R.id.ivParkDataOrigin;
      ImageView ivParkDataOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivParkDataOrigin == null) {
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

      id = R.id.tvParkDataOrigin;
      TextView tvParkDataOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvParkDataOrigin == null) {
        break missingId;
      }

      id = R.id.vMiddleline;
      View vMiddleline = ViewBindings.findChildViewById(rootView, id);
      if (vMiddleline == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new ActivityTownWalkGpsGuideBinding((ConstraintLayout) rootView, glGpsGuideBg,
          gpsStatusView1, gpsStatusView2, gpsStatusView3, gpsStatusView4, groupParkDataOrigin,
          ivParkDataOrigin, llGpsCard1, llGpsCard2, llGpsCard3, llGpsCard4, tvGpsDesc, tvGpsTitle,
          tvParkDataOrigin, vMiddleline);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
