/*
 * Holds typed references to the seven required views of the activity_free_cash layout, whose root
 * must be a ConstraintLayout. The two inflate overloads inflate that layout and hand its root to
 * bind. bind looks up each view by id in field order and returns a binding whose fields are all
 * non-null. If any view is absent, it throws a NullPointerException naming the first missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFreeCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnIcHelp;

  @NonNull
  public final ImageView btnMypage;

  @NonNull
  public final FrameLayout flFragment;

  /**
   * Typed as the Material Components TabLayout, so tabs and selection listeners are reachable
   * without a cast.
   */
  @NonNull
  public final TabLayout tlTab;

  /**
   * The androidx appcompat Toolbar, not the platform android.widget.Toolbar, which is the type a
   * setSupportActionBar call takes.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityFreeCashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnIcHelp,
      @NonNull ImageView btnMypage, @NonNull FrameLayout flFragment, @NonNull TabLayout tlTab,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnIcHelp = btnIcHelp;
    this.btnMypage = btnMypage;
    this.flFragment = flFragment;
    this.tlTab = tlTab;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no container layout params at
    // this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's root. A non-null parent
    // still shapes its layout params, and attaching is left to addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_free_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeCashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break out of the block leaves id naming the missing
    // view for the message below.
    missingId: {
      id = R.id.btn_ic_help;
      ImageView btnIcHelp = rootView.findViewById(id);
      if (btnIcHelp == null) {
        break missingId;
      }

      id = R.id.btn_mypage;
      ImageView btnMypage = rootView.findViewById(id);
      if (btnMypage == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = rootView.findViewById(id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      // This id is looked up from the root, so if it sits inside another view that also holds
      // toolbar_back and toolbar_title, each is still found directly.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. Casting the root here means a root of another
      // type throws ClassCastException rather than the missing-id error.
      return new ActivityFreeCashBinding((ConstraintLayout) rootView, btnIcHelp, btnMypage,
          flFragment, tlTab, toolbar, toolbarBack, toolbarTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing tl_tab yields a message
    // ending in id/tl_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
