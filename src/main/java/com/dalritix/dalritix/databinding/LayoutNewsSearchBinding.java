/*
 * Holds typed references to every view of the news search layout, so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads or wraps an already inflated tree with bind. Both paths end in bind, which resolves
 * each child id once and passes the views to the private constructor. The resulting object keeps
 * those references for its lifetime and exposes the outer container through getRoot. If any
 * expected child is absent, construction throws instead of producing a partial object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutNewsSearchBinding implements ViewBinding {
    /**
     * Same object as clNewsSearch, because bind passes the root view for both; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind casts the root itself into this field, so it is the outer container
     * rather than a descendant.
     */
    @NonNull
    public final ConstraintLayout clNewsSearch;

    @NonNull
    public final ConstraintLayout clSearchSite;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivSearchArrow;

    @NonNull
    public final ImageView ivSearchBack;

    @NonNull
    public final ImageView ivSearchClear;

    @NonNull
    public final ImageView ivSearchIcon;

    @NonNull
    public final ImageView ivSearchQr;

    /**
     * Each slot index 0 to 3 has an ImageView, a TextView and a LinearLayout field with the same
     * digit, and all twelve are required by bind.
     */
    @NonNull
    public final ImageView ivSite0;

    @NonNull
    public final ImageView ivSite1;

    @NonNull
    public final ImageView ivSite2;

    @NonNull
    public final ImageView ivSite3;

    @NonNull
    public final LinearLayout llSearchDrawer;

    @NonNull
    public final LinearLayout llSearchIcon;

    @NonNull
    public final LinearLayout llSearchLayout;

    @NonNull
    public final LinearLayout llSite0;

    @NonNull
    public final LinearLayout llSite1;

    @NonNull
    public final LinearLayout llSite2;

    @NonNull
    public final LinearLayout llSite3;

    @NonNull
    public final TextView tvSearchDrawer;

    @NonNull
    public final TextView tvSite0;

    @NonNull
    public final TextView tvSite1;

    @NonNull
    public final TextView tvSite2;

    @NonNull
    public final TextView tvSite3;

    /**
     * Private, so instances only come from bind, which has already checked that every argument
     * exists; the constructor only stores the references.
     */
    private LayoutNewsSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clNewsSearch, @NonNull ConstraintLayout clSearchSite,
            @NonNull EditText etSearch, @NonNull ImageView ivSearchArrow,
            @NonNull ImageView ivSearchBack, @NonNull ImageView ivSearchClear,
            @NonNull ImageView ivSearchIcon, @NonNull ImageView ivSearchQr,
            @NonNull ImageView ivSite0, @NonNull ImageView ivSite1, @NonNull ImageView ivSite2,
            @NonNull ImageView ivSite3, @NonNull LinearLayout llSearchDrawer,
            @NonNull LinearLayout llSearchIcon, @NonNull LinearLayout llSearchLayout,
            @NonNull LinearLayout llSite0, @NonNull LinearLayout llSite1,
            @NonNull LinearLayout llSite2, @NonNull LinearLayout llSite3,
            @NonNull TextView tvSearchDrawer, @NonNull TextView tvSite0, @NonNull TextView tvSite1,
            @NonNull TextView tvSite2, @NonNull TextView tvSite3) {
        this.rootView = rootView;
        this.clNewsSearch = clNewsSearch;
        this.clSearchSite = clSearchSite;
        this.etSearch = etSearch;
        this.ivSearchArrow = ivSearchArrow;
        this.ivSearchBack = ivSearchBack;
        this.ivSearchClear = ivSearchClear;
        this.ivSearchIcon = ivSearchIcon;
        this.ivSearchQr = ivSearchQr;
        this.ivSite0 = ivSite0;
        this.ivSite1 = ivSite1;
        this.ivSite2 = ivSite2;
        this.ivSite3 = ivSite3;
        this.llSearchDrawer = llSearchDrawer;
        this.llSearchIcon = llSearchIcon;
        this.llSearchLayout = llSearchLayout;
        this.llSite0 = llSite0;
        this.llSite1 = llSite1;
        this.llSite2 = llSite2;
        this.llSite3 = llSite3;
        this.tvSearchDrawer = tvSearchDrawer;
        this.tvSite0 = tvSite0;
        this.tvSite1 = tvSite1;
        this.tvSite2 = tvSite2;
        this.tvSite3 = tvSite3;
    }

    /**
     * Returns the outer ConstraintLayout, which is the view to add to a parent when the binding
     * was inflated without attaching.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the root receives no layout params from a parent and
     * the caller must place getRoot() itself.
     */
    @NonNull
    public static LayoutNewsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false, so the parent only supplies layout
     * params and the root is added by hand afterwards; this way bind receives the new root, not
     * the parent that an attaching inflate would return. When attachToParent is true the parent
     * must be non-null, since addView is called on it.
     */
    @NonNull
    public static LayoutNewsSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_news_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to ConstraintLayout before any child lookup, so a root of another type
     * throws ClassCastException first. Each id is written to the local before its lookup, which is
     * how the code after the block knows which one failed. The order is fixed, so if both etSearch
     * and tvSite3 are missing, the message names etSearch.
     */
    @NonNull
    public static LayoutNewsSearchBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            // The root itself serves as clNewsSearch and is never searched for by id.
            ConstraintLayout clNewsSearch = (ConstraintLayout) rootView;

            id = R.id.clSearchSite;
            // findChildViewById looks only below the given root, so a matching id elsewhere in the
            // window does not satisfy it.
            ConstraintLayout clSearchSite = ViewBindings.findChildViewById(rootView, id);
            if (clSearchSite == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivSearchArrow;
            ImageView ivSearchArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchArrow == null) {
                break missingId;
            }

            id = R.id.ivSearchBack;
            ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchBack == null) {
                break missingId;
            }

            id = R.id.ivSearchClear;
            ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchClear == null) {
                break missingId;
            }

            id = R.id.ivSearchIcon;
            ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchIcon == null) {
                break missingId;
            }

            id = R.id.ivSearchQr;
            ImageView ivSearchQr = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchQr == null) {
                break missingId;
            }

            id = R.id.ivSite0;
            ImageView ivSite0 = ViewBindings.findChildViewById(rootView, id);
            if (ivSite0 == null) {
                break missingId;
            }

            id = R.id.ivSite1;
            ImageView ivSite1 = ViewBindings.findChildViewById(rootView, id);
            if (ivSite1 == null) {
                break missingId;
            }

            id = R.id.ivSite2;
            ImageView ivSite2 = ViewBindings.findChildViewById(rootView, id);
            if (ivSite2 == null) {
                break missingId;
            }

            id = R.id.ivSite3;
            ImageView ivSite3 = ViewBindings.findChildViewById(rootView, id);
            if (ivSite3 == null) {
                break missingId;
            }

            id = R.id.llSearchDrawer;
            LinearLayout llSearchDrawer = ViewBindings.findChildViewById(rootView, id);
            if (llSearchDrawer == null) {
                break missingId;
            }

            id = R.id.llSearchIcon;
            LinearLayout llSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (llSearchIcon == null) {
                break missingId;
            }

            id = R.id.llSearchLayout;
            LinearLayout llSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSearchLayout == null) {
                break missingId;
            }

            id = R.id.llSite0;
            LinearLayout llSite0 = ViewBindings.findChildViewById(rootView, id);
            if (llSite0 == null) {
                break missingId;
            }

            id = R.id.llSite1;
            LinearLayout llSite1 = ViewBindings.findChildViewById(rootView, id);
            if (llSite1 == null) {
                break missingId;
            }

            id = R.id.llSite2;
            LinearLayout llSite2 = ViewBindings.findChildViewById(rootView, id);
            if (llSite2 == null) {
                break missingId;
            }

            id = R.id.llSite3;
            LinearLayout llSite3 = ViewBindings.findChildViewById(rootView, id);
            if (llSite3 == null) {
                break missingId;
            }

            id = R.id.tvSearchDrawer;
            TextView tvSearchDrawer = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchDrawer == null) {
                break missingId;
            }

            id = R.id.tvSite0;
            TextView tvSite0 = ViewBindings.findChildViewById(rootView, id);
            if (tvSite0 == null) {
                break missingId;
            }

            id = R.id.tvSite1;
            TextView tvSite1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSite1 == null) {
                break missingId;
            }

            id = R.id.tvSite2;
            TextView tvSite2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSite2 == null) {
                break missingId;
            }

            id = R.id.tvSite3;
            TextView tvSite3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSite3 == null) {
                break missingId;
            }

            // Reached only after all 23 child lookups succeed; the root is cast again here but is
            // the same object stored as clNewsSearch.
            return new LayoutNewsSearchBinding((ConstraintLayout) rootView, clNewsSearch,
                    clSearchSite, etSearch, ivSearchArrow, ivSearchBack, ivSearchClear,
                    ivSearchIcon, ivSearchQr, ivSite0, ivSite1, ivSite2, ivSite3, llSearchDrawer,
                    llSearchIcon, llSearchLayout, llSite0, llSite1, llSite2, llSite3, tvSearchDrawer,
                    tvSite0, tvSite1, tvSite2, tvSite3);
        }
        // Only reached through a break, so id holds the first missing id; getResourceName turns it
        // into the full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a binding with an absent field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
