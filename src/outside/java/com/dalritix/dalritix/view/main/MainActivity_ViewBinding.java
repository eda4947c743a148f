/*
 * Binds MainActivity's title, tab layout, view pager, ad banner and clickable icons and areas, and
 * forwards all seven clickable views to its single onClick. Three of the clickables are also
 * stored as activity fields. The other four are kept only in this class's private View fields,
 * which exist so unbind can remove every listener. The single-argument constructor searches the
 * window's decor view, so the activity's layout must already be set when it runs. unbind works
 * once and then throws IllegalStateException.
 */
package com.dalritix.dalritix.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.FixViewPager;
import com.google.android.material.tabs.TabLayout;
import com.kakao.adfit.ads.ba.BannerAdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296986;

  private View view2131297291;

  private View view2131297515;

  private View view2131297505;

  private View view2131297507;

  private View view2131297509;

  private View view2131297465;

  /**
   * Convenience form for activities: it delegates with the decor view as the root under which
   * every id is searched.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is an ImageView; a view of another type fails at once
    // with the quoted field description.
    view = Utils.findRequiredView(source, R.id.iv_lockscreen_on_msg, "field 'iv_lockscreen_on_msg' and method 'onClick'");
    target.iv_lockscreen_on_msg = Utils.castView(view, R.id.iv_lockscreen_on_msg, "field 'iv_lockscreen_on_msg'", ImageView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    target.tl_main = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tl_main'", TabLayout.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", FixViewPager.class);
    // No cast is needed here because the activity stores v_click_home as a plain View.
    view = Utils.findRequiredView(source, R.id.v_click_home, "field 'v_click_home' and method 'onClick'");
    target.v_click_home = view;
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed lookups bind views that get no listener; these views appear only in the field-clearing
    // part of unbind.
    target.bav_adfit = Utils.findRequiredViewAsType(source, R.id.bav_adfit, "field 'bav_adfit'", BannerAdView.class);
    view = Utils.findRequiredView(source, R.id.iv_lockscreen_alarm, "field 'iv_lockscreen_alarm' and method 'onClick'");
    target.iv_lockscreen_alarm = Utils.castView(view, R.id.iv_lockscreen_alarm, "field 'iv_lockscreen_alarm'", ImageView.class);
    view2131297465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity has no field for the shop, coupon, setting or iv_lockscreen_on views. Each one
    // is reached only through its listener and through the private reference kept here.
    view = Utils.findRequiredView(source, R.id.v_click_shop, "method 'onClick'");
    view2131297515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_click_coupon, "method 'onClick'");
    view2131297505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_click_setting, "method 'onClick'");
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lockscreen_on, "method 'onClick'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lockscreen_on_msg = null;
    target.tv_main_title = null;
    target.tl_main = null;
    target.vp_main = null;
    target.v_click_home = null;
    target.bav_adfit = null;
    target.iv_lockscreen_alarm = null;

    // Listeners are cleared before the references are dropped, so the views stop forwarding clicks
    // to an activity whose fields are already null.
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131297515.setOnClickListener(null);
    view2131297515 = null;
    view2131297505.setOnClickListener(null);
    view2131297505 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
  }
}
