/*
 * Binds R.layout.tenor_trend_gif_item, exposing a RadiusGifImageView, a TextView and a plain View
 * that sit under a ConstraintLayout root. Inflation always ends in bind, which resolves the three
 * views in order and reports the first one missing by its resource name. The fields are final, so
 * a binding keeps the same views for its whole life.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public final class TenorTrendGifItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusGifImageView ivTrendGif;

  @NonNull
  public final TextView tvTrendTerms;

  @NonNull
  public final View vGifCover;

  private TenorTrendGifItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusGifImageView ivTrendGif, @NonNull TextView tvTrendTerms,
      @NonNull View vGifCover) {
    this.rootView = rootView;
    this.ivTrendGif = ivTrendGif;
    this.tvTrendTerms = tvTrendTerms;
    this.vGifCover = vGifCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorTrendGifItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorTrendGifItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.tenor_trend_gif_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorTrendGifItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if iv_trend_gif and tv_trend_terms are found but v_gif_cover is not, id still
    // holds v_gif_cover at the break, and that ID is the one named in the exception.
    missingId: {
      id = R.id.iv_trend_gif;
      RadiusGifImageView ivTrendGif = rootView.findViewById(id);
      if (ivTrendGif == null) {
        break missingId;
      }

      // tv_trend_terms is also the ID bound by TenorTrendTermsItemBinding; each lookup is limited
      // to this root's subtree, so each binding finds only its own view.
      id = R.id.tv_trend_terms;
      TextView tvTrendTerms = rootView.findViewById(id);
      if (tvTrendTerms == null) {
        break missingId;
      }

      id = R.id.v_gif_cover;
      View vGifCover = rootView.findViewById(id);
      if (vGifCover == null) {
        break missingId;
      }

      return new TenorTrendGifItemBinding((ConstraintLayout) rootView, ivTrendGif, tvTrendTerms,
          vGifCover);
    }
    // Reached only through a break, so id here always names a view that findViewById returned null
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
