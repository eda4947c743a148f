/*
 * Connects a team list row holder to its inflated view by finding the checkbox and storing it in
 * the holder's cb_select_group field; unbind clears that field. No click listener is attached
 * here, as row clicks are set up by the holder itself.
 */
package com.dalritix.dalritix.adapter.team;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class MyTeamListAdapter$VIewHolder_ViewBinding implements Unbinder {
  private MyTeamListAdapter.VIewHolder target;

  @UiThread
  public MyTeamListAdapter$VIewHolder_ViewBinding(MyTeamListAdapter.VIewHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or is not an AppCompatCheckBox.
    target.cb_select_group = Utils.findRequiredViewAsType(source, R.id.cb_select_group, "field 'cb_select_group'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamListAdapter.VIewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_select_group = null;
  }
}
