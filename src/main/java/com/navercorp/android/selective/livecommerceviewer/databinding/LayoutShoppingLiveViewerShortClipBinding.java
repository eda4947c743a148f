/*
 * Turns one inflated layout tree into a single object whose final fields point straight at the
 * views the screen code needs. Construction runs through inflate, which inflates the layout
 * resource and may add it to a parent, and then bind, which looks up each required child by id and
 * hands them all to the private constructor in one call. bind is all-or-nothing: one absent id
 * ends the lookups and throws, so a returned instance never holds a null field. Three included
 * sub-layouts are wrapped in their own binding objects, and four ViewStub references are kept as
 * unexpanded stubs for callers. All fields are final and set once in the constructor.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveLikeLottieView;

/** View binding class for layout/layout_shopping_live_viewer_short_clip.xml (short-form video screen UI). */
public final class LayoutShoppingLiveViewerShortClipBinding implements ViewBinding {
    /**
     * Holds the same view that was passed to bind, cast to ConstraintLayout. Unlike the child
     * fields it is private, and callers reach it only through getRoot.
     */
    private final ConstraintLayout rootLayout;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies that
     * visibility to each view it references, so toggling this one field shows or hides all of
     * those views together.
     */
    public final Group groupDescriptionShadow;
    public final Group groupSearchAndCategories;
    /**
     * Plain ImageView fields accept any ImageView subclass found under their id, because the
     * assignment in bind checks only against ImageView.
     */
    public final ImageView ivAlarm;
    public final ImageView ivClose;
    public final ImageView ivComment;
    public final AppCompatImageView ivHotDeal;
    public final ImageView ivMore;
    public final ImageView ivPip;
    public final ImageView ivProfile;
    public final ImageView ivRecommend;
    public final ImageView ivServiceLogo;
    public final ImageView ivShare;
    public final ImageView ivViewCount;
    /**
     * These ConstraintLayout fields are containers found inside the root. Because the assignment
     * in bind casts to this type, changing their tag in the layout to another class breaks binding
     * with ClassCastException.
     */
    public final ConstraintLayout layoutBottomProductShortClip;
    /**
     * This field holds a nested binding object for an included layout, not a View. Its child views
     * are reached through it, and it is built from the view found under id layout_center_banner.
     */
    public final LayoutShoppingLiveCenterBannerBinding layoutCenterBanner;
    public final LayoutShoppingLiveViewerCouponIconBinding layoutCoupon;
    /**
     * CardView fields keep their CardView type, so card-specific calls such as corner radius or
     * elevation need no cast by callers.
     */
    public final CardView layoutHotDealOrCouponBadge;
    /**
     * A ViewStub is a placeholder until it is inflated. On inflation the stub removes itself from
     * the hierarchy, so this field keeps pointing at the detached stub. Callers must keep the View
     * returned by inflate to work with the real content. The same holds for the other three
     * ViewStub fields.
     */
    public final ViewStub layoutRelatedLive;
    public final ConstraintLayout layoutSearch;
    public final CardView layoutShortClipLayerNotice;
    public final LottieAnimationView lottieBadge;
    public final LottieAnimationView lottieProfileOnAir;
    public final LottieAnimationView lottieSeasonalServiceLogo;
    /**
     * The binding holds only the list view itself. No adapter is attached here, so the list shows
     * nothing until a caller sets one.
     */
    public final RecyclerView rvCategories;
    /**
     * Space views draw nothing and only take up room in the layout. The five Space fields are
     * bound and checked like every other view, so removing one from the layout also breaks bind.
     */
    public final Space spaceBottomForBottomPrismComponent;
    public final Space spaceDescriptionShadowTopTopMargin;
    public final Space spaceForStatusBar;
    public final Space spaceRightComponentTopPadding;
    public final Space spaceSeekBar;
    public final ScrollView svTitleAndDescription;
    public final TextView tvCommentCount;
    /**
     * Fields typed AppCompatTextView need that class or a subclass under their id. Fields typed
     * TextView accept any TextView, because bind casts to the declared type.
     */
    public final AppCompatTextView tvDescription;
    public final AppCompatTextView tvExposedAt;
    public final AppCompatTextView tvFixedNotice;
    public final AppCompatTextView tvHotDealOrCoupon;
    public final AppCompatTextView tvHotDealOrCouponEndAt;
    public final TextView tvIncreaseLike;
    public final TextView tvLikeCount;
    public final AppCompatTextView tvSearch;
    public final TextView tvShortClipExpectedExposeAt;
    public final TextView tvShortClipStatus;
    public final AppCompatTextView tvTitle;
    public final TextView tvViewerCount;
    public final ConstraintLayout viewBottomLike;
    public final ConstraintLayout viewBottomUserActionShortClip;
    /**
     * Fields typed plain View accept any view class under their id. Only presence is checked for
     * them, never kind.
     */
    public final View viewCategoryDim;
    public final CardView viewCountAndBadge;
    public final View viewDescriptionShadowBottom;
    public final View viewDescriptionShadowSeekBar;
    public final View viewDescriptionShadowTop;
    public final View viewDetectCenterLike;
    public final View viewHotDealOrCouponBadgeBackground;
    public final ShoppingLiveLikeLottieView viewLikeLottie;
    public final ConstraintLayout viewLogoAndMenu;
    public final LottieAnimationView viewLottieBottomLike;
    public final ConstraintLayout viewProfile;
    /**
     * This is the third nested binding, built in bind from the view under id view_recommend_tip.
     * It gives access to the tip layout's own children.
     */
    public final LayoutShoppingLiveViewerShortClipRecommendTipBinding viewRecommendTip;
    public final ViewStub viewRollingBannerRoot;
    public final ConstraintLayout viewScrollChild;
    public final ViewStub viewStubCenterLike;
    public final ViewStub viewStubViewShortClipRewards;

    /**
     * The constructor is private, so inflate and bind are the only ways to get an instance. Each
     * argument arrives already non-null because bind checks it first. The argument order in bind's
     * final call must match this parameter list exactly. Many neighbours share a type, such as
     * ImageView or AppCompatTextView, so swapping two of them would still compile but wire the
     * wrong view into a field.
     */
    private LayoutShoppingLiveViewerShortClipBinding(ConstraintLayout rootLayout, Group groupDescriptionShadow, Group groupSearchAndCategories, ImageView ivAlarm, ImageView ivClose, ImageView ivComment, AppCompatImageView ivHotDeal, ImageView ivMore, ImageView ivPip, ImageView ivProfile, ImageView ivRecommend, ImageView ivServiceLogo, ImageView ivShare, ImageView ivViewCount, ConstraintLayout layoutBottomProductShortClip, LayoutShoppingLiveCenterBannerBinding layoutCenterBanner, LayoutShoppingLiveViewerCouponIconBinding layoutCoupon, CardView layoutHotDealOrCouponBadge, ViewStub layoutRelatedLive, ConstraintLayout layoutSearch, CardView layoutShortClipLayerNotice, LottieAnimationView lottieBadge, LottieAnimationView lottieProfileOnAir, LottieAnimationView lottieSeasonalServiceLogo, RecyclerView rvCategories, Space spaceBottomForBottomPrismComponent, Space spaceDescriptionShadowTopTopMargin, Space spaceForStatusBar, Space spaceRightComponentTopPadding, Space spaceSeekBar, ScrollView svTitleAndDescription, TextView tvCommentCount, AppCompatTextView tvDescription, AppCompatTextView tvExposedAt, AppCompatTextView tvFixedNotice, AppCompatTextView tvHotDealOrCoupon, AppCompatTextView tvHotDealOrCouponEndAt, TextView tvIncreaseLike, TextView tvLikeCount, AppCompatTextView tvSearch, TextView tvShortClipExpectedExposeAt, TextView tvShortClipStatus, AppCompatTextView tvTitle, TextView tvViewerCount, ConstraintLayout viewBottomLike, ConstraintLayout viewBottomUserActionShortClip, View viewCategoryDim, CardView viewCountAndBadge, View viewDescriptionShadowBottom, View viewDescriptionShadowSeekBar, View viewDescriptionShadowTop, View viewDetectCenterLike, View viewHotDealOrCouponBadgeBackground, ShoppingLiveLikeLottieView viewLikeLottie, ConstraintLayout viewLogoAndMenu, LottieAnimationView viewLottieBottomLike, ConstraintLayout viewProfile, LayoutShoppingLiveViewerShortClipRecommendTipBinding viewRecommendTip, ViewStub viewRollingBannerRoot, ConstraintLayout viewScrollChild, ViewStub viewStubCenterLike, ViewStub viewStubViewShortClipRewards) {
        this.rootLayout = rootLayout;
        this.groupDescriptionShadow = groupDescriptionShadow;
        this.groupSearchAndCategories = groupSearchAndCategories;
        this.ivAlarm = ivAlarm;
        this.ivClose = ivClose;
        this.ivComment = ivComment;
        this.ivHotDeal = ivHotDeal;
        this.ivMore = ivMore;
        this.ivPip = ivPip;
        this.ivProfile = ivProfile;
        this.ivRecommend = ivRecommend;
        this.ivServiceLogo = ivServiceLogo;
        this.ivShare = ivShare;
        this.ivViewCount = ivViewCount;
        this.layoutBottomProductShortClip = layoutBottomProductShortClip;
        this.layoutCenterBanner = layoutCenterBanner;
        this.layoutCoupon = layoutCoupon;
        this.layoutHotDealOrCouponBadge = layoutHotDealOrCouponBadge;
        this.layoutRelatedLive = layoutRelatedLive;
        this.layoutSearch = layoutSearch;
        this.layoutShortClipLayerNotice = layoutShortClipLayerNotice;
        this.lottieBadge = lottieBadge;
        this.lottieProfileOnAir = lottieProfileOnAir;
        this.lottieSeasonalServiceLogo = lottieSeasonalServiceLogo;
        this.rvCategories = rvCategories;
        this.spaceBottomForBottomPrismComponent = spaceBottomForBottomPrismComponent;
        this.spaceDescriptionShadowTopTopMargin = spaceDescriptionShadowTopTopMargin;
        this.spaceForStatusBar = spaceForStatusBar;
        this.spaceRightComponentTopPadding = spaceRightComponentTopPadding;
        this.spaceSeekBar = spaceSeekBar;
        this.svTitleAndDescription = svTitleAndDescription;
        this.tvCommentCount = tvCommentCount;
        this.tvDescription = tvDescription;
        this.tvExposedAt = tvExposedAt;
        this.tvFixedNotice = tvFixedNotice;
        this.tvHotDealOrCoupon = tvHotDealOrCoupon;
        this.tvHotDealOrCouponEndAt = tvHotDealOrCouponEndAt;
        this.tvIncreaseLike = tvIncreaseLike;
        this.tvLikeCount = tvLikeCount;
        this.tvSearch = tvSearch;
        this.tvShortClipExpectedExposeAt = tvShortClipExpectedExposeAt;
        this.tvShortClipStatus = tvShortClipStatus;
        this.tvTitle = tvTitle;
        this.tvViewerCount = tvViewerCount;
        this.viewBottomLike = viewBottomLike;
        this.viewBottomUserActionShortClip = viewBottomUserActionShortClip;
        this.viewCategoryDim = viewCategoryDim;
        this.viewCountAndBadge = viewCountAndBadge;
        this.viewDescriptionShadowBottom = viewDescriptionShadowBottom;
        this.viewDescriptionShadowSeekBar = viewDescriptionShadowSeekBar;
        this.viewDescriptionShadowTop = viewDescriptionShadowTop;
        this.viewDetectCenterLike = viewDetectCenterLike;
        this.viewHotDealOrCouponBadgeBackground = viewHotDealOrCouponBadgeBackground;
        this.viewLikeLottie = viewLikeLottie;
        this.viewLogoAndMenu = viewLogoAndMenu;
        this.viewLottieBottomLike = viewLottieBottomLike;
        this.viewProfile = viewProfile;
        this.viewRecommendTip = viewRecommendTip;
        this.viewRollingBannerRoot = viewRollingBannerRoot;
        this.viewScrollChild = viewScrollChild;
        this.viewStubCenterLike = viewStubCenterLike;
        this.viewStubViewShortClipRewards = viewStubViewShortClipRewards;
    }

    /**
     * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
     * ConstraintLayout methods on the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object that bind received, so the binding and the view tree share
        // identity. It is not a copy.
        return rootLayout;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. With a null parent, LayoutInflater
     * has nothing to build layout params from, so the root's layout_width and layout_height are
     * not applied until the caller adds it to a container with params.
     */
    @NonNull
    public static LayoutShoppingLiveViewerShortClipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, it is used to build the root's layout params even if attachToParent
     * is false. Passing attachToParent as true requires a non-null parent, because the root is
     * then added through parent.addView.
     */
    @NonNull
    public static LayoutShoppingLiveViewerShortClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout's own root instead of the parent,
        // and bind needs that root. Attaching is done separately below.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip, parent, false);
        if (attachToParent) {
            // addView with one argument appends the root after the parent's existing children and
            // keeps the layout params built during inflation.
            parent.addView(root);
        }
        // bind runs after attaching. If a required view is missing, the exception is thrown while
        // the root is already a child of parent.
        return bind(root);
    }

    /**
     * Works on any view tree with this layout's ids, whether it was just inflated or inflated
     * elsewhere. rootView must be the layout's root itself, not one of its children, because the
     * lookups search below it and the final cast expects a ConstraintLayout. Each of the 61
     * lookups must succeed for an instance to be returned.
     */
    @NonNull
    public static LayoutShoppingLiveViewerShortClipBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup. When the block is left early, it still holds the id that
        // failed, which the code after the block turns into a readable name.
        int id;
        // The labeled block gives every failure a single exit: each null check breaks to the code
        // after the block, and only the return at its end avoids the throw. For example, if
        // iv_alarm is absent, the first two lookups succeed, id becomes R.id.iv_alarm, and the
        // third lookup returns null. Control then jumps to the throw with id still equal to
        // R.id.iv_alarm, and none of the later lookups run.
        missingId: {
            id = R.id.group_description_shadow;
            // ViewBindings.findChildViewById searches the views under rootView, not rootView
            // itself, and returns null when none carries the id. Its generic result is cast at
            // this assignment. A view of the wrong class under this id therefore fails with
            // ClassCastException here, instead of being reported as missing.
            final Group groupDescriptionShadow = ViewBindings.findChildViewById(rootView, id);
            if (groupDescriptionShadow == null) {
                break missingId;
            }

            // Lookups run in the same alphabetical order as the fields. The order only decides
            // which id is reported when several are absent, because the first absent one ends the
            // block.
            id = R.id.group_search_and_categories;
            final Group groupSearchAndCategories = ViewBindings.findChildViewById(rootView, id);
            if (groupSearchAndCategories == null) {
                break missingId;
            }

            id = R.id.iv_alarm;
            final ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarm == null) {
                break missingId;
            }

            id = R.id.iv_close;
            final ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_comment;
            final ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
            if (ivComment == null) {
                break missingId;
            }

            id = R.id.iv_hot_deal;
            final AppCompatImageView ivHotDeal = ViewBindings.findChildViewById(rootView, id);
            if (ivHotDeal == null) {
                break missingId;
            }

            id = R.id.iv_more;
            final ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_pip;
            final ImageView ivPip = ViewBindings.findChildViewById(rootView, id);
            if (ivPip == null) {
                break missingId;
            }

            id = R.id.iv_profile;
            final ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.iv_recommend;
            final ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommend == null) {
                break missingId;
            }

            id = R.id.iv_service_logo;
            final ImageView ivServiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceLogo == null) {
                break missingId;
            }

            id = R.id.iv_share;
            final ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.iv_view_count;
            final ImageView ivViewCount = ViewBindings.findChildViewById(rootView, id);
            if (ivViewCount == null) {
                break missingId;
            }

            id = R.id.layout_bottom_product_short_clip;
            final ConstraintLayout layoutBottomProductShortClip = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomProductShortClip == null) {
                break missingId;
            }

            id = R.id.layout_center_banner;
            // An included layout is first found as a plain View and null-checked like the others.
            // It is then wrapped, and the field stores the wrapper binding, not this View.
            final View layoutCenterBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutCenterBanner == null) {
                break missingId;
            }
            // Whatever the nested bind does runs before any later id here is looked up. The
            // wrapper is created only after the null check, so it never receives null.
            final LayoutShoppingLiveCenterBannerBinding binding_layoutCenterBanner = LayoutShoppingLiveCenterBannerBinding.bind(layoutCenterBanner);

            id = R.id.layout_coupon;
            final View layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }
            // This follows the same find, check and wrap steps as the center banner, using the
            // coupon icon binding class.
            final LayoutShoppingLiveViewerCouponIconBinding binding_layoutCoupon = LayoutShoppingLiveViewerCouponIconBinding.bind(layoutCoupon);

            id = R.id.layout_hot_deal_or_coupon_badge;
            final CardView layoutHotDealOrCouponBadge = ViewBindings.findChildViewById(rootView, id);
            if (layoutHotDealOrCouponBadge == null) {
                break missingId;
            }

            id = R.id.layout_related_live;
            // The stub is only found here and is never inflated. Inflating is left to callers and
            // can be done once, because a second inflate finds the stub already detached from its
            // parent.
            final ViewStub layoutRelatedLive = ViewBindings.findChildViewById(rootView, id);
            if (layoutRelatedLive == null) {
                break missingId;
            }

            id = R.id.layout_search;
            final ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.layout_short_clip_layer_notice;
            final CardView layoutShortClipLayerNotice = ViewBindings.findChildViewById(rootView, id);
            if (layoutShortClipLayerNotice == null) {
                break missingId;
            }

            id = R.id.lottie_badge;
            final LottieAnimationView lottieBadge = ViewBindings.findChildViewById(rootView, id);
            if (lottieBadge == null) {
                break missingId;
            }

            id = R.id.lottie_profile_on_air;
            final LottieAnimationView lottieProfileOnAir = ViewBindings.findChildViewById(rootView, id);
            if (lottieProfileOnAir == null) {
                break missingId;
            }

            id = R.id.lottie_seasonal_service_logo;
            final LottieAnimationView lottieSeasonalServiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (lottieSeasonalServiceLogo == null) {
                break missingId;
            }

            id = R.id.rv_categories;
            final RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvCategories == null) {
                break missingId;
            }

            id = R.id.space_bottom_for_bottom_prism_component;
            final Space spaceBottomForBottomPrismComponent = ViewBindings.findChildViewById(rootView, id);
            if (spaceBottomForBottomPrismComponent == null) {
                break missingId;
            }

            id = R.id.space_description_shadow_top_top_margin;
            final Space spaceDescriptionShadowTopTopMargin = ViewBindings.findChildViewById(rootView, id);
            if (spaceDescriptionShadowTopTopMargin == null) {
                break missingId;
            }

            id = R.id.space_for_status_bar;
            final Space spaceForStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (spaceForStatusBar == null) {
                break missingId;
            }

            id = R.id.space_right_component_top_padding;
            final Space spaceRightComponentTopPadding = ViewBindings.findChildViewById(rootView, id);
            if (spaceRightComponentTopPadding == null) {
                break missingId;
            }

            id = R.id.space_seek_bar;
            final Space spaceSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (spaceSeekBar == null) {
                break missingId;
            }

            id = R.id.sv_title_and_description;
            final ScrollView svTitleAndDescription = ViewBindings.findChildViewById(rootView, id);
            if (svTitleAndDescription == null) {
                break missingId;
            }

            id = R.id.tv_comment_count;
            final TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount == null) {
                break missingId;
            }

            id = R.id.tv_description;
            final AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_exposed_at;
            final AppCompatTextView tvExposedAt = ViewBindings.findChildViewById(rootView, id);
            if (tvExposedAt == null) {
                break missingId;
            }

            id = R.id.tv_fixed_notice;
            final AppCompatTextView tvFixedNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvFixedNotice == null) {
                break missingId;
            }

            id = R.id.tv_hot_deal_or_coupon;
            final AppCompatTextView tvHotDealOrCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvHotDealOrCoupon == null) {
                break missingId;
            }

            id = R.id.tv_hot_deal_or_coupon_end_at;
            final AppCompatTextView tvHotDealOrCouponEndAt = ViewBindings.findChildViewById(rootView, id);
            if (tvHotDealOrCouponEndAt == null) {
                break missingId;
            }

            id = R.id.tv_increase_like;
            final TextView tvIncreaseLike = ViewBindings.findChildViewById(rootView, id);
            if (tvIncreaseLike == null) {
                break missingId;
            }

            id = R.id.tv_like_count;
            final TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tv_search;
            final AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_short_clip_expected_expose_at;
            final TextView tvShortClipExpectedExposeAt = ViewBindings.findChildViewById(rootView, id);
            if (tvShortClipExpectedExposeAt == null) {
                break missingId;
            }

            id = R.id.tv_short_clip_status;
            final TextView tvShortClipStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvShortClipStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_viewer_count;
            final TextView tvViewerCount = ViewBindings.findChildViewById(rootView, id);
            if (tvViewerCount == null) {
                break missingId;
            }

            id = R.id.view_bottom_like;
            final ConstraintLayout viewBottomLike = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomLike == null) {
                break missingId;
            }

            id = R.id.view_bottom_user_action_short_clip;
            final ConstraintLayout viewBottomUserActionShortClip = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomUserActionShortClip == null) {
                break missingId;
            }

            id = R.id.view_category_dim;
            // Only presence is tested for this plain View. Any view kind under view_category_dim
            // satisfies the lookup.
            final View viewCategoryDim = ViewBindings.findChildViewById(rootView, id);
            if (viewCategoryDim == null) {
                break missingId;
            }

            id = R.id.view_count_and_badge;
            final CardView viewCountAndBadge = ViewBindings.findChildViewById(rootView, id);
            if (viewCountAndBadge == null) {
                break missingId;
            }

            id = R.id.view_description_shadow_bottom;
            final View viewDescriptionShadowBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewDescriptionShadowBottom == null) {
                break missingId;
            }

            id = R.id.view_description_shadow_seek_bar;
            final View viewDescriptionShadowSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (viewDescriptionShadowSeekBar == null) {
                break missingId;
            }

            id = R.id.view_description_shadow_top;
            final View viewDescriptionShadowTop = ViewBindings.findChildViewById(rootView, id);
            if (viewDescriptionShadowTop == null) {
                break missingId;
            }

            id = R.id.view_detect_center_like;
            final View viewDetectCenterLike = ViewBindings.findChildViewById(rootView, id);
            if (viewDetectCenterLike == null) {
                break missingId;
            }

            id = R.id.view_hot_deal_or_coupon_badge_background;
            final View viewHotDealOrCouponBadgeBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewHotDealOrCouponBadgeBackground == null) {
                break missingId;
            }

            id = R.id.view_like_lottie;
            // The assignment casts to this custom type. The view under view_like_lottie must be a
            // ShoppingLiveLikeLottieView or a subclass, or binding fails with ClassCastException
            // rather than the missing-id error.
            final ShoppingLiveLikeLottieView viewLikeLottie = ViewBindings.findChildViewById(rootView, id);
            if (viewLikeLottie == null) {
                break missingId;
            }

            id = R.id.view_logo_and_menu;
            final ConstraintLayout viewLogoAndMenu = ViewBindings.findChildViewById(rootView, id);
            if (viewLogoAndMenu == null) {
                break missingId;
            }

            id = R.id.view_lottie_bottom_like;
            final LottieAnimationView viewLottieBottomLike = ViewBindings.findChildViewById(rootView, id);
            if (viewLottieBottomLike == null) {
                break missingId;
            }

            id = R.id.view_profile;
            final ConstraintLayout viewProfile = ViewBindings.findChildViewById(rootView, id);
            if (viewProfile == null) {
                break missingId;
            }

            id = R.id.view_recommend_tip;
            final View viewRecommendTip = ViewBindings.findChildViewById(rootView, id);
            if (viewRecommendTip == null) {
                break missingId;
            }
            // This is the last of the three nested bindings. Its result, not the raw view, is
            // passed to the constructor as viewRecommendTip.
            final LayoutShoppingLiveViewerShortClipRecommendTipBinding binding_viewRecommendTip = LayoutShoppingLiveViewerShortClipRecommendTipBinding.bind(viewRecommendTip);

            id = R.id.view_rolling_banner_root;
            final ViewStub viewRollingBannerRoot = ViewBindings.findChildViewById(rootView, id);
            if (viewRollingBannerRoot == null) {
                break missingId;
            }

            id = R.id.view_scroll_child;
            final ConstraintLayout viewScrollChild = ViewBindings.findChildViewById(rootView, id);
            if (viewScrollChild == null) {
                break missingId;
            }

            id = R.id.view_stub_center_like;
            // Like the other stubs, this one is kept uninflated. Its field stays valid only as a
            // handle for inflating it, not as a view in the live tree afterwards.
            final ViewStub viewStubCenterLike = ViewBindings.findChildViewById(rootView, id);
            if (viewStubCenterLike == null) {
                break missingId;
            }

            id = R.id.view_stub_view_short_clip_rewards;
            final ViewStub viewStubViewShortClipRewards = ViewBindings.findChildViewById(rootView, id);
            if (viewStubViewShortClipRewards == null) {
                break missingId;
            }

            // Reached only when all 61 lookups succeeded. rootView is cast to ConstraintLayout
            // here, after the children are found. A root of another class therefore passes every
            // lookup and then fails with ClassCastException instead of the missing-id message. The
            // arguments must follow the constructor's parameter order.
            return new LayoutShoppingLiveViewerShortClipBinding((ConstraintLayout) rootView, groupDescriptionShadow, groupSearchAndCategories, ivAlarm, ivClose, ivComment, ivHotDeal, ivMore, ivPip, ivProfile, ivRecommend, ivServiceLogo, ivShare, ivViewCount, layoutBottomProductShortClip, binding_layoutCenterBanner, binding_layoutCoupon, layoutHotDealOrCouponBadge, layoutRelatedLive, layoutSearch, layoutShortClipLayerNotice, lottieBadge, lottieProfileOnAir, lottieSeasonalServiceLogo, rvCategories, spaceBottomForBottomPrismComponent, spaceDescriptionShadowTopTopMargin, spaceForStatusBar, spaceRightComponentTopPadding, spaceSeekBar, svTitleAndDescription, tvCommentCount, tvDescription, tvExposedAt, tvFixedNotice, tvHotDealOrCoupon, tvHotDealOrCouponEndAt, tvIncreaseLike, tvLikeCount, tvSearch, tvShortClipExpectedExposeAt, tvShortClipStatus, tvTitle, tvViewerCount, viewBottomLike, viewBottomUserActionShortClip, viewCategoryDim, viewCountAndBadge, viewDescriptionShadowBottom, viewDescriptionShadowSeekBar, viewDescriptionShadowTop, viewDetectCenterLike, viewHotDealOrCouponBadgeBackground, viewLikeLottie, viewLogoAndMenu, viewLottieBottomLike, viewProfile, binding_viewRecommendTip, viewRollingBannerRoot, viewScrollChild, viewStubCenterLike, viewStubViewShortClipRewards);
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry. For
        // R.id.iv_alarm the name ends in id/iv_alarm, so the message points at the layout entry
        // rather than a bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a null return, so callers of bind and of both inflate methods
        // never receive a null binding. A layout variant lacking any required id cannot be bound
        // by this class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
