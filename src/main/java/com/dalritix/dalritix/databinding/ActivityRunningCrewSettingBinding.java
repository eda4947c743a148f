/*
 * Binds the activity_running_crew_setting layout, giving typed access to two title views, three
 * plain views and three included setting items. inflate builds the tree and passes its root to
 * bind, which looks each child up by id in a fixed order and throws on the first one missing. Each
 * included item is wrapped in its own LayoutRunningSettingItemBinding, built from the view found
 * under that id, so its inner views are reached through setting1, setting2 and setting3.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityRunningCrewSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutRunningSettingItemBinding setting1;

  @NonNull
  public final LayoutRunningSettingItemBinding setting2;

  @NonNull
  public final LayoutRunningSettingItemBinding setting3;

  @NonNull
  public final TextView tvNotifySettingTitle;

  @NonNull
  public final TextView tvRecommendServicesTitle;

  /**
   * Declared only as View, so bind accepts any view class under this id; the same holds for
   * vrsMonthRecord and vrsStepStats.
   */
  @NonNull
  public final View vrsCashWear;

  @NonNull
  public final View vrsMonthRecord;

  @NonNull
  public final View vrsStepStats;

  private ActivityRunningCrewSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRunningSettingItemBinding setting1,
      @NonNull LayoutRunningSettingItemBinding setting2,
      @NonNull LayoutRunningSettingItemBinding setting3,
      @NonNull TextView tvNotifySettingTitle, @NonNull TextView tvRecommendServicesTitle,
      @NonNull View vrsCashWear, @NonNull View vrsMonthRecord, @NonNull View vrsStepStats) {
    this.rootView = rootView;
    this.setting1 = setting1;
    this.setting2 = setting2;
    this.setting3 = setting3;
    this.tvNotifySettingTitle = tvNotifySettingTitle;
    this.tvRecommendServicesTitle = tvRecommendServicesTitle;
    this.vrsCashWear = vrsCashWear;
    this.vrsMonthRecord = vrsMonthRecord;
    this.vrsStepStats = vrsStepStats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunningCrewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningCrewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only if asked, so bind receives the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_running_crew_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunningCrewSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting1;
      // The view found under setting1 is handed whole to LayoutRunningSettingItemBinding.bind,
      // which builds the nested binding from it.
      View setting1 = ViewBindings.findChildViewById(rootView, id);
      if (setting1 == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id is checked,
      // so anything it throws comes out of this bind ahead of those checks.
      LayoutRunningSettingItemBinding binding_setting1 = LayoutRunningSettingItemBinding.bind(setting1);

      id = R.id.setting2;
      View setting2 = ViewBindings.findChildViewById(rootView, id);
      if (setting2 == null) {
        break missingId;
      }
      LayoutRunningSettingItemBinding binding_setting2 = LayoutRunningSettingItemBinding.bind(setting2);

      id = R.id.setting3;
      View setting3 = ViewBindings.findChildViewById(rootView, id);
      if (setting3 == null) {
        break missingId;
      }
      LayoutRunningSettingItemBinding binding_setting3 = LayoutRunningSettingItemBinding.bind(setting3);

      id = R.id.tvNotifySettingTitle;
      TextView tvNotifySettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySettingTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendServicesTitle;
      TextView tvRecommendServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendServicesTitle == null) {
        break missingId;
      }

      id = R.id.vrsCashWear;
      View vrsCashWear = ViewBindings.findChildViewById(rootView, id);
      if (vrsCashWear == null) {
        break missingId;
      }

      id = R.id.vrsMonthRecord;
      View vrsMonthRecord = ViewBindings.findChildViewById(rootView, id);
      if (vrsMonthRecord == null) {
        break missingId;
      }

      id = R.id.vrsStepStats;
      View vrsStepStats = ViewBindings.findChildViewById(rootView, id);
      if (vrsStepStats == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The constructor receives the three nested
      // bindings in place of their raw views, and rootView must be a ConstraintLayout for the
      // cast.
      return new ActivityRunningCrewSettingBinding((ConstraintLayout) rootView, binding_setting1,
          binding_setting2, binding_setting3, tvNotifySettingTitle, tvRecommendServicesTitle,
          vrsCashWear, vrsMonthRecord, vrsStepStats);
    }
    // id still holds the failed lookup; for example, a missing vrsStepStats gives a message ending
    // in id/vrsStepStats.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
