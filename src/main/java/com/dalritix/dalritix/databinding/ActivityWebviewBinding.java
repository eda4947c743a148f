/*
 * Gives typed, non-null handles to the views of the activity_webview layout so callers need not
 * look each one up. inflate builds the layout and hands its root to bind, which finds all eight
 * child views by id and fails at once if any is absent. getRoot returns the RelativeLayout the
 * layout was built from. The views are looked up once and kept in final fields, so the fields keep
 * the references found at bind time.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ObservableWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final View lineTop;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView share;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final EditText url;

  /**
   * Declared as ObservableWebView, so the view with id webview must be that type or a subclass. A
   * plain WebView there would throw ClassCastException on assignment in bind.
   */
  @NonNull
  public final ObservableWebView webview;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageButton close, @NonNull View lineTop,
      @NonNull ProgressBar progress, @NonNull TextView share, @NonNull RelativeLayout top,
      @NonNull EditText url, @NonNull ObservableWebView webview) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.close = close;
    this.lineTop = lineTop;
    this.progress = progress;
    this.share = share;
    this.top = top;
    this.url = url;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build layout params. Attaching is
    // done below, which keeps the returned root the layout itself rather than parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so when a lookup returns null the break
    // leaves id holding that view's id for the message below. Lookups run in field order and stop
    // at the first gap. Example: if banner_container and close are found but line_top is not, id
    // is R.id.line_top when the block exits.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.url;
      EditText url = rootView.findViewById(id);
      if (url == null) {
        break missingId;
      }

      id = R.id.webview;
      ObservableWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityWebviewBinding((RelativeLayout) rootView, bannerContainer, close, lineTop,
          progress, share, top, url, webview);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the error can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
