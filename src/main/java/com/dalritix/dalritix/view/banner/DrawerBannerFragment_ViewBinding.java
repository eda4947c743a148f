/*
 * Assigns the fragment's pager and indicator fields from views found by id in the inflated layout,
 * and clears them again on unbind; findRequiredViewAsType requires each view to exist with the
 * given type.
 */
package com.dalritix.dalritix.view.banner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.LoopingBannerIndicator;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.AutoScrollViewPager;

public class DrawerBannerFragment_ViewBinding implements Unbinder {
    private DrawerBannerFragment target;

    public DrawerBannerFragment_ViewBinding(DrawerBannerFragment target, View source) {
        this.target = target;

        target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", AutoScrollViewPager.class);
        target.ci_banner_indicator = Utils.findRequiredViewAsType(source, R.id.ci_banner_indicator, "field 'ci_banner_indicator'", LoopingBannerIndicator.class);
    }

    @Override
    public void unbind() {
        DrawerBannerFragment target = this.target;
        // A second unbind throws because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_banner = null;
        target.ci_banner_indicator = null;
    }
}
