/*
 * Declares the view fields of the team-walk timestamp screen for data binding: the included app
 * bar binding, the root constraint layout, a tab layout, a notice text view and a view pager.
 * Concrete construction is left to a subclass and is reached through the inflate and bind
 * factories, which all pass through ViewDataBinding with this layout's resource ID. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityTeamWalkTimeStampBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clTeamWalkTimeStamp;

  @NonNull
  public final TabLayout tlTimeStamp;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final ViewPager2 vpTimeStamp;

  protected ActivityTeamWalkTimeStampBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar,
      ConstraintLayout clTeamWalkTimeStamp, TabLayout tlTimeStamp, TextView tvNotice,
      ViewPager2 vpTimeStamp) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks. The view
    // fields are final and assigned once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clTeamWalkTimeStamp = clTeamWalkTimeStamp;
    this.tlTimeStamp = tlTimeStamp;
    this.tvNotice = tvNotice;
    this.vpTimeStamp = vpTimeStamp;
  }

  @NonNull
  public static ActivityTeamWalkTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so every inflate path ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamWalkTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_team_walk_time_stamp and returns its binding, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityTeamWalkTimeStampBinding>inflateInternal(inflater, R.layout.activity_team_walk_time_stamp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamWalkTimeStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamWalkTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment are used on this path.
    return ViewDataBinding.<ActivityTeamWalkTimeStampBinding>inflateInternal(inflater, R.layout.activity_team_walk_time_stamp, null, false, component);
  }

  @NonNull
  public static ActivityTeamWalkTimeStampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamWalkTimeStampBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from activity_team_walk_time_stamp.
    return (ActivityTeamWalkTimeStampBinding)bind(component, view, R.layout.activity_team_walk_time_stamp);
  }
}
