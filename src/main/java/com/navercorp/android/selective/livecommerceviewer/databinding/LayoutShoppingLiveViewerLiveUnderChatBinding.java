/*
 * Binds the layout shown under the chat, exposing its root ConstraintLayout, a Space and two
 * AppCompatTextView children. inflate produces the root and hands it to bind, which checks the
 * three ids in order (space, notice banner, reply chat). bind either builds the instance through
 * the private constructor or throws a NullPointerException naming the first missing id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerLiveUnderChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space spaceLayoutUnderChat;

  /**
   * tvNoticeBanner and tvReplyChat share a type; bind matches them to R.id.tv_notice_banner and
   * R.id.tv_reply_chat and passes them positionally in that order, so swapping the arguments would
   * compile and cross the references.
   */
  @NonNull
  public final AppCompatTextView tvNoticeBanner;

  @NonNull
  public final AppCompatTextView tvReplyChat;

  private LayoutShoppingLiveViewerLiveUnderChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space spaceLayoutUnderChat, @NonNull AppCompatTextView tvNoticeBanner,
      @NonNull AppCompatTextView tvReplyChat) {
    this.rootView = rootView;
    this.spaceLayoutUnderChat = spaceLayoutUnderChat;
    this.tvNoticeBanner = tvNoticeBanner;
    this.tvReplyChat = tvReplyChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUnderChatBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUnderChatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so the call returns
    // this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_live_under_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveUnderChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.space_layout_under_chat;
      Space spaceLayoutUnderChat = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayoutUnderChat == null) {
        break missingId;
      }

      // Example: with the space found but no tv_notice_banner, id is R.id.tv_notice_banner at the
      // break, and the message names it even if tv_reply_chat is missing too.
      id = R.id.tv_notice_banner;
      AppCompatTextView tvNoticeBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeBanner == null) {
        break missingId;
      }

      id = R.id.tv_reply_chat;
      AppCompatTextView tvReplyChat = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyChat == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerLiveUnderChatBinding((ConstraintLayout) rootView,
          spaceLayoutUnderChat, tvNoticeBanner, tvReplyChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
