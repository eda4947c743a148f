/*
 * Binds the alarm screen's views, click handler and strings onto a CashInbodyAlarmActivity,
 * building on the app bar bindings of its parent class. The constructor looks up three required
 * views, routes taps on the add button to target.onClick, and reads three strings from resources.
 * unbind reverses this once, clearing the fields and listener before handing off to the parent.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyAlarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity_ViewBinding;

public class CashInbodyAlarmActivity_ViewBinding extends TextMenuAppBarActivity_ViewBinding {
  private CashInbodyAlarmActivity target;

  private View view7f090198;

  public CashInbodyAlarmActivity_ViewBinding(CashInbodyAlarmActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CashInbodyAlarmActivity_ViewBinding(final CashInbodyAlarmActivity target, View source) {
    // The parent binds its app bar views first, before this class binds its own.
    super(target, source);

    this.target = target;

    target.cl_alarm_parent = Utils.findRequiredViewAsType(source, R.id.cl_alarm_parent, "field 'cl_alarm_parent'", ConstraintLayout.class);
    target.rv_inbody_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_inbody_alarm_list, "field 'rv_inbody_alarm_list'", RecyclerView.class);
    target.cl_empty_alarm_layout = Utils.findRequiredViewAsType(source, R.id.cl_empty_alarm_layout, "field 'cl_empty_alarm_layout'", ConstraintLayout.class);
    View view;
    // Only a local handle is kept because the activity has no field for this view, and unbind
    // needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.fab_add_alarm, "method 'onClick'");
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read once, at bind time, from the context of the root view.
    target.s_cashinbody_alarm_title = res.getString(R.string.s_cashinbody_alarm_title);
    target.s_cashinbody_alarm_edit = res.getString(R.string.s_cashinbody_alarm_edit);
    target.s_cashinbody_alarm_delete = res.getString(R.string.s_cashinbody_alarm_delete);
  }

  @Override
  public void unbind() {
    CashInbodyAlarmActivity target = this.target;
    // A second unbind throws instead of failing later on the nulled handle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_alarm_parent = null;
    target.rv_inbody_alarm_list = null;
    target.cl_empty_alarm_layout = null;

    view7f090198.setOnClickListener(null);
    view7f090198 = null;

    // The parent is cleared last, after this class's own fields.
    super.unbind();
  }
}
