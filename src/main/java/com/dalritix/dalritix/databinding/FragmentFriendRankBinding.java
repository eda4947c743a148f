/*
 * Binds the fifteen child views of the fragment_friend_rank layout to typed final fields, so
 * callers reach them without repeated lookups. Callers either inflate the layout, optionally
 * adding it to a parent, or pass an existing root to bind. Both paths end in bind, which looks
 * each child up by ID in a fixed order. It stops at the first one that is absent and throws with
 * its resource name; otherwise it builds the holder through the private constructor. getRoot
 * returns the RelativeLayout root that bind was given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentFriendRankBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; kept private and handed out only through getRoot, which narrows
   * the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView ivAddConnectImage;

  @NonNull
  public final ImageView ivWatermarkImage;

  @NonNull
  public final LinearLayout liNotFriend;

  @NonNull
  public final LinearLayout preperationLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAddConnectOption;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Held as a plain View, so only base View members are available on it without a cast.
   */
  @NonNull
  public final View tabLine;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tvAddConnectClose;

  @NonNull
  public final TextView tvAddConnectText;

  @NonNull
  public final TextView tvFindFriend;

  @NonNull
  public final TextView tvNotFriendMsg;

  /**
   * Private, so bind is the only way to build an instance; every argument has already been found
   * there, and each is stored as given.
   */
  private FragmentFriendRankBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageView ivAddConnectImage, @NonNull ImageView ivWatermarkImage,
      @NonNull LinearLayout liNotFriend, @NonNull LinearLayout preperationLayout,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAddConnectOption, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull View tabLine, @NonNull RelativeLayout top, @NonNull TextView tvAddConnectClose,
      @NonNull TextView tvAddConnectText, @NonNull TextView tvFindFriend,
      @NonNull TextView tvNotFriendMsg) {
    this.rootView = rootView;
    this.date = date;
    this.ivAddConnectImage = ivAddConnectImage;
    this.ivWatermarkImage = ivWatermarkImage;
    this.liNotFriend = liNotFriend;
    this.preperationLayout = preperationLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.rlAddConnectOption = rlAddConnectOption;
    this.swipeRefresh = swipeRefresh;
    this.tabLine = tabLine;
    this.top = top;
    this.tvAddConnectClose = tvAddConnectClose;
    this.tvAddConnectText = tvAddConnectText;
    this.tvFindFriend = tvFindFriend;
    this.tvNotFriendMsg = tvNotFriendMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the XML root are not turned into LayoutParams; the
   * caller must set them or add the root to a container that supplies defaults.
   */
  @NonNull
  public static FragmentFriendRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies LayoutParams for the root, and the
    // returned view is the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_friend_rank, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * rootView should be this layout's root, a RelativeLayout containing every ID below;
   * findViewById searches the view itself and all its descendants, and with duplicate IDs it
   * returns the first match it reaches.
   */
  @NonNull
  public static FragmentFriendRankBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // IDs are checked in this fixed order, so if both date and tab_line are absent the error
      // names date, the first one reached.
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iv_add_connect_image;
      ImageView ivAddConnectImage = rootView.findViewById(id);
      if (ivAddConnectImage == null) {
        break missingId;
      }

      id = R.id.iv_watermark_image;
      ImageView ivWatermarkImage = rootView.findViewById(id);
      if (ivWatermarkImage == null) {
        break missingId;
      }

      id = R.id.li_not_friend;
      LinearLayout liNotFriend = rootView.findViewById(id);
      if (liNotFriend == null) {
        break missingId;
      }

      id = R.id.preperation_layout;
      LinearLayout preperationLayout = rootView.findViewById(id);
      if (preperationLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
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

      id = R.id.tv_find_friend;
      TextView tvFindFriend = rootView.findViewById(id);
      if (tvFindFriend == null) {
        break missingId;
      }

      id = R.id.tv_not_friend_msg;
      TextView tvNotFriendMsg = rootView.findViewById(id);
      if (tvNotFriendMsg == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed; a root of another type that does
      // contain every ID fails here with a ClassCastException, not with the missing-view report.
      return new FragmentFriendRankBinding((RelativeLayout) rootView, date, ivAddConnectImage,
          ivWatermarkImage, liNotFriend, preperationLayout, progress, recyclerView,
          rlAddConnectOption, swipeRefresh, tabLine, top, tvAddConnectClose, tvAddConnectText,
          tvFindFriend, tvNotFriendMsg);
    }
    // id still holds the ID of the lookup that broke out, e.g. R.id.swipeRefresh when only that
    // view is absent, and getResourceName turns it into a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
