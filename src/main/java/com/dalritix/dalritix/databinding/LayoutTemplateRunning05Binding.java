/*
 * Gives typed access to the views of the layout_template_running_05 resource, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up eight child views by ID in a fixed order and throws if any of them is
 * absent. A caller that already holds an inflated view can call bind directly.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutTemplateRunning05Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which passes nothing here until each view has been
   * found.
   */
  private LayoutTemplateRunning05Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivLogo, @NonNull ImageView ivTempMap,
      @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.ivTempMap = ivTempMap;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateRunning05Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateRunning05Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are built for that parent
    // type; attaching happens separately below, so a true attachToParent with a null parent fails
    // on addView.
    View root = inflater.inflate(R.layout.layout_template_running_05, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateRunning05Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor. For example, if
    // gBottom is found but gEnd is not, id still holds R.id.gEnd at the break, so the message
    // names gEnd.
    missingId: {
      id = R.id.gBottom;
      Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline gStart = ViewBindings.findChildViewById(rootView, id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.gTop;
      Guideline gTop = ViewBindings.findChildViewById(rootView, id);
      if (gTop == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTempMap;
      ImageView ivTempMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTempMap == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutTemplateRunning05Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivLogo, ivTempMap, tvDate, tvTime);
    }
    // Runs only after a lookup has failed, and turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
