package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract binding for R.layout.activity_mind_key_time_stamp. It exposes the date arrows, the date
 * label, the tabs and the pager, plus a view model slot.
 */
public abstract class ActivityMindKeyTimeStampBinding extends ViewDataBinding {
  /**
   * This is the binding of the included app bar layout, not a View. Reach its views through this
   * object.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clMindKeyTimeStamp;

  /**
   * The arrow and label fields are plain view references. Nothing here attaches behaviour to them.
   */
  @NonNull
  public final ImageView ivDateBack;

  @NonNull
  public final ImageView ivDateForward;

  @NonNull
  public final TabLayout tlTimeStamp;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ViewPager2 vpTimeStamp;

  /**
   * This field is written only through the subclass's setViewModel, and it may be null.
   */
  @Bindable
  protected MindKeyTimeStampViewModel mViewModel;

  protected ActivityMindKeyTimeStampBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clMindKeyTimeStamp,
      ImageView ivDateBack, ImageView ivDateForward, TabLayout tlTimeStamp, TextView tvDate,
      ViewPager2 vpTimeStamp) {
    // The local field count tells the base class how many observable objects the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clMindKeyTimeStamp = clMindKeyTimeStamp;
    this.ivDateBack = ivDateBack;
    this.ivDateForward = ivDateForward;
    this.tlTimeStamp = tlTimeStamp;
    this.tvDate = tvDate;
    this.vpTimeStamp = vpTimeStamp;
  }

  /**
   * The subclass stores the view model and schedules a rebind. A null value is accepted.
   */
  public abstract void setViewModel(@Nullable MindKeyTimeStampViewModel viewModel);

  @Nullable
  public MindKeyTimeStampViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMindKeyTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks that

   * have their own merge mechanism and is not recommended in other situations

   * as it requires searching the view hierarchy to find the parent and calling

   * ViewDataBinding's .bind() method.

   */
  @NonNull
  @Deprecated
  public static ActivityMindKeyTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. In that case root must be
    // non-null.
    return ViewDataBinding.<ActivityMindKeyTimeStampBinding>inflateInternal(inflater, R.layout.activity_mind_key_time_stamp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMindKeyTimeStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks that

   * have their own merge mechanism and is not recommended in other situations

   * as it requires searching the view hierarchy to find the parent and calling

   * ViewDataBinding's .bind() method.

   */
  @NonNull
  @Deprecated
  public static ActivityMindKeyTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so layout params are not resolved against any
    // parent.
    return ViewDataBinding.<ActivityMindKeyTimeStampBinding>inflateInternal(inflater, R.layout.activity_mind_key_time_stamp, null, false, component);
  }

  @NonNull
  public static ActivityMindKeyTimeStampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks that

   * have their own merge mechanism and is not recommended in other situations

   * as it requires searching the view hierarchy to find the parent and calling

   * ViewDataBinding's .bind() method.

   */
  @NonNull
  @Deprecated
  public static ActivityMindKeyTimeStampBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout. The cast assumes the binding found for it is of
    // this type.
    return (ActivityMindKeyTimeStampBinding)bind(component, view, R.layout.activity_mind_key_time_stamp);
  }
}
