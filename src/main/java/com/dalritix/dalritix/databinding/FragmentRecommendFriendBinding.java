/*
 * Binds the fourteen child views of the fragment_recommend_friend layout to typed final fields
 * under a RelativeLayout root. Callers inflate the layout, optionally attaching it to a parent, or
 * hand an existing root to bind. Both routes end in bind, which resolves each ID in a fixed order.
 * It throws a NullPointerException naming the first absent one, or passes all fourteen views to
 * the private constructor. getRoot returns the root that bind received.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentRecommendFriendBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * dummyLayout and tabLine are typed as plain View, so only View members are available on them
   * without a cast.
   */
  @NonNull
  public final View dummyLayout;

  @NonNull
  public final ImageView ivAddConnectImage;

  @NonNull
  public final ImageView ivNotFriendImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAddConnectOption;

  @NonNull
  public final RelativeLayout rlContactsConnect;

  @NonNull
  public final RelativeLayout rlFacebookConnect;

  @NonNull
  public final RelativeLayout rlNotConnect;

  @NonNull
  public final RelativeLayout rlNotContent;

  @NonNull
  public final View tabLine;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvAddConnectClose;

  @NonNull
  public final TextView tvAddConnectText;

  @NonNull
  public final TextView tvConnectInfoMsg;

  /**
   * Private; bind is the only caller, so every argument is a view that was found, stored as given.
   */
  private FragmentRecommendFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull View dummyLayout, @NonNull ImageView ivAddConnectImage,
      @NonNull ImageView ivNotFriendImg, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAddConnectOption, @NonNull RelativeLayout rlContactsConnect,
      @NonNull RelativeLayout rlFacebookConnect, @NonNull RelativeLayout rlNotConnect,
      @NonNull RelativeLayout rlNotContent, @NonNull View tabLine, @NonNull TextView textView3,
      @NonNull TextView tvAddConnectClose, @NonNull TextView tvAddConnectText,
      @NonNull TextView tvConnectInfoMsg) {
    this.rootView = rootView;
    this.dummyLayout = dummyLayout;
    this.ivAddConnectImage = ivAddConnectImage;
    this.ivNotFriendImg = ivNotFriendImg;
    this.recyclerView = recyclerView;
    this.rlAddConnectOption = rlAddConnectOption;
    this.rlContactsConnect = rlContactsConnect;
    this.rlFacebookConnect = rlFacebookConnect;
    this.rlNotConnect = rlNotConnect;
    this.rlNotContent = rlNotContent;
    this.tabLine = tabLine;
    this.textView3 = textView3;
    this.tvAddConnectClose = tvAddConnectClose;
    this.tvAddConnectText = tvAddConnectText;
    this.tvConnectInfoMsg = tvConnectInfoMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not applied until the caller supplies
    // LayoutParams or adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the inflated root; the parent, if
    // given, only supplies its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_recommend_friend, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root is already in
    // the parent.
    return bind(root);
  }

  /**
   * rootView should be this layout's RelativeLayout root; findViewById checks the view itself and
   * all descendants, returning the first match it reaches when IDs repeat.
   */
  @NonNull
  public static FragmentRecommendFriendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // The order below decides what is reported: if rl_facebook_connect and tv_connect_info_msg
      // are both absent, the message names rl_facebook_connect.
      id = R.id.dummy_layout;
      View dummyLayout = rootView.findViewById(id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_connect_image;
      ImageView ivAddConnectImage = rootView.findViewById(id);
      if (ivAddConnectImage == null) {
        break missingId;
      }

      id = R.id.iv_not_friend_img;
      ImageView ivNotFriendImg = rootView.findViewById(id);
      if (ivNotFriendImg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_add_connect_option;
      RelativeLayout rlAddConnectOption = rootView.findViewById(id);
      if (rlAddConnectOption == null) {
        break missingId;
      }

      id = R.id.rl_contacts_connect;
      RelativeLayout rlContactsConnect = rootView.findViewById(id);
      if (rlContactsConnect == null) {
        break missingId;
      }

      id = R.id.rl_facebook_connect;
      RelativeLayout rlFacebookConnect = rootView.findViewById(id);
      if (rlFacebookConnect == null) {
        break missingId;
      }

      id = R.id.rl_not_connect;
      RelativeLayout rlNotConnect = rootView.findViewById(id);
      if (rlNotConnect == null) {
        break missingId;
      }

      id = R.id.rl_not_content;
      RelativeLayout rlNotContent = rootView.findViewById(id);
      if (rlNotContent == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_add_connect_close;
      TextView tvAddConnectClose = rootView.findViewById(id);
      if (tvAddConnectClose == null) {
        break missingId;
      }

      id = R.id.tv_add_connect_text;
      TextView tvAddConnectText = rootView.findViewById(id);
      if (tvAddConnectText == null) {
        break missingId;
      }

      id = R.id.tv_connect_info_msg;
      TextView tvConnectInfoMsg = rootView.findViewById(id);
      if (tvConnectInfoMsg == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed, so a non-RelativeLayout root
      // containing every ID fails with ClassCastException rather than the missing-view report.
      return new FragmentRecommendFriendBinding((RelativeLayout) rootView, dummyLayout,
          ivAddConnectImage, ivNotFriendImg, recyclerView, rlAddConnectOption, rlContactsConnect,
          rlFacebookConnect, rlNotConnect, rlNotContent, tabLine, textView3, tvAddConnectClose,
          tvAddConnectText, tvConnectInfoMsg);
    }
    // id still holds the ID that broke out, e.g. R.id.textView3 when only that view is absent;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
