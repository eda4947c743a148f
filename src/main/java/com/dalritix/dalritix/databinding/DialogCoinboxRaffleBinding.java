/*
 * Holds the views of the dialog_coinbox_raffle layout: a ConstraintLayout root, a SquareImageView,
 * two TextViews and a WebView. bind resolves siv_image, tv_negative_btn, tv_positive_btn and
 * wv_body_text in that order and either returns a fully set holder or throws for the first absent
 * id. Both inflate overloads create the tree detached and finish through bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.SquareImageView;

public final class DialogCoinboxRaffleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SquareImageView sivImage;

  public final TextView tvNegativeBtn;

  public final TextView tvPositiveBtn;

  public final WebView wvBodyText;

  private DialogCoinboxRaffleBinding(ConstraintLayout rootView, SquareImageView sivImage,
      TextView tvNegativeBtn, TextView tvPositiveBtn, WebView wvBodyText) {
    this.rootView = rootView;
    this.sivImage = sivImage;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.wvBodyText = wvBodyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxRaffleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxRaffleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so bind gets the layout root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_coinbox_raffle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxRaffleBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.siv_image;
      // The layout must declare com.dalritix.dalritix.util.view.SquareImageView for this id. A
      // plain ImageView fails the cast with ClassCastException.
      SquareImageView sivImage = (SquareImageView) rootView.findViewById(id);
      if (sivImage == null) {
        break missingId;
      }

      id = R.id.tv_negative_btn;
      TextView tvNegativeBtn = (TextView) rootView.findViewById(id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positive_btn;
      TextView tvPositiveBtn = (TextView) rootView.findViewById(id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      id = R.id.wv_body_text;
      // WebView cast: a view of another class under wv_body_text throws ClassCastException instead
      // of the missing-view error.
      WebView wvBodyText = (WebView) rootView.findViewById(id);
      if (wvBodyText == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed.
      return new DialogCoinboxRaffleBinding((ConstraintLayout) rootView, sivImage, tvNegativeBtn,
          tvPositiveBtn, wvBodyText);
    }
    // For example, with siv_image and tv_negative_btn present but tv_positive_btn absent, id holds
    // R.id.tv_positive_btn and wv_body_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
