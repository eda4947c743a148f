/*
 * Holds typed references to the two views of the fragment_hospital_event layout: an animation view
 * and a web view, under a ConstraintLayout root. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and pass the root to bind. bind looks up each child by id,
 * throws naming the first id it cannot find, and otherwise builds the binding through the private
 * constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class FragmentHospitalEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavProgressIcon;

  @NonNull
  public final CommonWebView wvHospitalEvent;

  /**
   * Private so that only bind creates instances, which means both view fields always come from
   * successful lookups.
   */
  private FragmentHospitalEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavProgressIcon, @NonNull CommonWebView wvHospitalEvent) {
    this.rootView = rootView;
    this.lavProgressIcon = lavProgressIcon;
    this.wvHospitalEvent = wvHospitalEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHospitalEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned; attaching is done
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_hospital_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalEventBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the return, and id still holds the missing view's id for
    // the error message.
    missingId: {
      id = R.id.lavProgressIcon;
      LottieAnimationView lavProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavProgressIcon == null) {
        break missingId;
      }

      id = R.id.wv_hospital_event;
      CommonWebView wvHospitalEvent = ViewBindings.findChildViewById(rootView, id);
      if (wvHospitalEvent == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a layout with a different root type
      // fails here with a ClassCastException.
      return new FragmentHospitalEventBinding((ConstraintLayout) rootView, lavProgressIcon,
          wvHospitalEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
