/*
 * Binds the chat input row: an edit field of type BackKeyEventEditText, a question toggle icon and
 * a send text view inside a ConstraintLayout. It is used alone through inflate, or from
 * LayoutShoppingLiveChatEditBinding, which passes the included view to bind. bind resolves the
 * three ids in order and throws a NullPointerException naming the first one missing.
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
import com.navercorp.android.selective.livecommerceviewer.ui.common.BackKeyEventEditText;

/**
 * Every field is final and set once by the private constructor, so an instance always has all
 * three views.
 */
public final class LayoutShoppingLiveChatEditChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at R.id.et_chat must be a BackKeyEventEditText or a subclass, or the lookup result
   * fails its cast.
   */
  @NonNull
  public final BackKeyEventEditText etChat;

  @NonNull
  public final ImageView ivQuestionToggle;

  @NonNull
  public final TextView tvChatSend;

  private LayoutShoppingLiveChatEditChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackKeyEventEditText etChat, @NonNull ImageView ivQuestionToggle,
      @NonNull TextView tvChatSend) {
    this.rootView = rootView;
    this.etChat = etChat;
    this.ivQuestionToggle = ivQuestionToggle;
    this.tvChatSend = tvChatSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveChatEditChatBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent supplies layout params; the root is attached here only when attachToParent is
   * true, which then needs a non-null parent.
   */
  @NonNull
  public static LayoutShoppingLiveChatEditChatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_chat_edit_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveChatEditChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // With et_chat present and iv_question_toggle missing, the break leaves id at
    // iv_question_toggle and tv_chat_send is never searched.
    missingId: {
      id = R.id.et_chat;
      BackKeyEventEditText etChat = ViewBindings.findChildViewById(rootView, id);
      if (etChat == null) {
        break missingId;
      }

      id = R.id.iv_question_toggle;
      ImageView ivQuestionToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionToggle == null) {
        break missingId;
      }

      id = R.id.tv_chat_send;
      TextView tvChatSend = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSend == null) {
        break missingId;
      }

      // When called from the chat edit binding, rootView is the included root, which must be a
      // ConstraintLayout for this cast.
      return new LayoutShoppingLiveChatEditChatBinding((ConstraintLayout) rootView, etChat,
          ivQuestionToggle, tvChatSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
