/*
 * Gives typed access to a list-item layout with a ConstraintLayout root holding twelve named
 * children: eight TextViews and four plain Views. inflate builds the tree, optionally adds it to a
 * parent, and delegates to bind. bind resolves every child in a fixed order and passes them to the
 * private constructor, and a single missing child aborts the whole binding with a
 * NullPointerException naming its id. Callers then read the public fields directly, and getRoot
 * returns the same ConstraintLayout that bind received.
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

/**
 * Instances exist only through bind, since the constructor is private. All thirteen fields are
 * final and non-null once construction succeeds.
 */
public final class ListitemInbodyGraphDetailReferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel1Num;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel1Text;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel2Num;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel2Text;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel3Num;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel3Text;

  @NonNull
  public final TextView tvInbodyGraphDetailLevel4Text;

  /**
   * The four level views are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View vInbodyGraphDetailLevel1;

  /**
   * This field is typed TextView, unlike the four level views, which are plain Views; bind looks
   * it up as a TextView too.
   */
  @NonNull
  public final TextView vInbodyGraphDetailLevel1Reference;

  @NonNull
  public final View vInbodyGraphDetailLevel2;

  @NonNull
  public final View vInbodyGraphDetailLevel3;

  @NonNull
  public final View vInbodyGraphDetailLevel4;

  /**
   * Arguments are positional and several share the TextView type, so the order here must match the
   * call in bind exactly. Swapping two TextView arguments would still compile and silently bind
   * the wrong views.
   */
  private ListitemInbodyGraphDetailReferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInbodyGraphDetailLevel1Num,
      @NonNull TextView tvInbodyGraphDetailLevel1Text,
      @NonNull TextView tvInbodyGraphDetailLevel2Num,
      @NonNull TextView tvInbodyGraphDetailLevel2Text,
      @NonNull TextView tvInbodyGraphDetailLevel3Num,
      @NonNull TextView tvInbodyGraphDetailLevel3Text,
      @NonNull TextView tvInbodyGraphDetailLevel4Text, @NonNull View vInbodyGraphDetailLevel1,
      @NonNull TextView vInbodyGraphDetailLevel1Reference, @NonNull View vInbodyGraphDetailLevel2,
      @NonNull View vInbodyGraphDetailLevel3, @NonNull View vInbodyGraphDetailLevel4) {
    this.rootView = rootView;
    this.tvInbodyGraphDetailLevel1Num = tvInbodyGraphDetailLevel1Num;
    this.tvInbodyGraphDetailLevel1Text = tvInbodyGraphDetailLevel1Text;
    this.tvInbodyGraphDetailLevel2Num = tvInbodyGraphDetailLevel2Num;
    this.tvInbodyGraphDetailLevel2Text = tvInbodyGraphDetailLevel2Text;
    this.tvInbodyGraphDetailLevel3Num = tvInbodyGraphDetailLevel3Num;
    this.tvInbodyGraphDetailLevel3Text = tvInbodyGraphDetailLevel3Text;
    this.tvInbodyGraphDetailLevel4Text = tvInbodyGraphDetailLevel4Text;
    this.vInbodyGraphDetailLevel1 = vInbodyGraphDetailLevel1;
    this.vInbodyGraphDetailLevel1Reference = vInbodyGraphDetailLevel1Reference;
    this.vInbodyGraphDetailLevel2 = vInbodyGraphDetailLevel2;
    this.vInbodyGraphDetailLevel3 = vInbodyGraphDetailLevel3;
    this.vInbodyGraphDetailLevel4 = vInbodyGraphDetailLevel4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInbodyGraphDetailReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so no layout params come from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInbodyGraphDetailReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step. When attachToParent is true it must be
    // non-null, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.listitem_inbody_graph_detail_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInbodyGraphDetailReferenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      // Lookups go through all the TextViews first and the four plain level views last. For
      // example, if tv_inbody_graph_detail_level_3_text and v_inbody_graph_detail_level_1 were
      // both missing, the message would name the level 3 text view, the sixth id checked.
      id = R.id.tv_inbody_graph_detail_level_1_num;
      TextView tvInbodyGraphDetailLevel1Num = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel1Num == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_level_1_text;
      TextView tvInbodyGraphDetailLevel1Text = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel1Text == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_level_2_num;
      TextView tvInbodyGraphDetailLevel2Num = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel2Num == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_level_2_text;
      TextView tvInbodyGraphDetailLevel2Text = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel2Text == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_level_3_num;
      TextView tvInbodyGraphDetailLevel3Num = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel3Num == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_level_3_text;
      TextView tvInbodyGraphDetailLevel3Text = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel3Text == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_level_4_text;
      TextView tvInbodyGraphDetailLevel4Text = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailLevel4Text == null) {
        break missingId;
      }

      id = R.id.v_inbody_graph_detail_level_1;
      View vInbodyGraphDetailLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (vInbodyGraphDetailLevel1 == null) {
        break missingId;
      }

      id = R.id.v_inbody_graph_detail_level_1_reference;
      TextView vInbodyGraphDetailLevel1Reference = ViewBindings.findChildViewById(rootView, id);
      if (vInbodyGraphDetailLevel1Reference == null) {
        break missingId;
      }

      id = R.id.v_inbody_graph_detail_level_2;
      View vInbodyGraphDetailLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (vInbodyGraphDetailLevel2 == null) {
        break missingId;
      }

      id = R.id.v_inbody_graph_detail_level_3;
      View vInbodyGraphDetailLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (vInbodyGraphDetailLevel3 == null) {
        break missingId;
      }

      id = R.id.v_inbody_graph_detail_level_4;
      View vInbodyGraphDetailLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (vInbodyGraphDetailLevel4 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Another root type throws
      // ClassCastException even when all twelve children are present.
      return new ListitemInbodyGraphDetailReferenceBinding((ConstraintLayout) rootView,
          tvInbodyGraphDetailLevel1Num, tvInbodyGraphDetailLevel1Text,
          tvInbodyGraphDetailLevel2Num, tvInbodyGraphDetailLevel2Text,
          tvInbodyGraphDetailLevel3Num, tvInbodyGraphDetailLevel3Text,
          tvInbodyGraphDetailLevel4Text, vInbodyGraphDetailLevel1, vInbodyGraphDetailLevel1Reference,
          vInbodyGraphDetailLevel2, vInbodyGraphDetailLevel3, vInbodyGraphDetailLevel4);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
