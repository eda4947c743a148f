/*
 * Binds the time-stamp screen: a back image, a tab strip, a save text and a ViewPager2, all inside
 * a ConstraintLayout root. inflate creates the views from the layout and hands the root to bind.
 * bind can also be called on an existing root; it looks up the four ids in order and returns a
 * binding only if each one is found, so callers can use every field without null checks.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritix.cashhomt.R;
import com.google.android.material.tabs.TabLayout;

public final class XActivityCashHomtTimeStampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ViewPager2 vpTimeStamp;

  private XActivityCashHomtTimeStampBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tlTab, @NonNull TextView tvSave, @NonNull ViewPager2 vpTimeStamp) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tlTab = tlTab;
    this.tvSave = tvSave;
    this.vpTimeStamp = vpTimeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityCashHomtTimeStampBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityCashHomtTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent.addView follows only when attachToParent is true, which
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.x_activity_cash_homt_time_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityCashHomtTimeStampBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still set to the id just tried. For example, a missing
    // tlTab leaves id at R.id.tlTab, and vpTimeStamp is never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tlTab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.vpTimeStamp;
      ViewPager2 vpTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (vpTimeStamp == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for any other root type.
      return new XActivityCashHomtTimeStampBinding((ConstraintLayout) rootView, ivBack, tlTab, tvSave,
          vpTimeStamp);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
