/*
 * Binds the chat layout: a ConstraintLayout holding two icons, a notice container with its text,
 * and a RecyclerView for chat items. inflate builds the tree from its resource and calls bind,
 * which resolves all five children by id in order. The binding is built only if every child
 * exists. The first missing child stops the lookups and raises a NullPointerException naming its
 * resource id.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Instances exist only through inflate or bind, so every public field is non-null.
 */
public final class LayoutShoppingLiveChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.iv_delete, and recentChatIcon from R.id.iv_recent_chat; the field names do not
   * follow the ids.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView recentChatIcon;

  @NonNull
  public final ConstraintLayout fixedNoticeLayout;

  /**
   * Bound from R.id.rcv_chat; this binding only finds the view and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * Bound from R.id.tv_fixed_notice and typed as AppCompatTextView, so the view there must be that
   * class or a subclass, or assigning the generic lookup result throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView fixedNoticeText;

  private LayoutShoppingLiveChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView recentChatIcon,
      @NonNull ConstraintLayout fixedNoticeLayout, @NonNull RecyclerView chatRecyclerView,
      @NonNull AppCompatTextView fixedNoticeText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.recentChatIcon = recentChatIcon;
    this.fixedNoticeLayout = fixedNoticeLayout;
    this.chatRecyclerView = chatRecyclerView;
    this.fixedNoticeText = fixedNoticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because the root is added with addView; the parent
   * is still passed to inflate so the root gets layout params from it.
   */
  @NonNull
  public static LayoutShoppingLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Because id is updated before each lookup, a missing rcv_chat is reported by name even though
    // iv_delete, iv_recent_chat and layout_fixed_notice were already found.
    missingId: {
      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_recent_chat;
      ImageView recentChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (recentChatIcon == null) {
        break missingId;
      }

      id = R.id.layout_fixed_notice;
      ConstraintLayout fixedNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedNoticeLayout == null) {
        break missingId;
      }

      id = R.id.rcv_chat;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_fixed_notice;
      AppCompatTextView fixedNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (fixedNoticeText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new LayoutShoppingLiveChatBinding((ConstraintLayout) rootView, deleteIcon,
          recentChatIcon, fixedNoticeLayout, chatRecyclerView, fixedNoticeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
