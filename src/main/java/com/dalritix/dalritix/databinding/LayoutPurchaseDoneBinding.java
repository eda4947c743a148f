/*
 * Wraps the purchase completion layout and keeps references to its product image, four
 * ShareImageView children, four text views and a plain View, so callers can fill them in directly.
 * inflate loads the layout and passes the new root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind checks ten child ids in a fixed order. It either builds the object or
 * throws naming the first id it could not find.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

public final class LayoutPurchaseDoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Four fields are typed as the app's ShareImageView, so the layout must use that class for
     * these ids; otherwise the assignment from findChildViewById fails with ClassCastException.
     */
    @NonNull
    public final ShareImageView ivBandShare;

    @NonNull
    public final ShareImageView ivEtcShare;

    @NonNull
    public final ShareImageView ivFacebookShare;

    @NonNull
    public final ImageView ivGoods;

    @NonNull
    public final ShareImageView ivKakaoShare;

    @NonNull
    public final TextView tvBrandName;

    @NonNull
    public final TextView tvCompleteDesc;

    @NonNull
    public final TextView tvCompleteTitle;

    @NonNull
    public final TextView tvGoodsName;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vShareBg;

    /**
     * Stores the references only; bind has already checked that each one is non-null.
     */
    private LayoutPurchaseDoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShareImageView ivBandShare, @NonNull ShareImageView ivEtcShare,
            @NonNull ShareImageView ivFacebookShare, @NonNull ImageView ivGoods,
            @NonNull ShareImageView ivKakaoShare, @NonNull TextView tvBrandName,
            @NonNull TextView tvCompleteDesc, @NonNull TextView tvCompleteTitle,
            @NonNull TextView tvGoodsName, @NonNull View vShareBg) {
        this.rootView = rootView;
        this.ivBandShare = ivBandShare;
        this.ivEtcShare = ivEtcShare;
        this.ivFacebookShare = ivFacebookShare;
        this.ivGoods = ivGoods;
        this.ivKakaoShare = ivKakaoShare;
        this.tvBrandName = tvBrandName;
        this.tvCompleteDesc = tvCompleteDesc;
        this.tvCompleteTitle = tvCompleteTitle;
        this.tvGoodsName = tvGoodsName;
        this.vShareBg = vShareBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing a null parent and false.
     */
    @NonNull
    public static LayoutPurchaseDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null because addView is called on it. The
     * root is inflated unattached in both cases, so bind receives the root itself.
     */
    @NonNull
    public static LayoutPurchaseDoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_purchase_done, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to ConstraintLayout only at the end, after all ten lookups, so a root of
     * the wrong type that has every child present fails there with ClassCastException.
     */
    @NonNull
    public static LayoutPurchaseDoneBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.ivBandShare;
            ShareImageView ivBandShare = ViewBindings.findChildViewById(rootView, id);
            if (ivBandShare == null) {
                break missingId;
            }

            id = R.id.ivEtcShare;
            ShareImageView ivEtcShare = ViewBindings.findChildViewById(rootView, id);
            if (ivEtcShare == null) {
                break missingId;
            }

            id = R.id.ivFacebookShare;
            ShareImageView ivFacebookShare = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebookShare == null) {
                break missingId;
            }

            id = R.id.ivGoods;
            ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
            if (ivGoods == null) {
                break missingId;
            }

            id = R.id.ivKakaoShare;
            ShareImageView ivKakaoShare = ViewBindings.findChildViewById(rootView, id);
            if (ivKakaoShare == null) {
                break missingId;
            }

            id = R.id.tvBrandName;
            TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandName == null) {
                break missingId;
            }

            id = R.id.tvCompleteDesc;
            TextView tvCompleteDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleteDesc == null) {
                break missingId;
            }

            id = R.id.tvCompleteTitle;
            TextView tvCompleteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleteTitle == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsName == null) {
                break missingId;
            }

            id = R.id.vShareBg;
            View vShareBg = ViewBindings.findChildViewById(rootView, id);
            if (vShareBg == null) {
                break missingId;
            }

            return new LayoutPurchaseDoneBinding((ConstraintLayout) rootView, ivBandShare,
                    ivEtcShare, ivFacebookShare, ivGoods, ivKakaoShare, tvBrandName, tvCompleteDesc,
                    tvCompleteTitle, tvGoodsName, vShareBg);
        }
        // id still holds the value set just before the failed lookup; for example, it is
        // R.id.ivGoods when the first three share views exist and ivGoods does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
