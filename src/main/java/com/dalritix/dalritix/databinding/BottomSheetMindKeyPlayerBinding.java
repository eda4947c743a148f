/*
 * Declares the typed view fields of the mind-key player bottom sheet and the static ways to get a
 * binding for it. Each inflate and bind overload ends in ViewDataBinding's inflateInternal or bind
 * with the bottom_sheet_mind_key_player layout id. The overloads without a component argument pass
 * DataBindingUtil's default component. A concrete subclass supplies the five views through the
 * protected constructor, which stores them in final fields.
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
import com.dalritix.dalritix.R;

/**
 * Holds references to four ConstraintLayouts and one TextView of the player sheet, each set once
 * when the binding is built.
 */
public abstract class BottomSheetMindKeyPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChannelLink;

  @NonNull
  public final ConstraintLayout clReport;

  @NonNull
  public final ConstraintLayout clSaveMyList;

  @NonNull
  public final ConstraintLayout clSoundList;

  @NonNull
  public final TextView tvChannelLink;

  protected BottomSheetMindKeyPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clChannelLink, ConstraintLayout clReport, ConstraintLayout clSaveMyList, ConstraintLayout clSoundList, TextView tvChannelLink) {
    // The third argument sizes the base class's table of observed fields, and the concrete binding
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clChannelLink = clChannelLink;
    this.clReport = clReport;
    this.clSaveMyList = clSaveMyList;
    this.clSoundList = clSoundList;
    this.tvChannelLink = tvChannelLink;
  }

  @NonNull
  public static BottomSheetMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is passed to the inflater even when attachToRoot is false, so the sheet's root gets
    // layout params generated from it.
    return ViewDataBinding.<BottomSheetMindKeyPlayerBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_player, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<BottomSheetMindKeyPlayerBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_player, null, false, component);
  }

  public static BottomSheetMindKeyPlayerBinding bind(@NonNull View view) {
    // Expects the root view of this layout, not one of its children.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetMindKeyPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this layout id and casts the result to this type.
    return (BottomSheetMindKeyPlayerBinding)bind(component, view, R.layout.bottom_sheet_mind_key_player);
  }
}
