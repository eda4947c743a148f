/*
 * Binds the fragment_live_viewer_modal layout, a ConstraintLayout root with containers, a scroll
 * handle image and two shadow views. It also has two included header sections, each wrapped in its
 * own LayoutLiveViewerModalHeaderBinding. inflate builds the tree and forwards it to bind, which
 * resolves every required view in a fixed order and either returns a complete binding or throws
 * for the first missing id. The liveViewerShopping field is not looked up; it is the root view
 * itself.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class FragmentLiveViewerModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Despite their different roles, both included sections use the header binding type, so both
   * included views go through the same nested bind.
   */
  @NonNull
  public final LayoutLiveViewerModalHeaderBinding layoutBottomNavigation;

  @NonNull
  public final LayoutLiveViewerModalHeaderBinding layoutHeader;

  @NonNull
  public final ConstraintLayout liveViewerShopping;

  @NonNull
  public final AppCompatImageView scrollHandler;

  @NonNull
  public final View viewShadowFirst;

  @NonNull
  public final View viewShadowSecond;

  private FragmentLiveViewerModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull LayoutLiveViewerModalHeaderBinding layoutBottomNavigation,
      @NonNull LayoutLiveViewerModalHeaderBinding layoutHeader,
      @NonNull ConstraintLayout liveViewerShopping, @NonNull AppCompatImageView scrollHandler,
      @NonNull View viewShadowFirst, @NonNull View viewShadowSecond) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.fragmentContainer = fragmentContainer;
    this.layoutBottomNavigation = layoutBottomNavigation;
    this.layoutHeader = layoutHeader;
    this.liveViewerShopping = liveViewerShopping;
    this.scrollHandler = scrollHandler;
    this.viewShadowFirst = viewShadowFirst;
    this.viewShadowSecond = viewShadowSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveViewerModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params, but the root is attached only below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_viewer_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveViewerModalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break always leaves id at the view that was
    // missing. Lookups run in order: card_container, fragment_container, layout_bottom_navigation,
    // layout_header, scroll_handler, view_shadow_first, view_shadow_second. For example, if both
    // shadow views are absent, the exception names view_shadow_first, because the break happens
    // there and the second is never checked.
    missingId: {
      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_bottom_navigation;
      View layoutBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavigation == null) {
        break missingId;
      }
      // The found view is not stored directly; it is passed to the nested binding's bind, and the
      // field keeps that binding. The nested bind runs before later lookups, so it is called even
      // if a later view turns out to be missing.
      LayoutLiveViewerModalHeaderBinding binding_layoutBottomNavigation = LayoutLiveViewerModalHeaderBinding.bind(layoutBottomNavigation);

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The second included section is bound the same way, yielding a separate nested binding
      // instance.
      LayoutLiveViewerModalHeaderBinding binding_layoutHeader = LayoutLiveViewerModalHeaderBinding.bind(layoutHeader);

      // No search happens here: the root is reused, so liveViewerShopping and getRoot() return the
      // same object. id is left unchanged because this step cannot be the missing one.
      ConstraintLayout liveViewerShopping = (ConstraintLayout) rootView;

      id = R.id.scroll_handler;
      AppCompatImageView scrollHandler = ViewBindings.findChildViewById(rootView, id);
      if (scrollHandler == null) {
        break missingId;
      }

      id = R.id.view_shadow_first;
      View viewShadowFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowFirst == null) {
        break missingId;
      }

      id = R.id.view_shadow_second;
      View viewShadowSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowSecond == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root cast to ConstraintLayout throws ClassCastException
      // if the layout's root is of another type.
      return new FragmentLiveViewerModalBinding((ConstraintLayout) rootView, cardContainer,
          fragmentContainer, binding_layoutBottomNavigation, binding_layoutHeader,
          liveViewerShopping, scrollHandler, viewShadowFirst, viewShadowSecond);
    }
    // Only reached after a break, with id naming the first view in the order above that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
