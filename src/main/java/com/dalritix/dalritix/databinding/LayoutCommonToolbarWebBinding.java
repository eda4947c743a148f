/*
 * Wraps a layout whose ConstraintLayout root doubles as clCommonWeb and holds a CircleCountView, a
 * Group, an ImageView, a TextView and a WebView. inflate builds the tree and defers to bind. bind
 * checks the five children in field order and either returns a binding holding all of them or
 * throws, naming the first absent id. rootView and clCommonWeb refer to the same view object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.brilalio.view.CircleCountView;

public final class LayoutCommonToolbarWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonWeb;

  @NonNull
  public final CircleCountView cvProgress;

  @NonNull
  public final Group gpTimerTooltip;

  @NonNull
  public final ImageView ivTimerTooltipTail;

  @NonNull
  public final TextView tvTimerTooltip;

  @NonNull
  public final WebView wbCommon;

  private LayoutCommonToolbarWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonWeb, @NonNull CircleCountView cvProgress,
      @NonNull Group gpTimerTooltip, @NonNull ImageView ivTimerTooltipTail,
      @NonNull TextView tvTimerTooltip, @NonNull WebView wbCommon) {
    this.rootView = rootView;
    this.clCommonWeb = clCommonWeb;
    this.cvProgress = cvProgress;
    this.gpTimerTooltip = gpTimerTooltip;
    this.ivTimerTooltipTail = ivTimerTooltipTail;
    this.tvTimerTooltip = tvTimerTooltip;
    this.wbCommon = wbCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonToolbarWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonToolbarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView below does that, and only when asked.
    View root = inflater.inflate(R.layout.layout_common_toolbar_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonToolbarWebBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // clCommonWeb is the root itself, so it needs no lookup and cannot be absent. A root that is
      // not a ConstraintLayout throws a ClassCastException here, before any id is checked.
      ConstraintLayout clCommonWeb = (ConstraintLayout) rootView;
      // The lookup order (cvProgress, gpTimerTooltip, ivTimerTooltipTail, tvTimerTooltip,
      // wb_common) decides which id is reported when more than one is absent.
      id = R.id.cvProgress;
      CircleCountView cvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.gpTimerTooltip;
      Group gpTimerTooltip = ViewBindings.findChildViewById(rootView, id);
      if (gpTimerTooltip == null) {
        break missingId;
      }

      id = R.id.ivTimerTooltipTail;
      ImageView ivTimerTooltipTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerTooltipTail == null) {
        break missingId;
      }

      id = R.id.tvTimerTooltip;
      TextView tvTimerTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTooltip == null) {
        break missingId;
      }

      id = R.id.wb_common;
      WebView wbCommon = ViewBindings.findChildViewById(rootView, id);
      if (wbCommon == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clCommonWeb.
      return new LayoutCommonToolbarWebBinding((ConstraintLayout) rootView, clCommonWeb,
          cvProgress, gpTimerTooltip, ivTimerTooltipTail, tvTimerTooltip, wbCommon);
    }
    // Any of the five ids can end up here, and getResourceName reports it by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
