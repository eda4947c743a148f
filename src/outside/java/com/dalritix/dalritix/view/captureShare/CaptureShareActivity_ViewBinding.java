/*
 * Connects the capture-share screen's title, image, error and toast views to the activity's fields
 * and routes clicks on five buttons to the activity's handler methods. Each clickable view is also
 * kept in a field so unbind can detach its listener as well as null the activity's view fields.
 * Binding happens once in the constructor, and unbind may be called once afterward.
 */
package com.dalritix.dalritix.view.captureShare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CaptureShareActivity_ViewBinding implements Unbinder {
  private CaptureShareActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener; the four fields below do the same
   * for the other buttons.
   */
  private View view2131296622;

  private View view2131296613;

  private View view2131296623;

  private View view2131296625;

  private View view2131296620;

  public CaptureShareActivity_ViewBinding(CaptureShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public CaptureShareActivity_ViewBinding(final CaptureShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is of another type,
    // so a layout mismatch shows up here rather than as a later null.
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
    target.iv_share_image = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'iv_share_image'", ImageView.class);
    target.iv_error_img = Utils.findRequiredViewAsType(source, R.id.iv_error_img, "field 'iv_error_img'", ImageView.class);
    target.tv_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tv_error_msg'", TextView.class);
    target.tv_custom_toast = Utils.findRequiredViewAsType(source, R.id.tv_custom_toast, "field 'tv_custom_toast'", TextView.class);
    // One local is reused for each button lookup; the description string names the handler to
    // report if the view is missing.
    view = Utils.findRequiredView(source, R.id.cl_kakao_btn, "method 'onClickKakaoButton'");
    view2131296622 = view;
    // The debouncing listener ignores extra clicks that arrive before the first one has finished
    // being handled, so one quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKakaoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_band_btn, "method 'onClickBandButton'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBandButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_facebook_btn, "method 'onClickFacebookButton'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFacebookButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_more_btn, "method 'onClickMoreButton'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_close_btn, "method 'onClickCloseButton'");
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share_title = null;
    target.iv_share_image = null;
    target.iv_error_img = null;
    target.tv_error_msg = null;
    target.tv_custom_toast = null;

    // Listeners are removed because they capture the activity, and leaving them would keep it
    // reachable from these views.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
