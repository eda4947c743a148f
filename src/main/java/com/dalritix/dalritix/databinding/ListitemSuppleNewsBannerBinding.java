/*
 * Holds the views of the news banner list item and creates the binding by inflating the layout or
 * by binding an already inflated view. Those views are a default container, a banner image and
 * banner text. inflate hands its result to bind, which requires all three children. bind checks
 * them in the order clDefault, ivNewsBanner, tvBannerText and throws NullPointerException naming
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemSuppleNewsBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDefault;

  @NonNull
  public final ImageView ivNewsBanner;

  @NonNull
  public final TextView tvBannerText;

  private ListitemSuppleNewsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDefault, @NonNull ImageView ivNewsBanner,
      @NonNull TextView tvBannerText) {
    this.rootView = rootView;
    this.clDefault = clDefault;
    this.ivNewsBanner = ivNewsBanner;
    this.tvBannerText = tvBannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSuppleNewsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSuppleNewsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true the view is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_supple_news_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSuppleNewsBannerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block past the constructor, with id still naming the
    // lookup that failed.
    missingId: {
      id = R.id.clDefault;
      ConstraintLayout clDefault = ViewBindings.findChildViewById(rootView, id);
      if (clDefault == null) {
        break missingId;
      }

      id = R.id.ivNewsBanner;
      ImageView ivNewsBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsBanner == null) {
        break missingId;
      }

      id = R.id.tvBannerText;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      // Requires the layout root itself to be a ConstraintLayout.
      return new ListitemSuppleNewsBannerBinding((ConstraintLayout) rootView, clDefault,
          ivNewsBanner, tvBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
