/*
 * Binds FreeCashAdActivity's tab layout, fragment frame and two image buttons from its decor view.
 * Clicks on both buttons go to the single onClick(View) handler, which tells them apart by the
 * clicked view's id. unbind nulls the fields, detaches the listeners and forgets the activity.
 */
package com.dalritix.dalritix.freecash.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public class FreeCashAdActivity_ViewBinding implements Unbinder {
  private FreeCashAdActivity target;

  private View view2131296411;

  private View view2131296409;

  /**
   * Uses the window's decor view, so it must be called after setContentView, as onCreate does
   * before ButterKnife.bind.
   */
  public FreeCashAdActivity_ViewBinding(FreeCashAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeCashAdActivity_ViewBinding(final FreeCashAdActivity target, View source) {
    this.target = target;

    View view;
    target.tl_tab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tl_tab'", TabLayout.class);
    target.fl_fragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'fl_fragment'", FrameLayout.class);
    // One lookup serves both the field cast and the listener. The description names both so that a
    // missing id reports each use.
    view = Utils.findRequiredView(source, R.id.btn_mypage, "field 'btn_mypage' and method 'onClick'");
    target.btn_mypage = Utils.castView(view, R.id.btn_mypage, "field 'btn_mypage'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ic_help, "field 'btn_ic_help' and method 'onClick'");
    target.btn_ic_help = Utils.castView(view, R.id.btn_ic_help, "field 'btn_ic_help'", ImageView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeCashAdActivity target = this.target;
    // Calling unbind a second time fails here instead of acting on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_tab = null;
    target.fl_fragment = null;
    target.btn_mypage = null;
    target.btn_ic_help = null;

    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
