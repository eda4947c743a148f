/*
 * Binds CoinBoxSubAdDialog's ad image to its field and to onClickAdImage. It also wires the close
 * button to onClick(View) without storing that button in a field. Both buttons are kept here so
 * unbind can detach their debounced listeners.
 */
package com.dalritix.dalritix.dialog.coinbox.subAd;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CoinBoxSubAdDialog_ViewBinding implements Unbinder {
  private CoinBoxSubAdDialog target;

  private View view2131296819;

  private View view2131296818;

  /**
   * Searches the dialog window's decor view, so the dialog's content must already be set.
   */
  public CoinBoxSubAdDialog_ViewBinding(CoinBoxSubAdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoinBoxSubAdDialog_ViewBinding(final CoinBoxSubAdDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad_image, "field 'iv_ad_image' and method 'onClickAdImage'");
    target.iv_ad_image = Utils.castView(view, R.id.iv_ad_image, "field 'iv_ad_image'", ImageView.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdImage();
      }
    });
    // The close button has no field on the dialog, so this binding's reference is the only way
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_ad_close_btn, "method 'onClick'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoinBoxSubAdDialog target = this.target;
    // Rejects a repeated unbind before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad_image = null;

    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
  }
}
