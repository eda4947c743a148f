/*
 * Connects a banner pager item to its inflated view. It stores the banner image and the parent
 * frame in the item's fields and attaches a debounced click listener to the image. That listener
 * calls the item's onClick with no arguments, so the item is not told which view was tapped.
 * unbind clears both fields, removes the listener and may run only once.
 */
package com.dalritix.dalritix.adapter.pagerView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class BannerPagerItemView_ViewBinding implements Unbinder {
  private BannerPagerItemView target;

  private View ivBannerClickView;

  @UiThread
  public BannerPagerItemView_ViewBinding(final BannerPagerItemView target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the banner image view is missing.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'iv_banner' and method 'onClick'");
    target.iv_banner = Utils.castView(view, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    // Kept so unbind can remove the listener.
    ivBannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The parent frame is bound as a field only and gets no click handling.
    target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerPagerItemView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner = null;
    target.fl_parent = null;

    ivBannerClickView.setOnClickListener(null);
    ivBannerClickView = null;
  }
}
