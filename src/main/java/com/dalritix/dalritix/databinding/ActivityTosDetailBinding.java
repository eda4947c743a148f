/*
 * Wraps the activity_tos_detail layout, whose only looked-up view is the WebView wv_terms under a
 * ConstraintLayout root; bind checks for it and throws a NullPointerException naming the ID when
 * it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityTosDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wvTerms;

  private ActivityTosDetailBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wvTerms) {
    this.rootView = rootView;
    this.wvTerms = wvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind searches from the layout's own root; attaching, if asked,
    // happens on the next line, and fails with a null parent.
    View root = inflater.inflate(R.layout.activity_tos_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTosDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wv_terms;
      WebView wvTerms = ViewBindings.findChildViewById(rootView, id);
      if (wvTerms == null) {
        // The break skips the constructor and leaves id holding R.id.wv_terms for the message
        // below.
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTosDetailBinding((ConstraintLayout) rootView, wvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
