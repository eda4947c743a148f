package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

/**
 * Holds the views of activity_dalritix_common_webview. bind needs a LinearLayout root with a CommonWebView
 * child whose id is wvCommon.
 */
public final class ActivityDalritixCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonWebView wvCommon;

  private ActivityDalritixCommonWebviewBinding(@NonNull LinearLayout rootView, @NonNull CommonWebView wvCommon) {
    this.rootView = rootView;
    this.wvCommon = wvCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDalritixCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDalritixCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is the layout itself and not the parent that an
    // attaching inflate returns.
    View root = inflater.inflate(R.layout.activity_dalritix_common_webview, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDalritixCommonWebviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.wvCommon;
      CommonWebView wvCommon = ViewBindings.findChildViewById(rootView, id);
      if (wvCommon == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException.
      return new ActivityDalritixCommonWebviewBinding((LinearLayout) rootView, wvCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
