/*
 * Wraps the inflated fragment_drawer_oldnews layout, a LinearLayout root holding a ViewPager and a
 * PagerSlidingTabStrip. inflate produces the view tree and passes it to bind, which finds the
 * pager first and the tab strip second. The binding is built only when both exist. It only holds
 * references and does not link the tab strip to the pager.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.dalritix.dalritix.R;

public final class FragmentDrawerOldnewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager newsPager;

  @NonNull
  public final PagerSlidingTabStrip newsTabs;

  private FragmentDrawerOldnewsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager newsPager, @NonNull PagerSlidingTabStrip newsTabs) {
    this.rootView = rootView;
    this.newsPager = newsPager;
    this.newsTabs = newsTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerOldnewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerOldnewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer_oldnews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerOldnewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      ViewPager newsPager = rootView.findViewById(R.id.news_pager);
      // Because the pager is checked first, a layout missing both views reports news_pager, never
      // news_tabs.
      if (newsPager == null) {
        id = R.id.news_pager;
        break missingId;
      }
      PagerSlidingTabStrip newsTabs = rootView.findViewById(R.id.news_tabs);
      if (newsTabs == null) {
        id = R.id.news_tabs;
        break missingId;
      }
      // The LinearLayout cast fails with ClassCastException if the root view passed to bind is of
      // another type.
      return new FragmentDrawerOldnewsBinding((LinearLayout) rootView, newsPager, newsTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
