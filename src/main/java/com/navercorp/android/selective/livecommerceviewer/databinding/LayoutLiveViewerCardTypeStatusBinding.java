/*
 * Binds a status overlay for a card-style live viewer: a ConstraintLayout root containing separate
 * blind, finish, refresh and temporary sub-layouts, plus the refresh icon and the text views for
 * the finish, refresh and temporary messages. inflate creates the view tree and hands it to bind.
 * bind resolves each child by id and fails with a NullPointerException naming the first one that
 * is absent. The binding itself only stores references and changes nothing on the views.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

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

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutLiveViewerCardTypeStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ConstraintLayout blindLayout;

  @NonNull
  public final ConstraintLayout finishLayout;

  @NonNull
  public final ConstraintLayout refreshLayout;

  @NonNull
  public final ConstraintLayout temporaryLayout;

  @NonNull
  public final TextView finishMessageText;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final TextView temporaryText;

  /**
   * Private; bind is the only way in, and it passes views here only after all eight lookups have
   * returned non-null.
   */
  private LayoutLiveViewerCardTypeStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView refreshIcon, @NonNull ConstraintLayout blindLayout,
      @NonNull ConstraintLayout finishLayout, @NonNull ConstraintLayout refreshLayout,
      @NonNull ConstraintLayout temporaryLayout, @NonNull TextView finishMessageText,
      @NonNull TextView refreshText, @NonNull TextView temporaryText) {
    this.rootView = rootView;
    this.refreshIcon = refreshIcon;
    this.blindLayout = blindLayout;
    this.finishLayout = finishLayout;
    this.refreshLayout = refreshLayout;
    this.temporaryLayout = temporaryLayout;
    this.finishMessageText = finishMessageText;
    this.refreshText = refreshText;
    this.temporaryText = temporaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerCardTypeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerCardTypeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the addView below does
    // the attaching; parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_live_viewer_card_type_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerCardTypeStatusBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so the error names the first missing view.
    int id;
    // Lookups run in this order, so when several views are missing the error names the first. For
    // example, with both layout_finish and tv_refresh absent, the message reports layout_finish.
    missingId: {
      id = R.id.iv_refresh;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.layout_blind;
      ConstraintLayout blindLayout = ViewBindings.findChildViewById(rootView, id);
      if (blindLayout == null) {
        break missingId;
      }

      id = R.id.layout_finish;
      ConstraintLayout finishLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      ConstraintLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.layout_temporary;
      ConstraintLayout temporaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (temporaryLayout == null) {
        break missingId;
      }

      id = R.id.tv_finish_message;
      TextView finishMessageText = ViewBindings.findChildViewById(rootView, id);
      if (finishMessageText == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.tv_temporary;
      TextView temporaryText = ViewBindings.findChildViewById(rootView, id);
      if (temporaryText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new LayoutLiveViewerCardTypeStatusBinding((ConstraintLayout) rootView, refreshIcon,
          blindLayout, finishLayout, refreshLayout, temporaryLayout, finishMessageText, refreshText,
          temporaryText);
    }
    // Reached only via a break; resolves id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
