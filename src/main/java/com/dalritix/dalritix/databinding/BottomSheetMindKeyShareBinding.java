/*
 * Declares the typed view fields of the mind-key share bottom sheet and the static factories that
 * produce its binding. The inflate overloads go through ViewDataBinding.inflateInternal and the
 * bind overloads through ViewDataBinding.bind, each with the bottom_sheet_mind_key_share layout
 * id. The overloads without a component argument use DataBindingUtil's default component. The
 * protected constructor receives four ConstraintLayouts and a FrameLayout from a concrete subclass
 * and stores them in final fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.R;

/**
 * Exposes the share-option containers and the loading frame of the share sheet as public final
 * fields.
 */
public abstract class BottomSheetMindKeyShareBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCopyLink;

  @NonNull
  public final ConstraintLayout clFacebook;

  @NonNull
  public final ConstraintLayout clKakao;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final FrameLayout flLoadingView;

  protected BottomSheetMindKeyShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clCopyLink, ConstraintLayout clFacebook, ConstraintLayout clKakao, ConstraintLayout clMore, FrameLayout flLoadingView) {
    // The field count given here tells the base class how many observables to track; the subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCopyLink = clCopyLink;
    this.clFacebook = clFacebook;
    this.clKakao = clKakao;
    this.clMore = clMore;
    this.flLoadingView = flLoadingView;
  }

  @NonNull
  public static BottomSheetMindKeyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that the deprecated four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflater adds the view to root; with false, root only shapes the
    // layout params.
    return ViewDataBinding.<BottomSheetMindKeyShareBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_share, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetMindKeyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMindKeyShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the returned root is unattached and gets no parent-derived layout
    // params.
    return ViewDataBinding.<BottomSheetMindKeyShareBinding>inflateInternal(inflater, R.layout.bottom_sheet_mind_key_share, null, false, component);
  }

  public static BottomSheetMindKeyShareBinding bind(@NonNull View view) {
    // Takes the root view of this layout and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetMindKeyShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for this layout id from the base bind method and casts it to this type.
    return (BottomSheetMindKeyShareBinding)bind(component, view, R.layout.bottom_sheet_mind_key_share);
  }
}
