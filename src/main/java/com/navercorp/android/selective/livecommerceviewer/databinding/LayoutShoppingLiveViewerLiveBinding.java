/*
 * Binds the main live-viewer layout: one object holding its root ConstraintLayout plus 29 child
 * references, made up of plain views, three ViewStub placeholders and twelve nested bindings for
 * included sub-layouts. Both inflate overloads funnel into bind. bind looks up every required id
 * under the root in a fixed order and wraps each included sub-layout's root view with that
 * sub-layout's own bind. Only then does it cast the root and call the private constructor. The
 * first id that cannot be found stops the sequence and is named in the NullPointerException thrown
 * at the end, so a returned instance means all 29 lookups were non-null.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSubtitleTextview;
import com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip.ShoppingLiveViewerToolTipView;

public final class LayoutShoppingLiveViewerLiveBinding implements ViewBinding {
  /**
   * Root of the layout; bind fills it by casting the view it was given, so the layout's top
   * element has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clRealTimeStatus;

  /**
   * This and the other Layout…Binding fields wrap included sub-layouts: bind finds the include's
   * root by id, here R.id.layout_center_banner, and passes it to the sub-binding's bind. Field
   * names come from the sub-binding type, not the id, so layout_coupon becomes couponLayout and
   * layout_live_status becomes liveStatusLayout; search the layout by id, not by field name.
   */
  @NonNull
  public final LayoutShoppingLiveCenterBannerBinding centerBannerLayout;

  @NonNull
  public final LayoutShoppingLiveViewerCouponIconBinding couponLayout;

  @NonNull
  public final LayoutShoppingLiveViewerHeaderBinding headerLayout;

  @NonNull
  public final LayoutShoppingLiveChatBinding liveChatLayout;

  @NonNull
  public final LayoutShoppingLiveChatEditBinding liveChatEditLayout;

  @NonNull
  public final LayoutLiveLikeLottieShoppingBinding likeLottieLayout;

  @NonNull
  public final LayoutLiveViewerStatusBinding liveStatusLayout;

  /**
   * Found under R.id.layout_live_viewer_layer_notice; the field name does not follow the id.
   */
  @NonNull
  public final CardView layerNoticeCard;

  @NonNull
  public final ConstraintLayout productLayout;

  /**
   * Found under R.id.layout_snackbar_parent_live.
   */
  @NonNull
  public final CoordinatorLayout snackbarParentLayout;

  @NonNull
  public final LayoutShoppingLiveViewerTopBadgeBinding topBadgeLayout;

  @NonNull
  public final LayoutShoppingLiveViewerLiveUnderChatBinding underChatLayout;

  @NonNull
  public final LayoutShoppingLiveViewerLiveUserActionBinding userActionLayout;

  @NonNull
  public final LayoutShoppingLiveWatchRealTimeBinding watchRealTimeLayout;

  /**
   * One of three ShoppingLiveViewerToolTipView fields, with viewAlarmTip and viewRecommendTip.
   * Because they share a type, swapping them in the constructor call would compile and silently
   * cross the references, so the argument order in bind must keep matching the constructor.
   */
  @NonNull
  public final ShoppingLiveViewerToolTipView rebateTip;

  @NonNull
  public final Space spaceForStatusBar;

  @NonNull
  public final Space spaceNudgeBottomPadding;

  @NonNull
  public final Space spaceNudgeTopPadding;

  /**
   * tvIncreaseLike and tvRealTimeStatus are both plain TextViews, told apart only by
   * R.id.tv_increase_like and R.id.tv_real_time_status.
   */
  @NonNull
  public final TextView tvIncreaseLike;

  @NonNull
  public final TextView tvRealTimeStatus;

  /**
   * findChildViewById returns its generic type unchecked, so a view under
   * R.id.tv_subtitle_non_toggled that is not a ShoppingLiveCustomSubtitleTextview fails with
   * ClassCastException at the assignment in bind, not with the missing-id error.
   */
  @NonNull
  public final ShoppingLiveCustomSubtitleTextview tvSubtitleNonToggled;

  @NonNull
  public final ShoppingLiveViewerToolTipView viewAlarmTip;

  /**
   * Wraps the include found under R.id.view_nudge; unlike the other nested bindings, its field
   * name keeps the id and adds a Binding suffix.
   */
  @NonNull
  public final LayoutShoppingLiveViewerViewNudgeBinding viewNudgeBinding;

  @NonNull
  public final ShoppingLiveViewerToolTipView viewRecommendTip;

  /**
   * The three ViewStub fields hold the placeholders themselves, not what they inflate. An inflated
   * ViewStub removes itself from its parent, so the inflated view has to be taken from inflate()'s
   * return value. bind must also run before any of these stubs is inflated, or its lookup returns
   * null and bind throws.
   */
  @NonNull
  public final ViewStub viewRollingBannerRoot;

  /**
   * Found under R.id.view_stub_introducing_product_bubble; promotionStub below comes from
   * R.id.view_stub_promotion.
   */
  @NonNull
  public final ViewStub introducingProductBubbleStub;

  @NonNull
  public final ViewStub promotionStub;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument in its final
   * field without checks and relies on bind having already rejected nulls. Parameters are
   * positional, and several share a type: three Space, three ViewStub, three tooltip views and two
   * TextView.
   */
  private LayoutShoppingLiveViewerLiveBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull Barrier barrier, @NonNull ConstraintLayout clRealTimeStatus, @NonNull LayoutShoppingLiveCenterBannerBinding centerBannerLayout,
                                              @NonNull LayoutShoppingLiveViewerCouponIconBinding couponLayout,
                                              @NonNull LayoutShoppingLiveViewerHeaderBinding headerLayout,
                                              @NonNull LayoutShoppingLiveChatBinding liveChatLayout,
                                              @NonNull LayoutShoppingLiveChatEditBinding liveChatEditLayout,
                                              @NonNull LayoutLiveLikeLottieShoppingBinding likeLottieLayout,
                                              @NonNull LayoutLiveViewerStatusBinding liveStatusLayout,
                                              @NonNull CardView layerNoticeCard,
                                              @NonNull ConstraintLayout productLayout,
                                              @NonNull CoordinatorLayout snackbarParentLayout,
                                              @NonNull LayoutShoppingLiveViewerTopBadgeBinding topBadgeLayout,
                                              @NonNull LayoutShoppingLiveViewerLiveUnderChatBinding underChatLayout,
                                              @NonNull LayoutShoppingLiveViewerLiveUserActionBinding userActionLayout,
                                              @NonNull LayoutShoppingLiveWatchRealTimeBinding watchRealTimeLayout,
                                              @NonNull ShoppingLiveViewerToolTipView rebateTip, @NonNull Space spaceForStatusBar,
                                              @NonNull Space spaceNudgeBottomPadding,
                                              @NonNull Space spaceNudgeTopPadding, @NonNull TextView tvIncreaseLike,
                                              @NonNull TextView tvRealTimeStatus,
                                              @NonNull ShoppingLiveCustomSubtitleTextview tvSubtitleNonToggled,
                                              @NonNull ShoppingLiveViewerToolTipView viewAlarmTip,
                                              @NonNull LayoutShoppingLiveViewerViewNudgeBinding viewNudgeBinding,
                                              @NonNull ShoppingLiveViewerToolTipView viewRecommendTip,
                                              @NonNull ViewStub viewRollingBannerRoot,
                                              @NonNull ViewStub introducingProductBubbleStub, @NonNull ViewStub promotionStub) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clRealTimeStatus = clRealTimeStatus;
    this.centerBannerLayout = centerBannerLayout;
    this.couponLayout = couponLayout;
    this.headerLayout = headerLayout;
    this.liveChatLayout = liveChatLayout;
    this.liveChatEditLayout = liveChatEditLayout;
    this.likeLottieLayout = likeLottieLayout;
    this.liveStatusLayout = liveStatusLayout;
    this.layerNoticeCard = layerNoticeCard;
    this.productLayout = productLayout;
    this.snackbarParentLayout = snackbarParentLayout;
    this.topBadgeLayout = topBadgeLayout;
    this.underChatLayout = underChatLayout;
    this.userActionLayout = userActionLayout;
    this.watchRealTimeLayout = watchRealTimeLayout;
    this.rebateTip = rebateTip;
    this.spaceForStatusBar = spaceForStatusBar;
    this.spaceNudgeBottomPadding = spaceNudgeBottomPadding;
    this.spaceNudgeTopPadding = spaceNudgeTopPadding;
    this.tvIncreaseLike = tvIncreaseLike;
    this.tvRealTimeStatus = tvRealTimeStatus;
    this.tvSubtitleNonToggled = tvSubtitleNonToggled;
    this.viewAlarmTip = viewAlarmTip;
    this.viewNudgeBinding = viewNudgeBinding;
    this.viewRecommendTip = viewRecommendTip;
    this.viewRollingBannerRoot = viewRollingBannerRoot;
    this.introducingProductBubbleStub = introducingProductBubbleStub;
    this.promotionStub = promotionStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not applied by the inflater; use
   * the three-argument overload when the target container is known.
   */
  @NonNull
  public static LayoutShoppingLiveViewerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while
    // attachToRoot stays false. With true, inflate would return parent instead of this layout's
    // root, and bind needs this layout's own root.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_live, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so callers
    // passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a child is missing the exception is thrown
    // after the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // Each step assigns id before its lookup, so on a break id still names the view that was not
    // found. Example: if barrier and cl_real_time_status are found but layout_center_banner is
    // not, id is R.id.layout_center_banner at the break and the message names that resource.
    missingId: {
      // Lookups run in this fixed order; when several ids are missing only the first in this
      // sequence is reported, so adding it back can expose the next one on the following run.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cl_real_time_status;
      ConstraintLayout clRealTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (clRealTimeStatus == null) {
        break missingId;
      }

      // For an include, the null check covers only the include's root view; its own children are
      // resolved by the sub-binding's bind on the next step.
      id = R.id.layout_center_banner;
      View layoutCenterBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterBanner == null) {
        break missingId;
      }
      LayoutShoppingLiveCenterBannerBinding centerBannerLayout = LayoutShoppingLiveCenterBannerBinding.bind(layoutCenterBanner);

      id = R.id.layout_coupon;
      View layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerCouponIconBinding couponLayout = LayoutShoppingLiveViewerCouponIconBinding.bind(layoutCoupon);

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerHeaderBinding headerLayout = LayoutShoppingLiveViewerHeaderBinding.bind(layoutHeader);

      id = R.id.layout_live_chat;
      View layoutLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveChat == null) {
        break missingId;
      }
      LayoutShoppingLiveChatBinding liveChatLayout = LayoutShoppingLiveChatBinding.bind(layoutLiveChat);

      id = R.id.layout_live_chat_edit;
      View layoutLiveChatEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveChatEdit == null) {
        break missingId;
      }
      LayoutShoppingLiveChatEditBinding liveChatEditLayout = LayoutShoppingLiveChatEditBinding.bind(layoutLiveChatEdit);

      id = R.id.layout_live_like_lottie;
      View layoutLiveLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveLikeLottie == null) {
        break missingId;
      }
      LayoutLiveLikeLottieShoppingBinding likeLottieLayout = LayoutLiveLikeLottieShoppingBinding.bind(layoutLiveLikeLottie);

      id = R.id.layout_live_status;
      View layoutLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveStatus == null) {
        break missingId;
      }
      LayoutLiveViewerStatusBinding liveStatusLayout = LayoutLiveViewerStatusBinding.bind(layoutLiveStatus);

      id = R.id.layout_live_viewer_layer_notice;
      CardView layerNoticeCard = ViewBindings.findChildViewById(rootView, id);
      if (layerNoticeCard == null) {
        break missingId;
      }

      id = R.id.layout_product;
      ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.layout_snackbar_parent_live;
      CoordinatorLayout snackbarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarParentLayout == null) {
        break missingId;
      }

      id = R.id.layout_top_badge;
      View layoutTopBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBadge == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerTopBadgeBinding topBadgeLayout = LayoutShoppingLiveViewerTopBadgeBinding.bind(layoutTopBadge);

      id = R.id.layout_under_chat;
      View layoutUnderChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnderChat == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerLiveUnderChatBinding underChatLayout = LayoutShoppingLiveViewerLiveUnderChatBinding.bind(layoutUnderChat);

      id = R.id.layout_user_action;
      View layoutUserAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAction == null) {
        break missingId;
      }
      LayoutShoppingLiveViewerLiveUserActionBinding userActionLayout = LayoutShoppingLiveViewerLiveUserActionBinding.bind(layoutUserAction);

      id = R.id.layout_watch_real_time;
      View layoutWatchRealTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchRealTime == null) {
        break missingId;
      }
      LayoutShoppingLiveWatchRealTimeBinding watchRealTimeLayout = LayoutShoppingLiveWatchRealTimeBinding.bind(layoutWatchRealTime);

      id = R.id.rebate_tip;
      ShoppingLiveViewerToolTipView rebateTip = ViewBindings.findChildViewById(rootView, id);
      if (rebateTip == null) {
        break missingId;
      }

      // The three Space lookups share a type, so only the id on each step tells them apart;
      // pairing an id with the wrong local would bind the wrong spacer with no error.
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

      id = R.id.tv_increase_like;
      TextView tvIncreaseLike = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseLike == null) {
        break missingId;
      }

      id = R.id.tv_real_time_status;
      TextView tvRealTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeStatus == null) {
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
      LayoutShoppingLiveViewerViewNudgeBinding viewNudgeBinding = LayoutShoppingLiveViewerViewNudgeBinding.bind(viewNudge);

      id = R.id.view_recommend_tip;
      ShoppingLiveViewerToolTipView viewRecommendTip = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendTip == null) {
        break missingId;
      }

      // The locals follow the ids, but the constructor stores these stubs as
      // viewRollingBannerRoot, introducingProductBubbleStub and promotionStub.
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

      // Reached only when every lookup above succeeded. The root is cast only now, so a root of
      // another type throws ClassCastException instead of the missing-id error.
      return new LayoutShoppingLiveViewerLiveBinding((ConstraintLayout) rootView, barrier,
          clRealTimeStatus, centerBannerLayout, couponLayout, headerLayout, liveChatLayout, liveChatEditLayout,
          likeLottieLayout, liveStatusLayout, layerNoticeCard, productLayout, snackbarParentLayout,
          topBadgeLayout, underChatLayout, userActionLayout, watchRealTimeLayout, rebateTip,
          spaceForStatusBar, spaceNudgeBottomPadding, spaceNudgeTopPadding, tvIncreaseLike,
          tvRealTimeStatus, tvSubtitleNonToggled, viewAlarmTip, viewNudgeBinding, viewRecommendTip,
          viewRollingBannerRoot, viewStubIntroducingProductBubble,
          viewStubPromotion);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing header reads
    // "Missing required view with ID: <package>:id/layout_header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
