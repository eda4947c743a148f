/*
 * Gives typed access to a RelativeLayout root that holds a progress bar and a web view. The
 * inflate overloads create the view tree, and bind looks up both children by id. bind returns a
 * binding only when both children are found; otherwise it throws with the resource name of the
 * missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * A view Binding object can inflate XML layout resources and provide access to {@link View}s
 * with IDs, without reflection.
 */
public final class ActivityGameMainWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView wv;

  private ActivityGameMainWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progress, @NonNull WebView wv) {
    this.rootView = rootView;
    this.progress = progress;
    this.wv = wv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameMainWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameMainWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root as the inflated
    // view rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_game_main_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameMainWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds that view's id, so the
    // message names the first missing one: R.id.wv, for example, when only the progress bar
    // exists.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      return new ActivityGameMainWebviewBinding((RelativeLayout) rootView, progress, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
