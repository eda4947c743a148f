/*
 * Wraps the activity_terms layout, whose root is a RelativeLayout. It holds three
 * AppCompatCheckBoxes, a LinearLayout, three TextViews and two WebViews. inflate builds the tree
 * and calls bind, which looks up the nine views by id in a fixed order and hands them to a private
 * constructor. If a lookup returns null, bind throws a NullPointerException naming the first
 * missing id; otherwise it casts the root and returns the binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityTermsBinding implements ViewBinding {
  /**
   * The root as RelativeLayout, cast by bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public field, final and non-null: bind builds a binding only after this view's
   * lookup succeeded.
   */
  @NonNull
  public final AppCompatCheckBox cbAgree1;

  @NonNull
  public final AppCompatCheckBox cbAgree2;

  @NonNull
  public final AppCompatCheckBox cbAllAgree;

  @NonNull
  public final LinearLayout liBottomBtns;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvOpenAllTxt1;

  @NonNull
  public final TextView tvOpenAllTxt2;

  /**
   * Bound as WebView, the same view the layout inflated; nothing here loads content into it.
   */
  @NonNull
  public final WebView twvTos1;

  @NonNull
  public final WebView twvTos2;

  /**
   * Private, with bind as its only caller, so no binding exists with a missing view.
   */
  private ActivityTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAgree1, @NonNull AppCompatCheckBox cbAgree2,
      @NonNull AppCompatCheckBox cbAllAgree, @NonNull LinearLayout liBottomBtns,
      @NonNull TextView tvNextBtn, @NonNull TextView tvOpenAllTxt1,
      @NonNull TextView tvOpenAllTxt2, @NonNull WebView twvTos1, @NonNull WebView twvTos2) {
    this.rootView = rootView;
    this.cbAgree1 = cbAgree1;
    this.cbAgree2 = cbAgree2;
    this.cbAllAgree = cbAllAgree;
    this.liBottomBtns = liBottomBtns;
    this.tvNextBtn = tvNextBtn;
    this.tvOpenAllTxt1 = tvOpenAllTxt1;
    this.tvOpenAllTxt2 = tvOpenAllTxt2;
    this.twvTos1 = twvTos1;
    this.twvTos2 = twvTos2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied and the root stays
   * detached.
   */
  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which is
    // the view bind must search.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    // Needs a non-null parent when true; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself. If an id occurs twice, the first match found is
   * bound.
   */
  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Order matters for the error: if cb_agree_1 and twv_tos_2 are both missing, the break
      // happens here and only cb_agree_1 is named.
      id = R.id.cb_agree_1;
      AppCompatCheckBox cbAgree1 = rootView.findViewById(id);
      if (cbAgree1 == null) {
        break missingId;
      }

      id = R.id.cb_agree_2;
      AppCompatCheckBox cbAgree2 = rootView.findViewById(id);
      if (cbAgree2 == null) {
        break missingId;
      }

      id = R.id.cb_all_agree;
      AppCompatCheckBox cbAllAgree = rootView.findViewById(id);
      if (cbAllAgree == null) {
        break missingId;
      }

      id = R.id.li_bottom_btns;
      LinearLayout liBottomBtns = rootView.findViewById(id);
      if (liBottomBtns == null) {
        break missingId;
      }

      id = R.id.tv_next_btn;
      TextView tvNextBtn = rootView.findViewById(id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tv_open_all_txt_1;
      TextView tvOpenAllTxt1 = rootView.findViewById(id);
      if (tvOpenAllTxt1 == null) {
        break missingId;
      }

      id = R.id.tv_open_all_txt_2;
      TextView tvOpenAllTxt2 = rootView.findViewById(id);
      if (tvOpenAllTxt2 == null) {
        break missingId;
      }

      id = R.id.twv_tos_1;
      WebView twvTos1 = rootView.findViewById(id);
      if (twvTos1 == null) {
        break missingId;
      }

      id = R.id.twv_tos_2;
      WebView twvTos2 = rootView.findViewById(id);
      if (twvTos2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityTermsBinding((RelativeLayout) rootView, cbAgree1, cbAgree2, cbAllAgree,
          liBottomBtns, tvNextBtn, tvOpenAllTxt1, tvOpenAllTxt2, twvTos1, twvTos2);
    }
    // id is the value from the lookup that failed, turned into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
