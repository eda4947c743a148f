/*
 * Wraps an inflated view tree whose root is a ShoppingLiveViewerCustomDrawerLayout and holds typed
 * references to that root and six views found under it by id. The two inflate overloads inflate
 * R.layout.fragment_live_viewer_pager_shopping, optionally add it to a parent, and pass the result
 * to bind, which can also wrap a view inflated elsewhere. bind resolves every child before
 * constructing, so any instance it returns has no null field, and it throws rather than return a
 * partial binding.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerGestureDetectLayout;
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerCustomDrawerLayout;

public final class FragmentLiveViewerPagerShoppingBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveViewerCustomDrawerLayout rootView;

  /**
   * The same object as rootView, since bind passes the cast root for both, so getRoot() and this
   * field are interchangeable.
   */
  @NonNull
  public final ShoppingLiveViewerCustomDrawerLayout drawerLayout;

  @NonNull
  public final ImageView nudgeImage;

  @NonNull
  public final ShoppingLiveViewerGestureDetectLayout gestureDetectLayout;

  @NonNull
  public final ConstraintLayout rightDrawer;

  @NonNull
  public final Space statusBarSpace;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewStub soundOnButtonStub;

  private FragmentLiveViewerPagerShoppingBinding(
      @NonNull ShoppingLiveViewerCustomDrawerLayout rootView,
      @NonNull ShoppingLiveViewerCustomDrawerLayout drawerLayout, @NonNull ImageView nudgeImage,
      @NonNull ShoppingLiveViewerGestureDetectLayout gestureDetectLayout,
      @NonNull ConstraintLayout rightDrawer, @NonNull Space statusBarSpace,
      @NonNull ViewPager2 viewPager, @NonNull ViewStub soundOnButtonStub) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.nudgeImage = nudgeImage;
    this.gestureDetectLayout = gestureDetectLayout;
    this.rightDrawer = rightDrawer;
    this.statusBarSpace = statusBarSpace;
    this.viewPager = viewPager;
    this.soundOnButtonStub = soundOnButtonStub;
  }

  @Override
  @NonNull
  public ShoppingLiveViewerCustomDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerPagerShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveViewerPagerShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root rather than the
    // parent, while the parent still supplies layout params; addView then attaches it when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_viewer_pager_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveViewerPagerShoppingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than the missing-id error.
    ShoppingLiveViewerCustomDrawerLayout drawerLayout = (ShoppingLiveViewerCustomDrawerLayout) rootView;
    // Any missing child view jumps to the error below with its id.
    int id;
    // Lookups run in the order below and stop at the first miss; if both right_drawer and
    // view_pager are absent, only right_drawer is reported.
    missingId: {
      id = R.id.iv_nudge_lottie_last_frame;
      ImageView nudgeImage = ViewBindings.findChildViewById(rootView, id);
      if (nudgeImage == null) {
        break missingId;
      }

      id = R.id.layout_gesture_detect;
      ShoppingLiveViewerGestureDetectLayout gestureDetectLayout = ViewBindings.findChildViewById(rootView, id);
      if (gestureDetectLayout == null) {
        break missingId;
      }

      id = R.id.right_drawer;
      ConstraintLayout rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.space_for_status_bar;
      Space statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_stub_sound_on_button;
      ViewStub soundOnButtonStub = ViewBindings.findChildViewById(rootView, id);
      if (soundOnButtonStub == null) {
        break missingId;
      }

      return new FragmentLiveViewerPagerShoppingBinding(drawerLayout, drawerLayout,
          nudgeImage, gestureDetectLayout, rightDrawer, statusBarSpace, viewPager, soundOnButtonStub);
    }
    // id still holds the value set just before the failing break, and getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
