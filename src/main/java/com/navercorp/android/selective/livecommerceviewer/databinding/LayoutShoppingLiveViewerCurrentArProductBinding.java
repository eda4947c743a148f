/*
 * Binds the current AR product layout by taking the inflated root, or inflating it first, and
 * looking up each required child view by ID into final fields. Both inflate overloads end in bind.
 * A layout that lacks any required view fails with a NullPointerException naming the missing
 * resource, and no partly filled binding is returned. The root must be a ConstraintLayout, and it
 * also serves as contentLayout.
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

/**
 * 쇼핑라이브 상세뷰어 - 현재 AR 상품 정보
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerCurrentArProductBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView naverPayImage;

    @NonNull
    public final ImageView outOfStockSoonImage;

    @NonNull
    public final ImageView productThumbnailImage;

    @NonNull
    public final ConstraintLayout backgroundLayout;

    /**
     * Same object as the root view: bind assigns the cast root here instead of looking up a child,
     * so anything done to it also affects what getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView salePercentText;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so none of the fields
     * is null.
     */
    private LayoutShoppingLiveViewerCurrentArProductBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView moreImage,
            @NonNull final ImageView naverPayImage,
            @NonNull final ImageView outOfStockSoonImage,
            @NonNull final ImageView productThumbnailImage,
            @NonNull final ConstraintLayout backgroundLayout,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final TextView nameText,
            @NonNull final TextView priceText,
            @NonNull final TextView salePercentText) {
        this.rootView = rootView;
        this.moreImage = moreImage;
        this.naverPayImage = naverPayImage;
        this.outOfStockSoonImage = outOfStockSoonImage;
        this.productThumbnailImage = productThumbnailImage;
        this.backgroundLayout = backgroundLayout;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.priceText = priceText;
        this.salePercentText = salePercentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerCurrentArProductBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout parameters from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCurrentArProductBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is the view bind needs, while the parent still supplies layout parameters; attachment is
        // done by hand below and needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_current_ar_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCurrentArProductBinding bind(@NonNull final View rootView) {
        // Set before each lookup, so when the block is left early it still holds the ID of the
        // view that was not found.
        int id;
        // The first null lookup leaves this block and the rest are skipped; e.g. if iv_more is
        // found but iv_naver_pay is not, id equals R.id.iv_naver_pay at the throw below and the
        // later views are never searched.
        missingId: {
            id = R.id.iv_more;
            final ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_naver_pay;
            final ImageView ivNaverPay = ViewBindings.findChildViewById(rootView, id);
            if (ivNaverPay == null) {
                break missingId;
            }

            id = R.id.iv_out_of_stock_soon;
            final ImageView ivOutOfStockSoon = ViewBindings.findChildViewById(rootView, id);
            if (ivOutOfStockSoon == null) {
                break missingId;
            }

            id = R.id.iv_product_thumbnail;
            final ImageView ivProductThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivProductThumbnail == null) {
                break missingId;
            }

            id = R.id.layout_background;
            final ConstraintLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackground == null) {
                break missingId;
            }

            // Not looked up by ID: the root itself is used as the content layout, and this cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            final ConstraintLayout layoutContents = (ConstraintLayout) rootView;

            id = R.id.tv_name;
            final TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            final TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_sale_percent;
            final TextView layoutSalePercent = ViewBindings.findChildViewById(rootView, id);
            if (layoutSalePercent == null) {
                break missingId;
            }

            return new LayoutShoppingLiveViewerCurrentArProductBinding((ConstraintLayout) rootView, ivMore, ivNaverPay,
                    ivOutOfStockSoon, ivProductThumbnail, layoutBackground, layoutContents, tvName, tvPrice, layoutSalePercent);
        }
        // Turns the numeric ID into its full resource name for the message; getResourceName itself
        // throws Resources.NotFoundException if the ID is unknown to these resources.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
