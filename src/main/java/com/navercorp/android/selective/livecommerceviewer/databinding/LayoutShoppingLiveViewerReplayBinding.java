/*
 * Binds the replay viewer layout, whose root is a ConstraintLayout holding included sub-layouts,
 * plain views, spacers and three ViewStubs, and exposes each of these as a final field. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up every required
 * child by id in a fixed order, binds each included layout through that layout's own binding, and
 * constructs the instance only when every lookup succeeds. The first id that is not found ends the
 * lookup and is reported by resource name in a NullPointerException. Fields are set once in the
 * private constructor, so each instance stays tied to the view tree it was bound from.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSubtitleTextview;
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.ShoppingLiveViewerToolTipView;

/**
 * Holds references only and creates no views after binding; every field is non-null because bind
 * throws before reaching the constructor if any lookup fails.
 */
public final class LayoutShoppingLiveViewerReplayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed as other binding classes wrap included layouts; each nested binding's getRoot
   * gives the included view itself.
   */
  @NonNull
  public final LayoutShoppingLiveCenterBannerBinding layoutCenterBanner;

  @NonNull
  public final LayoutShoppingLiveViewerCouponIconBinding layoutCoupon;

  @NonNull
  public final LayoutShoppingLiveViewerHeaderBinding layoutHeader;

  @NonNull
  public final LayoutShoppingLiveChatBinding layoutLiveChat;

  @NonNull
  public final LayoutLiveLikeLottieShoppingBinding layoutLiveLikeLottie;

  @NonNull
  public final CardView layoutLiveViewerLayerNotice;

  @NonNull
  public final ConstraintLayout layoutProduct;

  @NonNull
  public final LayoutShoppingLiveViewerTopBadgeBinding layoutTopBadge;

  @NonNull
  public final LayoutShoppingLiveViewerReplayUserActionBinding layoutUserAction;

  @NonNull
  public final Space spaceForBottom;

  @NonNull
  public final Space spaceForStatusBar;

  @NonNull
  public final Space spaceNudgeBottomPadding;

  @NonNull
  public final Space spaceNudgeTopPadding;

  @NonNull
  public final TextView tvBlind;

  @NonNull
  public final TextView tvIncreaseLike;

  @NonNull
  public final ShoppingLiveCustomSubtitleTextview tvSubtitleNonToggled;

  @NonNull
  public final ShoppingLiveViewerToolTipView viewAlarmTip;

  @NonNull
  public final LayoutShoppingLiveViewerViewNudgeBinding viewNudge;

  @NonNull
  public final ShoppingLiveViewerToolTipView viewRecommendTip;

  /**
   * The three ViewStub fields refer to stubs that this binding never inflates; once a stub is
   * inflated it replaces itself in the hierarchy, and the field keeps pointing at the removed
   * stub.
   */
  @NonNull
  public final ViewStub viewRollingBannerRoot;

  @NonNull
  public final ViewStub viewStubIntroducingProductBubble;

  @NonNull
  public final ViewStub viewStubPromotion;

  /**
   * Private, so instances come only from bind; parameters that share a type (two ConstraintLayout,
   * four Space, two TextView, two tooltip views, three ViewStub) rely on argument order alone, and
   * a swap in the call at the end of bind would still compile.
   */
  private LayoutShoppingLiveViewerReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutShoppingLiveCenterBannerBinding layoutCenterBanner,
      @NonNull LayoutShoppingLiveViewerCouponIconBinding layoutCoupon,
      @NonNull LayoutShoppingLiveViewerHeaderBinding layoutHeader,
      @NonNull LayoutShoppingLiveChatBinding layoutLiveChat,
      @NonNull LayoutLiveLikeLottieShoppingBinding layoutLiveLikeLottie,
      @NonNull CardView layoutLiveViewerLayerNotice, @NonNull ConstraintLayout layoutProduct,
      @NonNull LayoutShoppingLiveViewerTopBadgeBinding layoutTopBadge,
      @NonNull LayoutShoppingLiveViewerReplayUserActionBinding layoutUserAction,
      @NonNull Space spaceForBottom, @NonNull Space spaceForStatusBar,
      @NonNull Space spaceNudgeBottomPadding, @NonNull Space spaceNudgeTopPadding,
      @NonNull TextView tvBlind, @NonNull TextView tvIncreaseLike,
      @NonNull ShoppingLiveCustomSubtitleTextview tvSubtitleNonToggled,
      @NonNull ShoppingLiveViewerToolTipView viewAlarmTip,
      @NonNull LayoutShoppingLiveViewerViewNudgeBinding viewNudge,
      @NonNull ShoppingLiveViewerToolTipView viewRecommendTip,
      @NonNull ViewStub viewRollingBannerRoot,
      @NonNull ViewStub viewStubIntroducingProductBubble, @NonNull ViewStub viewStubPromotion) {
    this.rootView = rootView;
    this.layoutCenterBanner = layoutCenterBanner;
    this.layoutCoupon = layoutCoupon;
    this.layoutHeader = layoutHeader;
    this.layoutLiveChat = layoutLiveChat;
    this.layoutLiveLikeLottie = layoutLiveLikeLottie;
    this.layoutLiveViewerLayerNotice = layoutLiveViewerLayerNotice;
    this.layoutProduct = layoutProduct;
    this.layoutTopBadge = layoutTopBadge;
    this.layoutUserAction = layoutUserAction;
    this.spaceForBottom = spaceForBottom;
    this.spaceForStatusBar = spaceForStatusBar;
    this.spaceNudgeBottomPadding = spaceNudgeBottomPadding;
    this.spaceNudgeTopPadding = spaceNudgeTopPadding;
    this.tvBlind = tvBlind;
    this.tvIncreaseLike = tvIncreaseLike;
    this.tvSubtitleNonToggled = tvSubtitleNonToggled;
    this.viewAlarmTip = viewAlarmTip;
    this.viewNudge = viewNudge;
    this.viewRecommendTip = viewRecommendTip;
    this.viewRollingBannerRoot = viewRollingBannerRoot;
    this.viewStubIntroducingProductBubble = viewStubIntroducingProductBubble;
    this.viewStubPromotion = viewStubPromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the inflater does not turn the root's own layout attributes into
   * LayoutParams, so the caller's container decides them when the root is added.
   */
  @NonNull
  public static LayoutShoppingLiveViewerReplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false builds LayoutParams from the parent but
   * leaves attaching to attachToParent; parent must be non-null when attachToParent is true,
   * because addView is called on it directly.
   */
  @NonNull
  public static LayoutShoppingLiveViewerReplayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; the cast in the final constructor call
   * throws ClassCastException for any other root class.
   */
  @NonNull
  public static LayoutShoppingLiveViewerReplayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: any break skips the return and falls through
    // to the error code below, so only a full pass reaches the constructor.
    missingId: {
      // id is assigned before each lookup so that, when a break leaves the block, it still holds
      // the id that was not found.
      id = R.id.layout_center_banner;
      // Included layouts are found by the id set on the include and then passed at once to the
      // nested binding's bind, which checks its own children; a gap inside an include is therefore
      // reported by that nested bind before the outer lookups continue.
      View layoutCenterBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterBanner == null) {
        break missingId;
      }
      LayoutShoppingLiveCenterBannerBinding binding_layoutCenterBanner = LayoutShoppingLiveCenterBannerBinding.bind(layoutCenterBanner);

      // Example: if layout_coupon is absent, id holds R.id.layout_coupon at the break, the message
      // names that resource, and later views such as layout_header are never searched.
      id = R.id.layout_coupon;
      View layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerCouponIconBinding binding_layoutCoupon = LayoutShoppingLiveViewerCouponIconBinding.bind(layoutCoupon);

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerHeaderBinding binding_layoutHeader = LayoutShoppingLiveViewerHeaderBinding.bind(layoutHeader);

      id = R.id.layout_live_chat;
      View layoutLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveChat == null) {
        break missingId;
      }
      LayoutShoppingLiveChatBinding binding_layoutLiveChat = LayoutShoppingLiveChatBinding.bind(layoutLiveChat);

      id = R.id.layout_live_like_lottie;
      View layoutLiveLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveLikeLottie == null) {
        break missingId;
      }
      LayoutLiveLikeLottieShoppingBinding binding_layoutLiveLikeLottie = LayoutLiveLikeLottieShoppingBinding.bind(layoutLiveLikeLottie);

      id = R.id.layout_live_viewer_layer_notice;
      // The found view is cast to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of the missing-id error.
      CardView layoutLiveViewerLayerNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveViewerLayerNotice == null) {
        break missingId;
      }

      id = R.id.layout_product;
      ConstraintLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layout_top_badge;
      View layoutTopBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBadge == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerTopBadgeBinding binding_layoutTopBadge = LayoutShoppingLiveViewerTopBadgeBinding.bind(layoutTopBadge);

      id = R.id.layout_user_action;
      View layoutUserAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAction == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerReplayUserActionBinding binding_layoutUserAction = LayoutShoppingLiveViewerReplayUserActionBinding.bind(layoutUserAction);

      id = R.id.space_for_bottom;
      Space spaceForBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceForBottom == null) {
        break missingId;
      }

      id = R.id.space_for_status_bar;
      Space spaceForStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceForStatusBar == null) {
        break missingId;
      }

      id = R.id.space_nudge_bottom_padding;
      Space spaceNudgeBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (spaceNudgeBottomPadding == null) {
        break missingId;
      }

      id = R.id.space_nudge_top_padding;
      Space spaceNudgeTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (spaceNudgeTopPadding == null) {
        break missingId;
      }

      id = R.id.tv_blind;
      TextView tvBlind = ViewBindings.findChildViewById(rootView, id);
      if (tvBlind == null) {
        break missingId;
      }

      id = R.id.tv_increase_like;
      TextView tvIncreaseLike = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseLike == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_non_toggled;
      ShoppingLiveCustomSubtitleTextview tvSubtitleNonToggled = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleNonToggled == null) {
        break missingId;
      }

      id = R.id.view_alarm_tip;
      ShoppingLiveViewerToolTipView viewAlarmTip = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmTip == null) {
        break missingId;
      }

      id = R.id.view_nudge;
      View viewNudge = ViewBindings.findChildViewById(rootView, id);
      if (viewNudge == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerViewNudgeBinding binding_viewNudge = LayoutShoppingLiveViewerViewNudgeBinding.bind(viewNudge);

      id = R.id.view_recommend_tip;
      ShoppingLiveViewerToolTipView viewRecommendTip = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendTip == null) {
        break missingId;
      }

      // The stubs are only located here and never inflated, so the layouts they point to are not
      // checked by this binding.
      id = R.id.view_rolling_banner_root;
      ViewStub viewRollingBannerRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRollingBannerRoot == null) {
        break missingId;
      }

      id = R.id.view_stub_introducing_product_bubble;
      ViewStub viewStubIntroducingProductBubble = ViewBindings.findChildViewById(rootView, id);
      if (viewStubIntroducingProductBubble == null) {
        break missingId;
      }

      id = R.id.view_stub_promotion;
      ViewStub viewStubPromotion = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPromotion == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast and stored as rootView.
      return new LayoutShoppingLiveViewerReplayBinding((ConstraintLayout) rootView,
          binding_layoutCenterBanner, binding_layoutCoupon, binding_layoutHeader,
          binding_layoutLiveChat, binding_layoutLiveLikeLottie, layoutLiveViewerLayerNotice,
          layoutProduct, binding_layoutTopBadge, binding_layoutUserAction, spaceForBottom,
          spaceForStatusBar, spaceNudgeBottomPadding, spaceNudgeTopPadding, tvBlind,
          tvIncreaseLike, tvSubtitleNonToggled, viewAlarmTip, binding_viewNudge, viewRecommendTip,
          viewRollingBannerRoot, viewStubIntroducingProductBubble, viewStubPromotion);
    }
    // getResourceName turns the integer id into its full resource name so the message shows which
    // view was missing; it throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
