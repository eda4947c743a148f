/*
 * Binds the chat edit layout, which includes two sub-layouts and a Space. bind finds each included
 * root by id and hands it to the matching nested binding's bind, so the chat input and the notice
 * input are exposed as bindings of their own. Errors come from two levels: a missing include here,
 * or a missing child inside an include. Each is reported as a NullPointerException with the
 * resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveChatEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the include with id layout_et_chat; its getRoot returns that included view.
   */
  @NonNull
  public final LayoutShoppingLiveChatEditChatBinding layoutEtChat;

  @NonNull
  public final LayoutShoppingLiveChatEditNoticeBinding layoutEtNotice;

  /**
   * A Space draws nothing; only its size takes part in layout.
   */
  @NonNull
  public final Space spaceForKeyboardHeight;

  private LayoutShoppingLiveChatEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutShoppingLiveChatEditChatBinding layoutEtChat,
      @NonNull LayoutShoppingLiveChatEditNoticeBinding layoutEtNotice,
      @NonNull Space spaceForKeyboardHeight) {
    this.rootView = rootView;
    this.layoutEtChat = layoutEtChat;
    this.layoutEtNotice = layoutEtNotice;
    this.spaceForKeyboardHeight = spaceForKeyboardHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveChatEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveChatEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_chat_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveChatEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Order decides which error is seen: a bad child inside layout_et_chat throws from the nested
    // bind before layout_et_notice or the space is looked up.
    missingId: {
      id = R.id.layout_et_chat;
      View layoutEtChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtChat == null) {
        break missingId;
      }
      // The nested bind casts the included root to ConstraintLayout and checks its own children,
      // so it can throw even though the include itself was found.
      LayoutShoppingLiveChatEditChatBinding binding_layoutEtChat = LayoutShoppingLiveChatEditChatBinding.bind(layoutEtChat);

      id = R.id.layout_et_notice;
      View layoutEtNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtNotice == null) {
        break missingId;
      }
      LayoutShoppingLiveChatEditNoticeBinding binding_layoutEtNotice = LayoutShoppingLiveChatEditNoticeBinding.bind(layoutEtNotice);

      // Looked up last, so it is reported missing only after both includes have bound without
      // error.
      id = R.id.space_for_keyboard_height;
      Space spaceForKeyboardHeight = ViewBindings.findChildViewById(rootView, id);
      if (spaceForKeyboardHeight == null) {
        break missingId;
      }

      return new LayoutShoppingLiveChatEditBinding((ConstraintLayout) rootView,
          binding_layoutEtChat, binding_layoutEtNotice, spaceForKeyboardHeight);
    }
    // Failures inside a nested bind never reach this line; that nested binding reports them with
    // its own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
