/*
 * Looks up the views of the activity_tos layout by ID and holds them as final fields for direct
 * access: seven check boxes, five arrow images, ten text views and two plain views under a
 * ConstraintLayout root. The inflate methods create the layout and hand its root to bind, which
 * checks each required ID in a fixed order and builds the instance only when all 24 are found. The
 * first ID that cannot be found ends the lookup and is named in a NullPointerException message.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Instances come only from bind, since the constructor is private, so each field refers to a view
 * that was found in the tree.
 */
public final class ActivityTosBinding implements ViewBinding {
  /**
   * The root passed to bind, held after the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All fields are assigned once in the constructor and never change, so a binding stays tied to
   * the one view tree it was built from.
   */
  @NonNull
  public final CheckBox cbTosAdPrivacyOptional;

  @NonNull
  public final CheckBox cbTosAge;

  @NonNull
  public final CheckBox cbTosAll;

  @NonNull
  public final CheckBox cbTosMarketing;

  @NonNull
  public final CheckBox cbTosPrivacyOptional;

  @NonNull
  public final CheckBox cbTosPrivacyRequire;

  @NonNull
  public final CheckBox cbTosTerms;

  @NonNull
  public final ImageView ivTosAdPrivacyOptionalArrow;

  @NonNull
  public final ImageView ivTosMarketingArrow;

  @NonNull
  public final ImageView ivTosPrivacyOptionalArrow;

  @NonNull
  public final ImageView ivTosPrivacyRequireArrow;

  @NonNull
  public final ImageView ivTosTermsArrow;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTosAdPrivacyOptional;

  @NonNull
  public final TextView tvTosAge;

  @NonNull
  public final TextView tvTosAll;

  @NonNull
  public final TextView tvTosMarketing;

  @NonNull
  public final TextView tvTosPrivacyOptional;

  @NonNull
  public final TextView tvTosPrivacyRequire;

  @NonNull
  public final TextView tvTosTerms;

  /**
   * Held as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View vBackAll;

  @NonNull
  public final View vBackTos;

  /**
   * Arguments arrive in the order bind found them; this parameter list and the call in bind must
   * stay aligned, since many share a type and a swap would still compile.
   */
  private ActivityTosBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbTosAdPrivacyOptional,
      @NonNull CheckBox cbTosAge, @NonNull CheckBox cbTosAll, @NonNull CheckBox cbTosMarketing,
      @NonNull CheckBox cbTosPrivacyOptional, @NonNull CheckBox cbTosPrivacyRequire,
      @NonNull CheckBox cbTosTerms, @NonNull ImageView ivTosAdPrivacyOptionalArrow,
      @NonNull ImageView ivTosMarketingArrow, @NonNull ImageView ivTosPrivacyOptionalArrow,
      @NonNull ImageView ivTosPrivacyRequireArrow, @NonNull ImageView ivTosTermsArrow,
      @NonNull TextView tvConfirm, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull TextView tvTosAdPrivacyOptional, @NonNull TextView tvTosAge,
      @NonNull TextView tvTosAll, @NonNull TextView tvTosMarketing,
      @NonNull TextView tvTosPrivacyOptional, @NonNull TextView tvTosPrivacyRequire,
      @NonNull TextView tvTosTerms, @NonNull View vBackAll, @NonNull View vBackTos) {
    this.rootView = rootView;
    this.cbTosAdPrivacyOptional = cbTosAdPrivacyOptional;
    this.cbTosAge = cbTosAge;
    this.cbTosAll = cbTosAll;
    this.cbTosMarketing = cbTosMarketing;
    this.cbTosPrivacyOptional = cbTosPrivacyOptional;
    this.cbTosPrivacyRequire = cbTosPrivacyRequire;
    this.cbTosTerms = cbTosTerms;
    this.ivTosAdPrivacyOptionalArrow = ivTosAdPrivacyOptionalArrow;
    this.ivTosMarketingArrow = ivTosMarketingArrow;
    this.ivTosPrivacyOptionalArrow = ivTosPrivacyOptionalArrow;
    this.ivTosPrivacyRequireArrow = ivTosPrivacyRequireArrow;
    this.ivTosTermsArrow = ivTosTermsArrow;
    this.tvConfirm = tvConfirm;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTosAdPrivacyOptional = tvTosAdPrivacyOptional;
    this.tvTosAge = tvTosAge;
    this.tvTosAll = tvTosAll;
    this.tvTosMarketing = tvTosMarketing;
    this.tvTosPrivacyOptional = tvTosPrivacyOptional;
    this.tvTosPrivacyRequire = tvTosPrivacyRequire;
    this.tvTosTerms = tvTosTerms;
    this.vBackAll = vBackAll;
    this.vBackTos = vBackTos;
  }

  /**
   * Returns the same root instance that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind must search from; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_tos, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTosBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID that failed.
    int id;
    // Each lookup either continues or breaks out of this labelled block to the error path;
    // reaching the return inside means every view was found.
    missingId: {
      id = R.id.cb_tos_ad_privacy_optional;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // ID.
      CheckBox cbTosAdPrivacyOptional = ViewBindings.findChildViewById(rootView, id);
      if (cbTosAdPrivacyOptional == null) {
        break missingId;
      }

      id = R.id.cb_tos_age;
      // Example: if the layout lacks cb_tos_age, the previous lookup succeeds, this one returns
      // null, and the break leaves id set to R.id.cb_tos_age, so the exception names that ID and
      // no later lookup runs.
      CheckBox cbTosAge = ViewBindings.findChildViewById(rootView, id);
      if (cbTosAge == null) {
        break missingId;
      }

      id = R.id.cb_tos_all;
      CheckBox cbTosAll = ViewBindings.findChildViewById(rootView, id);
      if (cbTosAll == null) {
        break missingId;
      }

      id = R.id.cb_tos_marketing;
      CheckBox cbTosMarketing = ViewBindings.findChildViewById(rootView, id);
      if (cbTosMarketing == null) {
        break missingId;
      }

      id = R.id.cb_tos_privacy_optional;
      CheckBox cbTosPrivacyOptional = ViewBindings.findChildViewById(rootView, id);
      if (cbTosPrivacyOptional == null) {
        break missingId;
      }

      id = R.id.cb_tos_privacy_require;
      CheckBox cbTosPrivacyRequire = ViewBindings.findChildViewById(rootView, id);
      if (cbTosPrivacyRequire == null) {
        break missingId;
      }

      id = R.id.cb_tos_terms;
      CheckBox cbTosTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTosTerms == null) {
        break missingId;
      }

      id = R.id.iv_tos_ad_privacy_optional_arrow;
      ImageView ivTosAdPrivacyOptionalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTosAdPrivacyOptionalArrow == null) {
        break missingId;
      }

      id = R.id.iv_tos_marketing_arrow;
      ImageView ivTosMarketingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTosMarketingArrow == null) {
        break missingId;
      }

      id = R.id.iv_tos_privacy_optional_arrow;
      ImageView ivTosPrivacyOptionalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTosPrivacyOptionalArrow == null) {
        break missingId;
      }

      id = R.id.iv_tos_privacy_require_arrow;
      ImageView ivTosPrivacyRequireArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTosPrivacyRequireArrow == null) {
        break missingId;
      }

      id = R.id.iv_tos_terms_arrow;
      ImageView ivTosTermsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTosTermsArrow == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tos_ad_privacy_Optional;
      TextView tvTosAdPrivacyOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvTosAdPrivacyOptional == null) {
        break missingId;
      }

      id = R.id.tv_tos_age;
      TextView tvTosAge = ViewBindings.findChildViewById(rootView, id);
      if (tvTosAge == null) {
        break missingId;
      }

      id = R.id.tv_tos_all;
      TextView tvTosAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTosAll == null) {
        break missingId;
      }

      id = R.id.tv_tos_marketing;
      TextView tvTosMarketing = ViewBindings.findChildViewById(rootView, id);
      if (tvTosMarketing == null) {
        break missingId;
      }

      id = R.id.tv_tos_privacy_optional;
      TextView tvTosPrivacyOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvTosPrivacyOptional == null) {
        break missingId;
      }

      id = R.id.tv_tos_privacy_require;
      TextView tvTosPrivacyRequire = ViewBindings.findChildViewById(rootView, id);
      if (tvTosPrivacyRequire == null) {
        break missingId;
      }

      id = R.id.tv_tos_terms;
      TextView tvTosTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTosTerms == null) {
        break missingId;
      }

      id = R.id.v_back_all;
      // The last two lookups ask only for View, so any view type carrying these IDs satisfies
      // them.
      View vBackAll = ViewBindings.findChildViewById(rootView, id);
      if (vBackAll == null) {
        break missingId;
      }

      id = R.id.v_back_tos;
      View vBackTos = ViewBindings.findChildViewById(rootView, id);
      if (vBackTos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ActivityTosBinding((ConstraintLayout) rootView, cbTosAdPrivacyOptional, cbTosAge,
          cbTosAll, cbTosMarketing, cbTosPrivacyOptional, cbTosPrivacyRequire, cbTosTerms,
          ivTosAdPrivacyOptionalArrow, ivTosMarketingArrow, ivTosPrivacyOptionalArrow,
          ivTosPrivacyRequireArrow, ivTosTermsArrow, tvConfirm, tvDescription, tvTitle,
          tvTosAdPrivacyOptional, tvTosAge, tvTosAll, tvTosMarketing, tvTosPrivacyOptional,
          tvTosPrivacyRequire, tvTosTerms, vBackAll, vBackTos);
    }
    // Gives the full resource name, e.g. "com.dalritix.dalritix:id/cb_tos_age", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message names the first missing ID in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
