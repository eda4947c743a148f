/*
 * Binds an InbodyStampDialog's Lottie animation view and completion text. It also copies one
 * string resource into the dialog at bind time. Binding needs an explicit source view, since there
 * is no constructor that takes only the dialog. No click listeners are installed, so unbind only
 * nulls the two view fields.
 */
package com.dalritix.dalritix.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public class InbodyStampDialog_ViewBinding implements Unbinder {
  private InbodyStampDialog target;

  @UiThread
  public InbodyStampDialog_ViewBinding(InbodyStampDialog target, View source) {
    this.target = target;

    target.lv_stamp = Utils.findRequiredViewAsType(source, R.id.lv_stamp, "field 'lv_stamp'", LottieAnimationView.class);
    target.tv_complete_measure = Utils.findRequiredViewAsType(source, R.id.tv_complete_measure, "field 'tv_complete_measure'", TextView.class);
    // The string is resolved from the source view's context once, when binding happens.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.s_cashinbody_mission_day_complete = res.getString(R.string.s_cashinbody_mission_day_complete);
  }

  @Override
  @CallSuper
  public void unbind() {
    InbodyStampDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two view fields are cleared; the string field keeps the value it got at bind time.
    target.lv_stamp = null;
    target.tv_complete_measure = null;
  }
}
