/*
 * Wraps the dialog_common_alert layout, giving typed access to an image, a text container, two
 * text buttons, two content texts and a plain View under a ConstraintLayout root. Either inflate
 * overload creates the tree from R.layout.dialog_common_alert and passes it to bind. bind resolves
 * the seven children in declaration order and stops at the first missing one, so a holder exists
 * only when all seven were found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCommonAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlertImage;

  @NonNull
  public final LinearLayout llAlertText;

  @NonNull
  public final TextView tvAlertButtonLeft;

  @NonNull
  public final TextView tvAlertButtonRight;

  @NonNull
  public final TextView tvAlertTextContent;

  @NonNull
  public final TextView tvAlertTextSubContent;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View vAlertButton;

  /**
   * Private, with bind as the sole caller, and bind passes only references it has already checked
   * for null.
   */
  private DialogCommonAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlertImage, @NonNull LinearLayout llAlertText,
      @NonNull TextView tvAlertButtonLeft, @NonNull TextView tvAlertButtonRight,
      @NonNull TextView tvAlertTextContent, @NonNull TextView tvAlertTextSubContent,
      @NonNull View vAlertButton) {
    this.rootView = rootView;
    this.ivAlertImage = ivAlertImage;
    this.llAlertText = llAlertText;
    this.tvAlertButtonLeft = tvAlertButtonLeft;
    this.tvAlertButtonRight = tvAlertButtonRight;
    this.tvAlertTextContent = tvAlertTextContent;
    this.tvAlertTextSubContent = tvAlertTextSubContent;
    this.vAlertButton = vAlertButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, the addView below runs on
    // parent, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_alert_image;
      ImageView ivAlertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImage == null) {
        break missingId;
      }

      id = R.id.ll_alert_text;
      LinearLayout llAlertText = ViewBindings.findChildViewById(rootView, id);
      if (llAlertText == null) {
        break missingId;
      }

      id = R.id.tv_alert_button_left;
      TextView tvAlertButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertButtonLeft == null) {
        break missingId;
      }

      id = R.id.tv_alert_button_right;
      TextView tvAlertButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertButtonRight == null) {
        break missingId;
      }

      id = R.id.tv_alert_text_content;
      TextView tvAlertTextContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTextContent == null) {
        break missingId;
      }

      id = R.id.tv_alert_text_sub_content;
      TextView tvAlertTextSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTextSubContent == null) {
        break missingId;
      }

      id = R.id.v_alert_button;
      View vAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (vAlertButton == null) {
        break missingId;
      }

      // All seven lookups have passed by this point. The cast to ConstraintLayout throws
      // ClassCastException if the layout's root has another type.
      return new DialogCommonAlertBinding((ConstraintLayout) rootView, ivAlertImage, llAlertText,
          tvAlertButtonLeft, tvAlertButtonRight, tvAlertTextContent, tvAlertTextSubContent,
          vAlertButton);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, a
    // missing tv_alert_button_right yields a message ending in id/tv_alert_button_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
