/*
 * Gives typed access to the four views of the roulette winner layout, whose root is a
 * RelativeLayout rather than a ConstraintLayout. inflate loads the layout and delegates to bind.
 * bind looks up the image, a nested RelativeLayout and two text views by their underscore-style
 * ids. It throws with the name of the first id it cannot find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutRouletteWinnerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivWinnerImg;

    /**
     * A child RelativeLayout found by id; it is a different view from the root, even though both
     * have the same type.
     */
    @NonNull
    public final RelativeLayout rlWinnerBg;

    @NonNull
    public final TextView tvWinnerBeforeTime;

    @NonNull
    public final TextView tvWinnerName;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private LayoutRouletteWinnerBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivWinnerImg, @NonNull RelativeLayout rlWinnerBg,
            @NonNull TextView tvWinnerBeforeTime, @NonNull TextView tvWinnerName) {
        this.rootView = rootView;
        this.ivWinnerImg = ivWinnerImg;
        this.rlWinnerBg = rlWinnerBg;
        this.tvWinnerBeforeTime = tvWinnerBeforeTime;
        this.tvWinnerName = tvWinnerName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView, so a parent is required whenever
     * attaching is requested.
     */
    @NonNull
    public static LayoutRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_roulette_winner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order image, background, time, then name, and that order decides
     * which id is reported when several are missing. The cast of the root to RelativeLayout comes
     * last.
     */
    @NonNull
    public static LayoutRouletteWinnerBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.iv_winner_img;
            ImageView ivWinnerImg = ViewBindings.findChildViewById(rootView, id);
            if (ivWinnerImg == null) {
                break missingId;
            }

            id = R.id.rl_winner_bg;
            RelativeLayout rlWinnerBg = ViewBindings.findChildViewById(rootView, id);
            if (rlWinnerBg == null) {
                break missingId;
            }

            id = R.id.tv_winner_before_time;
            TextView tvWinnerBeforeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerBeforeTime == null) {
                break missingId;
            }

            id = R.id.tv_winner_name;
            TextView tvWinnerName = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerName == null) {
                break missingId;
            }

            return new LayoutRouletteWinnerBinding((RelativeLayout) rootView, ivWinnerImg, rlWinnerBg,
                    tvWinnerBeforeTime, tvWinnerName);
        }
        // If only tv_winner_name is absent, the first three lookups pass and id equals
        // R.id.tv_winner_name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
