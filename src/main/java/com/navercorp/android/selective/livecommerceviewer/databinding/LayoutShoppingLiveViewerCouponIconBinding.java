package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * 쇼핑라이브 상세뷰어 쿠폰 아이콘
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerCouponIconBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView couponCountText;

    @NonNull
    public final AppCompatTextView couponValueText;

    private LayoutShoppingLiveViewerCouponIconBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView couponCountText,
            @NonNull final AppCompatTextView couponValueText) {
        this.rootView = rootView;
        this.couponCountText = couponCountText;
        this.couponValueText = couponValueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerCouponIconBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCouponIconBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater is told not to attach, so it returns the layout's own root instead of
        // parent. Parent only supplies layout params. Attaching by hand afterwards keeps bind()
        // working on the root.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_coupon_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCouponIconBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            // id always holds the last ID tried, so after a break the exception names the first
            // missing view. Views after it are not looked up.
            id = R.id.tv_coupon_count;
            final AppCompatTextView tvCouponCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponCount == null) {
                break missingId;
            }

            id = R.id.tv_coupon_value;
            final AppCompatTextView tvCouponValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponValue == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new LayoutShoppingLiveViewerCouponIconBinding((ConstraintLayout) rootView, tvCouponCount, tvCouponValue);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as NullPointerException carrying the resource name, so no
        // half-built binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
