/*
 * Binds the view nudge layout to a text view, a plain View and a nested ConstraintLayout, all
 * looked up under the root. The nested viewNudgeBgRoot is a separate child found by id, not the
 * root itself, so it and getRoot are different objects. A missing child ends bind with an
 * exception naming its id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerViewNudgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvNudgeText;

  /**
   * Declared as plain View, so a view of any class in the layout under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View viewNudgeBg;

  @NonNull
  public final ConstraintLayout viewNudgeBgRoot;

  private LayoutShoppingLiveViewerViewNudgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvNudgeText, @NonNull View viewNudgeBg,
      @NonNull ConstraintLayout viewNudgeBgRoot) {
    this.rootView = rootView;
    this.tvNudgeText = tvNudgeText;
    this.viewNudgeBg = viewNudgeBg;
    this.viewNudgeBgRoot = viewNudgeBgRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerViewNudgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerViewNudgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_view_nudge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerViewNudgeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run tv_nudge_text, view_nudge_bg, then view_nudge_bg_root. The first one absent
    // breaks out with id set to it.
    missingId: {
      id = R.id.tv_nudge_text;
      AppCompatTextView tvNudgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvNudgeText == null) {
        break missingId;
      }

      id = R.id.view_nudge_bg;
      View viewNudgeBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNudgeBg == null) {
        break missingId;
      }

      id = R.id.view_nudge_bg_root;
      ConstraintLayout viewNudgeBgRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewNudgeBgRoot == null) {
        break missingId;
      }

      // Reached only after all three children were found. The root is cast to ConstraintLayout.
      return new LayoutShoppingLiveViewerViewNudgeBinding((ConstraintLayout) rootView, tvNudgeText,
          viewNudgeBg, viewNudgeBgRoot);
    }
    // getResourceName converts the failed id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
