/*
 * Binds the health point web view layout by finding a FrameLayout and a CommonWebView under a
 * ConstraintLayout root and keeping them in final fields. Both inflate overloads end in bind. bind
 * checks each view in turn and throws a NullPointerException that names the first id it cannot
 * find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class ActivityHealthPointWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHealthPoint;

  @NonNull
  public final CommonWebView wvHealthPointCommon;

  private ActivityHealthPointWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHealthPoint, @NonNull CommonWebView wvHealthPointCommon) {
    this.rootView = rootView;
    this.flHealthPoint = flHealthPoint;
    this.wvHealthPointCommon = wvHealthPointCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthPointWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthPointWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view only when asked, so bind always gets
    // the layout's own root and not the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_health_point_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthPointWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // not found.
      id = R.id.fl_health_point;
      FrameLayout flHealthPoint = ViewBindings.findChildViewById(rootView, id);
      if (flHealthPoint == null) {
        break missingId;
      }

      id = R.id.wv_health_point_common;
      CommonWebView wvHealthPointCommon = ViewBindings.findChildViewById(rootView, id);
      if (wvHealthPointCommon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ActivityHealthPointWebViewBinding((ConstraintLayout) rootView, flHealthPoint,
          wvHealthPointCommon);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
