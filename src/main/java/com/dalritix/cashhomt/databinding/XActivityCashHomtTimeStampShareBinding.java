/*
 * Binds the time-stamp share screen, whose ConstraintLayout root holds nine child views: back and
 * save images, a ConstraintLayout clTemplate, a photo image, a selection text and four menu texts.
 * The inflate overloads build the tree and call bind. bind finds the children by id in declared
 * order and, only if all exist, passes them to the private constructor; otherwise it throws,
 * naming the first missing id.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class XActivityCashHomtTimeStampShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhotoSave;

  /**
   * A child ConstraintLayout found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvMenuKaKaoTalk;

  @NonNull
  public final TextView tvMenuInstagram;

  @NonNull
  public final TextView tvMenuCommnuity;

  @NonNull
  public final TextView tvMenuMore;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private XActivityCashHomtTimeStampShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivPhotoSave, @NonNull ConstraintLayout clTemplate, @NonNull ImageView ivPhoto, @NonNull TextView tvSelect, @NonNull TextView tvMenuKaKaoTalk, @NonNull TextView tvMenuInstagram, @NonNull TextView tvMenuCommnuity, @NonNull TextView tvMenuMore) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPhotoSave = ivPhotoSave;
    this.clTemplate = clTemplate;
    this.ivPhoto = ivPhoto;
    this.tvSelect = tvSelect;
    this.tvMenuKaKaoTalk = tvMenuKaKaoTalk;
    this.tvMenuInstagram = tvMenuInstagram;
    this.tvMenuCommnuity = tvMenuCommnuity;
    this.tvMenuMore = tvMenuMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityCashHomtTimeStampShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityCashHomtTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case; the explicit addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.x_activity_cash_homt_time_stamp_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityCashHomtTimeStampShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order follows the constructor's parameters. For example, if tvSelect is missing, the
    // four views before it are found, id is left at R.id.tvSelect, and the four menu texts are
    // never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPhotoSave;
      ImageView ivPhotoSave = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSave == null) {
        break missingId;
      }

      id = R.id.clTemplate;
      ConstraintLayout clTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplate == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvMenuKaKaoTalk;
      TextView tvMenuKaKaoTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuKaKaoTalk == null) {
        break missingId;
      }

      id = R.id.tvMenuInstagram;
      TextView tvMenuInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuInstagram == null) {
        break missingId;
      }

      id = R.id.tvMenuCommnuity;
      TextView tvMenuCommnuity = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCommnuity == null) {
        break missingId;
      }

      id = R.id.tvMenuMore;
      TextView tvMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMore == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type.
      return new XActivityCashHomtTimeStampShareBinding((ConstraintLayout) rootView, ivBack, ivPhotoSave, clTemplate, ivPhoto, tvSelect, tvMenuKaKaoTalk, tvMenuInstagram, tvMenuCommnuity, tvMenuMore);
    }
    // Only reached after a break; id holds the failed lookup's id, whose resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
