/*
 * Binds the single TextView in R.layout.tenor_trend_terms_item under a ConstraintLayout root.
 * inflate builds and optionally attaches the tree, then calls bind. bind throws a
 * NullPointerException naming tv_trend_terms if that view is absent.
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

public final class TenorTrendTermsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTrendTerms;

  private TenorTrendTermsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTrendTerms) {
    this.rootView = rootView;
    this.tvTrendTerms = tvTrendTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenorTrendTermsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, and the caller must add its root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenorTrendTermsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenor_trend_terms_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenorTrendTermsItemBinding bind(@NonNull View rootView) {
    // With only one required view, the check is written inline instead of in a labeled block, but
    // the failure is the same: a NullPointerException naming the missing resource.
    int id = R.id.tv_trend_terms;
    TextView tvTrendTerms = rootView.findViewById(id);
    if (tvTrendTerms == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a ConstraintLayout root; if the tree has a different root type, this
    // throws ClassCastException even though the TextView was found.
    return new TenorTrendTermsItemBinding((ConstraintLayout) rootView, tvTrendTerms);
  }
}
