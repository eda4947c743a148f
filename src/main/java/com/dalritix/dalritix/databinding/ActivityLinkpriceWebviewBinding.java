/*
 * Binds the five required children of the activity_linkprice_webview layout, among them a WebView
 * and a ProgressBar, under a ConstraintLayout root. Either inflate overload builds the tree and
 * calls bind, and bind can also wrap an existing tree. Lookups run in a fixed order, and the first
 * missing id aborts the bind with an exception naming it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityLinkpriceWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llLinkpricePoint;

  @NonNull
  public final ProgressBar progress;

  /**
   * Declared and looked up as ImageView, so the view with this id must be an ImageView.
   */
  @NonNull
  public final ImageView tvLinkpriceExitBtn;

  @NonNull
  public final TextView tvLinkpricePoint;

  /**
   * Obtained only by lookup; this binding does not configure the WebView.
   */
  @NonNull
  public final WebView wvLinkprice;

  private ActivityLinkpriceWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLinkpricePoint, @NonNull ProgressBar progress,
      @NonNull ImageView tvLinkpriceExitBtn, @NonNull TextView tvLinkpricePoint,
      @NonNull WebView wvLinkprice) {
    this.rootView = rootView;
    this.llLinkpricePoint = llLinkpricePoint;
    this.progress = progress;
    this.tvLinkpriceExitBtn = tvLinkpriceExitBtn;
    this.tvLinkpricePoint = tvLinkpricePoint;
    this.wvLinkprice = wvLinkprice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkpriceWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkpriceWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_linkprice_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkpriceWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // First lookup. If ll_linkprice_point is absent, nothing else is searched and the message
      // names it.
      id = R.id.ll_linkprice_point;
      LinearLayout llLinkpricePoint = rootView.findViewById(id);
      if (llLinkpricePoint == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_linkprice_exit_btn;
      ImageView tvLinkpriceExitBtn = rootView.findViewById(id);
      if (tvLinkpriceExitBtn == null) {
        break missingId;
      }

      id = R.id.tv_linkprice_point;
      TextView tvLinkpricePoint = rootView.findViewById(id);
      if (tvLinkpricePoint == null) {
        break missingId;
      }

      id = R.id.wv_linkprice;
      WebView wvLinkprice = rootView.findViewById(id);
      if (wvLinkprice == null) {
        break missingId;
      }

      // The root is cast here, after all lookups. A root that is not a ConstraintLayout therefore
      // passes every lookup and only then fails with ClassCastException.
      return new ActivityLinkpriceWebviewBinding((ConstraintLayout) rootView, llLinkpricePoint,
          progress, tvLinkpriceExitBtn, tvLinkpricePoint, wvLinkprice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
