/*
 * Holds typed references to the views of the layout
 * R.layout.activity_mind_key_healing_notification_add and the view model bound to it, and gives
 * static entry points that create or attach such a binding. The inflate overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * inflate the layout through ViewDataBinding.inflateInternal. bind instead wraps a view that is
 * already inflated from that layout. A subclass supplies setViewModel and writes the protected
 * field that getViewModel reads.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationViewModel;

public abstract class ActivityMindKeyHealingNotificationAddBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout, so the app bar's own views are reached through this
   * nested binding object and not as fields of this class.
   */
  public final LayoutCommonAppbarBinding appBar;

  public final EditText etName;

  public final ScrollView svHealingNotificationAdd;

  public final TimePicker tpTimer;

  public final TextView tvDate;

  public final TextView tvFri;

  public final TextView tvHealingNotificationAdd;

  public final TextView tvMon;

  public final TextView tvName;

  public final TextView tvSat;

  public final TextView tvSun;

  public final TextView tvThu;

  public final TextView tvTue;

  public final TextView tvWed;

  /**
   * Marked Bindable and left protected so the subclass can assign it in setViewModel; until then
   * it is null.
   */
  @Bindable
  protected MindKeyHealingNotificationViewModel mViewModel;

  /**
   * Only stores the views it is given; the subclass finds them in the inflated hierarchy and
   * decides the local field count it passes up.
   */
  protected ActivityMindKeyHealingNotificationAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, EditText etName,
      ScrollView svHealingNotificationAdd, TimePicker tpTimer, TextView tvDate, TextView tvFri,
      TextView tvHealingNotificationAdd, TextView tvMon, TextView tvName, TextView tvSat,
      TextView tvSun, TextView tvThu, TextView tvTue, TextView tvWed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.etName = etName;
    this.svHealingNotificationAdd = svHealingNotificationAdd;
    this.tpTimer = tpTimer;
    this.tvDate = tvDate;
    this.tvFri = tvFri;
    this.tvHealingNotificationAdd = tvHealingNotificationAdd;
    this.tvMon = tvMon;
    this.tvName = tvName;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
  }

  public abstract void setViewModel(
      MindKeyHealingNotificationViewModel viewModel);

  public MindKeyHealingNotificationViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityMindKeyHealingNotificationAddBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyHealingNotificationAddBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // root and attachToRoot follow LayoutInflater rules: when attachToRoot is true the inflated
    // layout is added to root as a child.
    return ViewDataBinding.<ActivityMindKeyHealingNotificationAddBinding>inflateInternal(inflater, R.layout.activity_mind_key_healing_notification_add, root, attachToRoot, component);
  }

  public static ActivityMindKeyHealingNotificationAddBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyHealingNotificationAddBinding inflate(
      LayoutInflater inflater, Object component) {
    // No parent is given, so the layout is inflated detached and its root layout params are not
    // resolved against any container.
    return ViewDataBinding.<ActivityMindKeyHealingNotificationAddBinding>inflateInternal(inflater, R.layout.activity_mind_key_healing_notification_add, null, false, component);
  }

  public static ActivityMindKeyHealingNotificationAddBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyHealingNotificationAddBinding bind(View view,
      Object component) {
    // Looks up or creates the binding for view under this layout id and casts the result to this
    // type.
    return (ActivityMindKeyHealingNotificationAddBinding)bind(component, view, R.layout.activity_mind_key_healing_notification_add);
  }
}
