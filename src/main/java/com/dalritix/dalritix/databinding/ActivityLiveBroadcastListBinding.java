/*
 * Binds the live-broadcast list layout, a LinearLayout root with three required children: a
 * RelativeLayout, a TabLayout and a ViewPager2. Both inflate methods funnel into bind. bind checks
 * the children in a fixed order and either builds the binding or throws naming the first missing
 * id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityLiveBroadcastListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a RelativeLayout, not a list view; bind fails with a ClassCastException if the view with
   * this id is of another type.
   */
  @NonNull
  public final RelativeLayout rvLiveBroadcastTab;

  /**
   * The tabs and the pager are only exposed here; nothing in this binding links the tabs to the
   * pager's pages.
   */
  @NonNull
  public final TabLayout tlLiveBroadcast;

  @NonNull
  public final ViewPager2 vpLiveBroadcast;

  private ActivityLiveBroadcastListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rvLiveBroadcastTab, @NonNull TabLayout tlLiveBroadcast,
      @NonNull ViewPager2 vpLiveBroadcast) {
    this.rootView = rootView;
    this.rvLiveBroadcastTab = rvLiveBroadcastTab;
    this.tlLiveBroadcast = tlLiveBroadcast;
    this.vpLiveBroadcast = vpLiveBroadcast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBroadcastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBroadcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, and adds it by hand only when
    // asked; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_live_broadcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBroadcastListBinding bind(@NonNull View rootView) {
    int id;
    // Order decides what is reported. If both tl_live_broadcast and vp_live_broadcast are absent,
    // only tl_live_broadcast appears in the message, because the block exits at the first null.
    missingId: {
      id = R.id.rv_live_broadcast_tab;
      RelativeLayout rvLiveBroadcastTab = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveBroadcastTab == null) {
        break missingId;
      }

      id = R.id.tl_live_broadcast;
      TabLayout tlLiveBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tlLiveBroadcast == null) {
        break missingId;
      }

      id = R.id.vp_live_broadcast;
      ViewPager2 vpLiveBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (vpLiveBroadcast == null) {
        break missingId;
      }

      return new ActivityLiveBroadcastListBinding((LinearLayout) rootView, rvLiveBroadcastTab,
          tlLiveBroadcast, vpLiveBroadcast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
