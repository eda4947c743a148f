/*
 * Butter Knife binding that finds ten child views of CustomDustGradeBar by id and stores them in
 * its fields. The views are the four coloured backgrounds, the gauge, the indicator text, the bar
 * container and three standard labels. findRequiredView fails if an id is absent from the source
 * view, and findRequiredViewAsType also casts to the given class. unbind nulls every field and
 * forgets the target, so a second unbind throws.
 */
package com.dalritix.dalritix;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomDustGradeBar_ViewBinding implements Unbinder {
  private CustomDustGradeBar target;

  public CustomDustGradeBar_ViewBinding(CustomDustGradeBar target) {
    // Uses the custom view itself as the root to search for its children.
    this(target, target);
  }

  public CustomDustGradeBar_ViewBinding(CustomDustGradeBar target, View source) {
    this.target = target;

    target.v_blue_back = Utils.findRequiredView(source, R.id.v_blue_back, "field 'v_blue_back'");
    target.v_green_back = Utils.findRequiredView(source, R.id.v_green_back, "field 'v_green_back'");
    target.v_orange_back = Utils.findRequiredView(source, R.id.v_orange_back, "field 'v_orange_back'");
    target.v_red_back = Utils.findRequiredView(source, R.id.v_red_back, "field 'v_red_back'");
    target.v_gauge = Utils.findRequiredView(source, R.id.v_gauge, "field 'v_gauge'");
    target.tv_fine_dust_indicator = Utils.findRequiredViewAsType(source, R.id.tv_fine_dust_indicator, "field 'tv_fine_dust_indicator'", TextView.class);
    target.cl_bar_parent = Utils.findRequiredViewAsType(source, R.id.cl_bar_parent, "field 'cl_bar_parent'", ConstraintLayout.class);
    target.tv_first_standard = Utils.findRequiredViewAsType(source, R.id.tv_first_standard, "field 'tv_first_standard'", TextView.class);
    target.tv_second_standard = Utils.findRequiredViewAsType(source, R.id.tv_second_standard, "field 'tv_second_standard'", TextView.class);
    target.tv_third_standard = Utils.findRequiredViewAsType(source, R.id.tv_third_standard, "field 'tv_third_standard'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDustGradeBar target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target first, so the guard above trips on any later call.
    this.target = null;

    target.v_blue_back = null;
    target.v_green_back = null;
    target.v_orange_back = null;
    target.v_red_back = null;
    target.v_gauge = null;
    target.tv_fine_dust_indicator = null;
    target.cl_bar_parent = null;
    target.tv_first_standard = null;
    target.tv_second_standard = null;
    target.tv_third_standard = null;
  }
}
