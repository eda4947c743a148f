/*
 * Binds the share-dialog layout to typed fields: a RelativeLayout root holding a close frame, four
 * ShareImageView share targets and two text views. Callers either inflate the layout through one
 * of the inflate overloads or pass an already inflated root to bind. Both routes end in bind,
 * which looks up every child by id and builds an instance only when all seven are present. The
 * fields are final and set once, so each binding is a fixed set of references into one view tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

/**
 * Holds one reference per required child, and none can be null on a returned instance because bind
 * throws before construction if any lookup fails.
 */
public final class DialogCommonShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCloseBtn;

  @NonNull
  public final ShareImageView ivBand;

  @NonNull
  public final ShareImageView ivEtc;

  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private DialogCommonShareBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCloseBtn, @NonNull ShareImageView ivBand,
      @NonNull ShareImageView ivEtc, @NonNull ShareImageView ivFacebook,
      @NonNull ShareImageView ivKakao, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCloseBtn = flCloseBtn;
    this.ivBand = ivBand;
    this.ivEtc = ivEtc;
    this.ivFacebook = ivFacebook;
    this.ivKakao = ivKakao;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attach is always off
    // here. Attaching is done by hand below so the returned view is the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_common_share, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below. A successful run never
    // falls through, because the block ends in a return.
    missingId: {
      id = R.id.fl_close_btn;
      // findChildViewById searches only the root's descendants and returns null when no view has
      // the id.
      FrameLayout flCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (flCloseBtn == null) {
        break missingId;
      }

      id = R.id.ivBand;
      ShareImageView ivBand = ViewBindings.findChildViewById(rootView, id);
      if (ivBand == null) {
        break missingId;
      }

      id = R.id.ivEtc;
      ShareImageView ivEtc = ViewBindings.findChildViewById(rootView, id);
      if (ivEtc == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ShareImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivKakao;
      ShareImageView ivKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivKakao == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new DialogCommonShareBinding((RelativeLayout) rootView, flCloseBtn, ivBand, ivEtc,
          ivFacebook, ivKakao, tvMsg, tvTitle);
    }
    // Turns the id of the first missing view, in lookup order, into its package-qualified resource
    // name. For example, a missing close frame is reported by its fl_close_btn name rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
