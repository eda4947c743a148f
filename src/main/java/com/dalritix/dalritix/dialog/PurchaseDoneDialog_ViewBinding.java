/*
 * Attaches PurchaseDoneDialog's annotated fields to views found under a root view and sends taps
 * on seven of them to its onClick. Display-only views are looked up and typed in one call. For
 * each clickable view, the constructor looks it up, casts it into the field, keeps the View
 * privately and attaches a debouncing listener. unbind reverses all of this, clearing every field
 * and listener, and may run only once.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class PurchaseDoneDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that are already cleared.
   */
  private PurchaseDoneDialog target;

  /**
   * Each of these private View fields holds one clickable view, only so that unbind can detach its
   * listener even after the dialog's own field is nulled.
   */
  private View view2131296873;

  private View view2131298619;

  private View view2131298247;

  private View view2131297658;

  private View view2131297603;

  private View view2131297638;

  private View view2131297628;

  public PurchaseDoneDialog_ViewBinding(PurchaseDoneDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseDoneDialog_ViewBinding(final PurchaseDoneDialog target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id; the description string names both the field and the
    // method, for the error message.
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it to the field.
    target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
    view2131296873 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text views: located and typed in one call, with no listener.
    target.tv_item_brand = Utils.findRequiredViewAsType(source, R.id.tv_item_brand, "field 'tv_item_brand'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_go, "field 'tv_share_go' and method 'onClick'");
    target.tv_share_go = Utils.castView(view, R.id.tv_share_go, "field 'tv_share_go'", TextView.class);
    view2131298619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_go, "field 'tv_coupon_go' and method 'onClick'");
    target.tv_coupon_go = Utils.castView(view, R.id.tv_coupon_go, "field 'tv_coupon_go'", TextView.class);
    view2131298247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    // These two views are the ones whose visibility the tv_share_go case of onClick swaps.
    target.li_share_layout = Utils.findRequiredViewAsType(source, R.id.li_share_layout, "field 'li_share_layout'", LinearLayout.class);
    target.tv_share_intend_layout = Utils.findRequiredViewAsType(source, R.id.tv_share_intend_layout, "field 'tv_share_intend_layout'", TextView.class);
    // The four share buttons follow the same pattern; each one routes to the same onClick, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_kakao_share, "field 'rl_kakao_share' and method 'onClick'");
    target.rl_kakao_share = Utils.castView(view, R.id.rl_kakao_share, "field 'rl_kakao_share'", RelativeLayout.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_band_share, "field 'rl_band_share' and method 'onClick'");
    target.rl_band_share = Utils.castView(view, R.id.rl_band_share, "field 'rl_band_share'", RelativeLayout.class);
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook_share, "field 'rl_facebook_share' and method 'onClick'");
    target.rl_facebook_share = Utils.castView(view, R.id.rl_facebook_share, "field 'rl_facebook_share'", RelativeLayout.class);
    view2131297638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_etc_share, "field 'rl_etc_share' and method 'onClick'");
    target.rl_etc_share = Utils.castView(view, R.id.rl_etc_share, "field 'rl_etc_share'", RelativeLayout.class);
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseDoneDialog target = this.target;
    // A second unbind throws; target is cleared before any field is reset, so later calls fail at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the dialog's references to the views.
    target.iv_close_btn = null;
    target.tv_item_brand = null;
    target.tv_item_title = null;
    target.tv_share_go = null;
    target.tv_coupon_go = null;
    target.iv_item_image = null;
    target.li_share_layout = null;
    target.tv_share_intend_layout = null;
    target.rl_kakao_share = null;
    target.rl_band_share = null;
    target.rl_facebook_share = null;
    target.rl_etc_share = null;

    // Removing each listener drops the anonymous class's hold on target, and nulling the stored
    // view ends this object's reference too.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131298619.setOnClickListener(null);
    view2131298619 = null;
    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
  }
}
