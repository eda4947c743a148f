/*
 * Binds the activity_webview_weather layout, a ConstraintLayout root holding a MediationBannerView
 * and a WebView, to typed final fields. inflate creates the layout and passes its root to bind,
 * which looks up both children by id and throws if either is missing.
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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.MediationBannerView;

public final class ActivityWebviewWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final WebView wv;

  private ActivityWebviewWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediationBannerView mbv, @NonNull WebView wv) {
    this.rootView = rootView;
    this.mbv = mbv;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below when asked for, and a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_webview_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // mbv is looked up before wv, so if both are absent the error names mbv. Each id is stored
    // before its lookup so that a break can report it.
    missingId: {
      id = R.id.mbv;
      MediationBannerView mbv = rootView.findViewById(id);
      if (mbv == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = rootView.findViewById(id);
      if (wv == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ActivityWebviewWeatherBinding((ConstraintLayout) rootView, mbv, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
