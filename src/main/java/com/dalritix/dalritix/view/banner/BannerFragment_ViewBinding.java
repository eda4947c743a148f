/*
 * Looks up the pager and indicator views by ID in an inflated layout, assigns them to a
 * BannerFragment's fields, and clears those fields on unbind.
 */
package com.dalritix.dalritix.view.banner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.LoopingBannerIndicator;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.AutoScrollViewPager;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  public BannerFragment_ViewBinding(BannerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the layout or the view has another
    // type.
    target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", AutoScrollViewPager.class);
    target.ci_banner_indicator = Utils.findRequiredViewAsType(source, R.id.ci_banner_indicator, "field 'ci_banner_indicator'", LoopingBannerIndicator.class);
  }

  @Override
  public void unbind() {
    BannerFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_banner = null;
    target.ci_banner_indicator = null;
  }
}
