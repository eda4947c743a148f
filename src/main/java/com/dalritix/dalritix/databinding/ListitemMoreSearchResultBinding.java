/*
 * Binding base type for listitem_more_search_result. It exposes seven views found by id: a
 * ConstraintLayout, an ImageView and five TextViews. The constructor only stores what the
 * implementing subclass finds in the inflated tree. The static inflate and bind overloads pass
 * DataBindingUtil's default component on to the deprecated component-taking forms and cast the
 * result to this type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.R;

public abstract class ListitemMoreSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivItemImg;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvHeaderResultCount;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * Parameter order must match the subclass's slot indices 1 to 7, because the subclass passes its
   * casts in that order. Callers then use these fields directly instead of calling findViewById.
   */
  protected ListitemMoreSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clParent, ImageView ivItemImg, TextView tvBrandName, TextView tvHeaderResultCount, TextView tvHeaderTitle, TextView tvItemName, TextView tvItemPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.ivItemImg = ivItemImg;
    this.tvBrandName = tvBrandName;
    this.tvHeaderResultCount = tvHeaderResultCount;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
  }

  @NonNull
  public static ListitemMoreSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers of the non-deprecated form never
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMoreSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the result layout by id and returns its binding; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<ListitemMoreSearchResultBinding>inflateInternal(inflater, R.layout.listitem_more_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMoreSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form returns a detached view because it passes no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMoreSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach set to false returns the root detached, and its layout params are
    // not resolved against a parent.
    return ViewDataBinding.<ListitemMoreSearchResultBinding>inflateInternal(inflater, R.layout.listitem_more_search_result, null, false, component);
  }

  public static ListitemMoreSearchResultBinding bind(@NonNull View view) {
    // The default component is used here, as in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMoreSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for the view; the result is cast to
    // this type.
    return (ListitemMoreSearchResultBinding)bind(component, view, R.layout.listitem_more_search_result);
  }
}
