/*
 * Gives typed access to the views of layout_template_play_time_left_bottom and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each factory
 * ends in ViewDataBinding.inflateInternal or bind with this layout's resource id, and the concrete
 * subclass fills the public fields through the protected constructor. The class declares no
 * binding variables, so callers work with the views directly.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

/**
 * Holds one final reference per id'd view (four Guidelines, four ImageViews and three TextViews),
 * each non-null once the constructor has run.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutTemplatePlayTimeLeftBottomBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMeditation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Only a subclass can call this; it receives views that have already been looked up and stores
   * them as they are, and it passes _localFieldCount on to ViewDataBinding, which uses it to size
   * its tracking of observed fields.
   */
  protected LayoutTemplatePlayTimeLeftBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivCamera, ImageView ivDate, ImageView ivLogo, ImageView ivMeditation,
      TextView tvDate, TextView tvPlayTime, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCamera = ivCamera;
    this.ivDate = ivDate;
    this.ivLogo = ivLogo;
    this.ivMeditation = ivMeditation;
    this.tvDate = tvDate;
    this.tvPlayTime = tvPlayTime;
    this.tvTime = tvTime;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent(); with attachToRoot true the inflated view is
   * added to root, otherwise root only provides layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static LayoutTemplatePlayTimeLeftBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeLeftBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimeLeftBottomBinding>inflateInternal(inflater, R.layout.layout_template_play_time_left_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so layout_ attributes on the layout's root
   * view take effect only once the caller adds the view to a parent.
   */
  @NonNull
  public static LayoutTemplatePlayTimeLeftBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplatePlayTimeLeftBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplatePlayTimeLeftBottomBinding>inflateInternal(inflater, R.layout.layout_template_play_time_left_bottom, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating one, using the default component.
   */
  public static LayoutTemplatePlayTimeLeftBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from layout_template_play_time_left_bottom, because the
   * lookup is keyed by that layout id.
   */
  @Deprecated
  public static LayoutTemplatePlayTimeLeftBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutTemplatePlayTimeLeftBottomBinding)bind(component, view, R.layout.layout_template_play_time_left_bottom);
  }
}
