package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for layout_live_viewer_product_detail_group_option. Every field refers to a view inside
 * the root ConstraintLayout and is fixed after bind.
 */
public final class LayoutLiveViewerProductDetailGroupOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupOptionList;

  @NonNull
  public final Group groupRequiredValue;

  @NonNull
  public final AppCompatImageView ivDivider;

  @NonNull
  public final ImageView ivOptionOpenStatus;

  @NonNull
  public final AppCompatImageView ivOptionStarMark;

  @NonNull
  public final View viewBottomDivider;

  @NonNull
  public final RecyclerView rvOptionList;

  @NonNull
  public final Space spaceRequiredValue;

  @NonNull
  public final TextView tvRequiredTitle;

  @NonNull
  public final TextView tvRequiredValue;

  /**
   * Parameter order differs from field declaration order, with viewBottomDivider last. Callers
   * must follow this signature, not the field list.
   */
  private LayoutLiveViewerProductDetailGroupOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupOptionList, @NonNull Group groupRequiredValue,
      @NonNull AppCompatImageView ivDivider, @NonNull ImageView ivOptionOpenStatus,
      @NonNull AppCompatImageView ivOptionStarMark, @NonNull RecyclerView rvOptionList,
      @NonNull Space spaceRequiredValue, @NonNull TextView tvRequiredTitle,
      @NonNull TextView tvRequiredValue, @NonNull View viewBottomDivider) {
    this.rootView = rootView;
    this.groupOptionList = groupOptionList;
    this.groupRequiredValue = groupRequiredValue;
    this.ivDivider = ivDivider;
    this.ivOptionOpenStatus = ivOptionOpenStatus;
    this.ivOptionStarMark = ivOptionStarMark;
    this.viewBottomDivider = viewBottomDivider;
    this.rvOptionList = rvOptionList;
    this.spaceRequiredValue = spaceRequiredValue;
    this.tvRequiredTitle = tvRequiredTitle;
    this.tvRequiredValue = tvRequiredValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerProductDetailGroupOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false lets parent supply layout params without adding the view.
   * The manual addView attaches it only when asked, and a null parent with attachToParent true
   * throws there.
   */
  @NonNull
  public static LayoutLiveViewerProductDetailGroupOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_product_detail_group_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerProductDetailGroupOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order, and id is updated before each one. A break leaves id at the
    // first absent view, and none after it is searched.
    missingId: {
      id = R.id.group_option_list;
      // The found view is cast to the declared type, so the layout's view with this ID must be a
      // Group or a subclass, or a ClassCastException follows.
      Group groupOptionList = ViewBindings.findChildViewById(rootView, id);
      if (groupOptionList == null) {
        break missingId;
      }

      id = R.id.group_required_value;
      Group groupRequiredValue = ViewBindings.findChildViewById(rootView, id);
      if (groupRequiredValue == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      AppCompatImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.iv_option_open_status;
      ImageView ivOptionOpenStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionOpenStatus == null) {
        break missingId;
      }

      id = R.id.iv_option_star_mark;
      AppCompatImageView ivOptionStarMark = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionStarMark == null) {
        break missingId;
      }

      id = R.id.rv_option_list;
      RecyclerView rvOptionList = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionList == null) {
        break missingId;
      }

      id = R.id.space_required_value;
      Space spaceRequiredValue = ViewBindings.findChildViewById(rootView, id);
      if (spaceRequiredValue == null) {
        break missingId;
      }

      id = R.id.tv_required_title;
      TextView tvRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredTitle == null) {
        break missingId;
      }

      id = R.id.tv_required_value;
      TextView tvRequiredValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredValue == null) {
        break missingId;
      }

      // Typed as a plain View, so a view of any class with this ID satisfies the lookup.
      id = R.id.view_bottom_divider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new LayoutLiveViewerProductDetailGroupOptionBinding((ConstraintLayout) rootView,
          groupOptionList, groupRequiredValue, ivDivider, ivOptionOpenStatus, ivOptionStarMark,
          rvOptionList, spaceRequiredValue, tvRequiredTitle, tvRequiredValue, viewBottomDivider);
    }
    // Only reached by a break. Converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
