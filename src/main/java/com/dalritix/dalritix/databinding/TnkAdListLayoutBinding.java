/*
 * Binds R.layout.tnk_ad_list_layout: a RelativeLayout root containing a LinearLayout and a
 * ListView. inflate creates and optionally attaches the tree, then calls bind. bind looks up
 * main_layout and then offerwall_adlist, and the first one missing aborts with a
 * NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class TnkAdListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Only the lookup happens here; nothing in this class sets an adapter or listener on the
   * ListView.
   */
  @NonNull
  public final ListView offerwallAdlist;

  private TnkAdListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull ListView offerwallAdlist) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.offerwallAdlist = offerwallAdlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TnkAdListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TnkAdListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.tnk_ad_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TnkAdListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is main_layout then offerwall_adlist; if main_layout is missing,
    // offerwall_adlist is never checked, and the exception names main_layout.
    missingId: {
      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.offerwall_adlist;
      ListView offerwallAdlist = rootView.findViewById(id);
      if (offerwallAdlist == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new TnkAdListLayoutBinding((RelativeLayout) rootView, mainLayout, offerwallAdlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
