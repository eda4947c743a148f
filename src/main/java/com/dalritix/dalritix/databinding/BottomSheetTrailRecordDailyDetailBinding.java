/*
 * Holds typed references to the nine views of the bottom_sheet_trail_record_daily_detail layout (a
 * RecyclerView, six text views and two plain views) for the data binding library. Callers get an
 * instance only through the static inflate and bind methods. Each of them picks a binding
 * component and hands the layout id to ViewDataBinding, which builds the object. Because the class
 * is abstract, the object returned is always a subclass created by that library. The shorter
 * overloads only add DataBindingUtil's default component, so every path ends in the same two
 * inherited calls.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class BottomSheetTrailRecordDailyDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPlaceList;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPlaceListTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayRewardCount;

  @NonNull
  public final TextView tvTodayRewardCountDesc;

  @NonNull
  public final View vDetailContainer;

  @NonNull
  public final View vTouchBar;

  /**
   * Protected, so only a subclass can call it. The first three arguments go unchanged to
   * ViewDataBinding. Each view is then stored once in a final field, so these references never
   * change for the life of the binding.
   */
  protected BottomSheetTrailRecordDailyDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvPlaceList, TextView tvOk, TextView tvPlaceListTitle,
      TextView tvSubtitle, TextView tvTitle, TextView tvTodayRewardCount,
      TextView tvTodayRewardCountDesc, View vDetailContainer, View vTouchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPlaceList = rvPlaceList;
    this.tvOk = tvOk;
    this.tvPlaceListTitle = tvPlaceListTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTodayRewardCount = tvTodayRewardCount;
    this.tvTodayRewardCountDesc = tvTodayRewardCountDesc;
    this.vDetailContainer = vDetailContainer;
    this.vTouchBar = vTouchBar;
  }

  /**
   * Fills in DataBindingUtil's default component and passes root and attachToRoot through as
   * given.
   */
  @NonNull
  public static BottomSheetTrailRecordDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetTrailRecordDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here ties this class to bottom_sheet_trail_record_daily_detail. Passing
    // root lets the inflater build the top view's layout params from it even when attachToRoot is
    // false.
    return ViewDataBinding.<BottomSheetTrailRecordDailyDetailBinding>inflateInternal(inflater, R.layout.bottom_sheet_trail_record_daily_detail, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetTrailRecordDailyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached overload below, so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetTrailRecordDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root takes no layout params from any container and
    // stays unattached until the caller adds it somewhere.
    return ViewDataBinding.<BottomSheetTrailRecordDailyDetailBinding>inflateInternal(inflater, R.layout.bottom_sheet_trail_record_daily_detail, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static BottomSheetTrailRecordDailyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetTrailRecordDailyDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind receives this layout's id so the library can match the view to its
    // binding class. The cast narrows the ViewDataBinding it returns to this type.
    return (BottomSheetTrailRecordDailyDetailBinding)bind(component, view, R.layout.bottom_sheet_trail_record_daily_detail);
  }
}
