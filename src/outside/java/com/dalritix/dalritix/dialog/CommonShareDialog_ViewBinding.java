/*
 * Uses Butter Knife to fill a CommonShareDialog's view fields and to route clicks on its five
 * frame buttons to the dialog's onClick. Construction finds each view, stores it on the target
 * and, for the buttons, keeps a private reference and installs a listener. unbind reverses this
 * exactly once: it nulls the target's fields, then uses the private references to detach every
 * listener.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CommonShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CommonShareDialog target;

  /**
   * These five private fields keep the clickable views so unbind can remove their listeners after
   * the target's own fields have been cleared.
   */
  private View view2131296713;

  private View view2131296688;

  private View view2131296706;

  private View view2131296705;

  private View view2131296695;

  @UiThread
  public CommonShareDialog_ViewBinding(CommonShareDialog target) {
    // Binds against the dialog window's decor view, so the dialog must already have a window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonShareDialog_ViewBinding(final CommonShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view has the wrong type; the quoted text is only used
    // to describe the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // The view is found once and then cast, so the same instance serves both the typed field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.fl_kakao_btn, "field 'fl_kakao_btn' and method 'onClick'");
    target.fl_kakao_btn = Utils.castView(view, R.id.fl_kakao_btn, "field 'fl_kakao_btn'", FrameLayout.class);
    view2131296713 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one onClick handler serves all five buttons.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_band_btn, "field 'fl_band_btn' and method 'onClick'");
    target.fl_band_btn = Utils.castView(view, R.id.fl_band_btn, "field 'fl_band_btn'", FrameLayout.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_face_btn, "field 'fl_face_btn' and method 'onClick'");
    target.fl_face_btn = Utils.castView(view, R.id.fl_face_btn, "field 'fl_face_btn'", FrameLayout.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_etc_btn, "field 'fl_etc_btn' and method 'onClick'");
    target.fl_etc_btn = Utils.castView(view, R.id.fl_etc_btn, "field 'fl_etc_btn'", FrameLayout.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_close_btn, "field 'fl_close_btn' and method 'onClick'");
    target.fl_close_btn = Utils.castView(view, R.id.fl_close_btn, "field 'fl_close_btn'", FrameLayout.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonShareDialog target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_msg = null;
    target.fl_kakao_btn = null;
    target.fl_band_btn = null;
    target.fl_face_btn = null;
    target.fl_etc_btn = null;
    target.fl_close_btn = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which
    // captures target.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
