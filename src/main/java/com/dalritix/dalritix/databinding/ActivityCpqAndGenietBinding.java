/*
 * Wraps the layout that holds a header, a search icon with its text, a TabLayout and a ViewPager2,
 * exposing each one as a typed field. Both inflate methods create the tree from
 * R.layout.activity_cpq_and_geniet and hand it to bind, the only place that builds an instance.
 * Bind checks five ids in order and throws on the first one it cannot find, so every field of a
 * returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCpqAndGenietBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final TabLayout tlCpqCashReview;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager2 vpCpqGeniet;

  private ActivityCpqAndGenietBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivSearchIcon,
      @NonNull TabLayout tlCpqCashReview, @NonNull TextView tvSearch,
      @NonNull ViewPager2 vpCpqGeniet) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivSearchIcon = ivSearchIcon;
    this.tlCpqCashReview = tlCpqCashReview;
    this.tvSearch = tvSearch;
    this.vpCpqGeniet = vpCpqGeniet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpqAndGenietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpqAndGenietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, because inflating with attach set to true would
    // return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.activity_cpq_and_geniet, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpqAndGenietBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // Some of the layout's ids are in snake case; the fields keep the camel-case form, so
      // tl_cpq_cash_review is exposed as tlCpqCashReview.
      id = R.id.tl_cpq_cash_review;
      TabLayout tlCpqCashReview = ViewBindings.findChildViewById(rootView, id);
      if (tlCpqCashReview == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vp_cpq_geniet;
      ViewPager2 vpCpqGeniet = ViewBindings.findChildViewById(rootView, id);
      if (vpCpqGeniet == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all five lookups pass, so a root of another type
      // fails with ClassCastException.
      return new ActivityCpqAndGenietBinding((ConstraintLayout) rootView, clHeader, ivSearchIcon,
          tlCpqCashReview, tvSearch, vpCpqGeniet);
    }
    // id still holds the first id that failed, so for a tree missing both tvSearch and
    // vp_cpq_geniet the message names tvSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
