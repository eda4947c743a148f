/*
 * Binds the terms activity's two web views and three agreement boxes from a root view, using the
 * window's decor view when none is given, and clears them again on unbind. Each lookup is
 * required, so a missing or wrongly typed view fails at bind time, and unbind hands on to the
 * parent binding afterwards.
 */
package com.dalritix.dalritix.view.signup;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class TOSActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private TOSActivity target;

  public TOSActivity_ViewBinding(TOSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TOSActivity_ViewBinding(TOSActivity target, View source) {
    super(target, source);
    this.target = target;

    target.twv_tos_1 = Utils.findRequiredViewAsType(source, R.id.twv_tos_1, "field 'twv_tos_1'", WebView.class);
    target.twv_tos_2 = Utils.findRequiredViewAsType(source, R.id.twv_tos_2, "field 'twv_tos_2'", WebView.class);
    target.cb_agree_1 = Utils.findRequiredViewAsType(source, R.id.cb_agree_1, "field 'cb_agree_1'", AppCompatCheckBox.class);
    target.cb_agree_2 = Utils.findRequiredViewAsType(source, R.id.cb_agree_2, "field 'cb_agree_2'", AppCompatCheckBox.class);
    target.cb_all_agree = Utils.findRequiredViewAsType(source, R.id.cb_all_agree, "field 'cb_all_agree'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    TOSActivity target = this.target;
    // target is cleared just below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twv_tos_1 = null;
    target.twv_tos_2 = null;
    target.cb_agree_1 = null;
    target.cb_agree_2 = null;
    target.cb_all_agree = null;

    super.unbind();
  }
}
