/*
 * Binds a smaller running template of eight views: four guidelines, a logo and a map image, and
 * two text views, one of which holds time and distance together. inflate creates the layout and
 * passes its root to bind. bind finds all eight ids before it constructs anything. The first
 * absent id stops the lookup and is reported by name in a NullPointerException.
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

/**
 * A view binding for the {@code layout_template_running_04.xml} layout file.
 */
public final class LayoutTemplateRunning04Binding implements ViewBinding {
  /**
   * Returned unchanged by getRoot, cast from the view given to bind.
   */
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

  /**
   * These four view fields are filled by bind after each lookup succeeds, so they are never null
   * once the binding exists.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTempMap;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTimeAndDistance;

  /**
   * Private; only bind creates instances, after its null checks.
   */
  private LayoutTemplateRunning04Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull Guideline gTop, @NonNull ImageView ivLogo, @NonNull ImageView ivTempMap,
      @NonNull TextView tvDate, @NonNull TextView tvTimeAndDistance) {
    this.rootView = rootView;
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLogo = ivLogo;
    this.ivTempMap = ivTempMap;
    this.tvDate = tvDate;
    this.tvTimeAndDistance = tvTimeAndDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static LayoutTemplateRunning04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is left out of the inflate call so that the returned view is the template root;
   * when it is requested, addView attaches it afterwards.
   */
  @NonNull
  public static LayoutTemplateRunning04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_template_running_04, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in the order written and stops at the first one that is not found.
   */
  @NonNull
  public static LayoutTemplateRunning04Binding bind(@NonNull View rootView) {
    // Remembers the id under search so that the throw names it.
    int id;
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

      id = R.id.tvTimeAndDistance;
      TextView tvTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndDistance == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new LayoutTemplateRunning04Binding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
          gTop, ivLogo, ivTempMap, tvDate, tvTimeAndDistance);
    }
    // Maps the failed id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
