/*
 * Holds direct references to the views of the fragment_running_record layout, so callers don't
 * have to look them up repeatedly. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both routes end in bind, which looks
 * up each of the 29 child views by id under the root and builds the instance through the private
 * constructor. If any of those views is absent, bind throws a NullPointerException naming the
 * first missing id, and no object is created. The root itself must be a ConstraintLayout, because
 * bind casts it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.runningCrew.RunningProgress;

/**
 * Every field is final and assigned once. Each is non-null, because bind constructs an instance
 * only after every lookup has succeeded.
 */
public final class FragmentRunningRecordBinding implements ViewBinding {

    /**
     * The same object bind received, cast to ConstraintLayout, and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cbMyTab;

    @NonNull
    public final CardView cbWithTab;

    @NonNull
    public final ConstraintLayout clAudioGuide;

    @NonNull
    public final ConstraintLayout clRecordTab;

    @NonNull
    public final ConstraintLayout clRunningButton;

    @NonNull
    public final ConstraintLayout clRunningSetting;

    @NonNull
    public final ConstraintLayout clSettingButton;

    @NonNull
    public final CardView cvRunningFab;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final ImageView ivAudioGuide;

    @NonNull
    public final ImageView ivLevelUpImg;

    @NonNull
    public final ImageView ivRunningSetting;

    @NonNull
    public final ImageView ivUserThumbnail;

    /**
     * Lottie animation views are only held here; this class starts no playback and sets no
     * animation.
     */
    @NonNull
    public final LottieAnimationView lavRunning;

    @NonNull
    public final LottieAnimationView lavTopRunning;

    @NonNull
    public final NestedScrollView nsvContent;

    /**
     * A view class from util.view.runningCrew. The layout must declare exactly that type or a
     * subtype under this id, otherwise the typed assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final RunningProgress runningProgress;

    /**
     * Only held; this class registers no refresh listener on it.
     */
    @NonNull
    public final SwipeRefreshLayout srlRecord;

    @NonNull
    public final TextView tvAudioGuide;

    @NonNull
    public final TextView tvMyTab;

    /**
     * Despite its tv prefix this is an ImageView, so the layout must declare an image view under
     * this id, and callers can't use TextView methods on it.
     */
    @NonNull
    public final ImageView tvRunningArrow;

    @NonNull
    public final TextView tvRunningSetting;

    @NonNull
    public final TextView tvRunningText;

    @NonNull
    public final TextView tvRunningTitle;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserRunningDistance;

    @NonNull
    public final TextView tvWithTab;

    /**
     * Typed as a plain View, so any view class declared under this id, or under vSubTabBackground
     * below, satisfies bind.
     */
    @NonNull
    public final View vProfileUnderline;

    @NonNull
    public final View vSubTabBackground;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor does nothing but store each reference.
     */
    private FragmentRunningRecordBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cbMyTab,
            @NonNull CardView cbWithTab, @NonNull ConstraintLayout clAudioGuide,
            @NonNull ConstraintLayout clRecordTab, @NonNull ConstraintLayout clRunningButton,
            @NonNull ConstraintLayout clRunningSetting, @NonNull ConstraintLayout clSettingButton,
            @NonNull CardView cvRunningFab, @NonNull FrameLayout flContent, @NonNull ImageView ivAudioGuide,
            @NonNull ImageView ivLevelUpImg, @NonNull ImageView ivRunningSetting,
            @NonNull ImageView ivUserThumbnail, @NonNull LottieAnimationView lavRunning,
            @NonNull LottieAnimationView lavTopRunning, @NonNull NestedScrollView nsvContent,
            @NonNull RunningProgress runningProgress, @NonNull SwipeRefreshLayout srlRecord,
            @NonNull TextView tvAudioGuide, @NonNull TextView tvMyTab, @NonNull ImageView tvRunningArrow,
            @NonNull TextView tvRunningSetting, @NonNull TextView tvRunningText, @NonNull TextView tvRunningTitle,
            @NonNull TextView tvUserName, @NonNull TextView tvUserRunningDistance, @NonNull TextView tvWithTab,
            @NonNull View vProfileUnderline, @NonNull View vSubTabBackground) {
        this.rootView = rootView;
        this.cbMyTab = cbMyTab;
        this.cbWithTab = cbWithTab;
        this.clAudioGuide = clAudioGuide;
        this.clRecordTab = clRecordTab;
        this.clRunningButton = clRunningButton;
        this.clRunningSetting = clRunningSetting;
        this.clSettingButton = clSettingButton;
        this.cvRunningFab = cvRunningFab;
        this.flContent = flContent;
        this.ivAudioGuide = ivAudioGuide;
        this.ivLevelUpImg = ivLevelUpImg;
        this.ivRunningSetting = ivRunningSetting;
        this.ivUserThumbnail = ivUserThumbnail;
        this.lavRunning = lavRunning;
        this.lavTopRunning = lavTopRunning;
        this.nsvContent = nsvContent;
        this.runningProgress = runningProgress;
        this.srlRecord = srlRecord;
        this.tvAudioGuide = tvAudioGuide;
        this.tvMyTab = tvMyTab;
        this.tvRunningArrow = tvRunningArrow;
        this.tvRunningSetting = tvRunningSetting;
        this.tvRunningText = tvRunningText;
        this.tvRunningTitle = tvRunningTitle;
        this.tvUserName = tvUserName;
        this.tvUserRunningDistance = tvUserRunningDistance;
        this.tvWithTab = tvWithTab;
        this.vProfileUnderline = vProfileUnderline;
        this.vSubTabBackground = vSubTabBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout root, which is how this class meets the ViewBinding
        // contract.
        return rootView;
    }

    @NonNull
    public static FragmentRunningRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRunningRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater so that it returns the layout root itself, which
        // bind needs, rather than the parent; attaching is then done by hand. parent may be null
        // only when attachToParent is false, otherwise addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_running_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRunningRecordBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // The labelled block serves as an early exit: each null lookup breaks out and skips the
        // remaining lookups and the return. If tvUserName is missing, the searching stops there,
        // id equals R.id.tvUserName, and the exception names that id; views after it are never
        // looked up.
        missingId: {
            id = R.id.cbMyTab;
            // findChildViewById searches only beneath rootView and yields null when no view there
            // has this id. Its generic result is cast to CardView at this assignment, so a wrong
            // type fails here rather than returning null.
            CardView cbMyTab = ViewBindings.findChildViewById(rootView, id);
            if (cbMyTab == null) {
                break missingId;
            }

            id = R.id.cbWithTab;
            CardView cbWithTab = ViewBindings.findChildViewById(rootView, id);
            if (cbWithTab == null) {
                break missingId;
            }

            id = R.id.clAudioGuide;
            ConstraintLayout clAudioGuide = ViewBindings.findChildViewById(rootView, id);
            if (clAudioGuide == null) {
                break missingId;
            }

            id = R.id.clRecordTab;
            ConstraintLayout clRecordTab = ViewBindings.findChildViewById(rootView, id);
            if (clRecordTab == null) {
                break missingId;
            }

            id = R.id.clRunningButton;
            ConstraintLayout clRunningButton = ViewBindings.findChildViewById(rootView, id);
            if (clRunningButton == null) {
                break missingId;
            }

            id = R.id.clRunningSetting;
            ConstraintLayout clRunningSetting = ViewBindings.findChildViewById(rootView, id);
            if (clRunningSetting == null) {
                break missingId;
            }

            id = R.id.clSettingButton;
            ConstraintLayout clSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (clSettingButton == null) {
                break missingId;
            }

            id = R.id.cvRunningFab;
            CardView cvRunningFab = ViewBindings.findChildViewById(rootView, id);
            if (cvRunningFab == null) {
                break missingId;
            }

            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.ivAudioGuide;
            ImageView ivAudioGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioGuide == null) {
                break missingId;
            }

            id = R.id.ivLevelUpImg;
            ImageView ivLevelUpImg = ViewBindings.findChildViewById(rootView, id);
            if (ivLevelUpImg == null) {
                break missingId;
            }

            id = R.id.ivRunningSetting;
            ImageView ivRunningSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivRunningSetting == null) {
                break missingId;
            }

            id = R.id.ivUserThumbnail;
            ImageView ivUserThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivUserThumbnail == null) {
                break missingId;
            }

            id = R.id.lavRunning;
            LottieAnimationView lavRunning = ViewBindings.findChildViewById(rootView, id);
            if (lavRunning == null) {
                break missingId;
            }

            id = R.id.lavTopRunning;
            LottieAnimationView lavTopRunning = ViewBindings.findChildViewById(rootView, id);
            if (lavTopRunning == null) {
                break missingId;
            }

            id = R.id.nsvContent;
            NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
            if (nsvContent == null) {
                break missingId;
            }

            id = R.id.runningProgress;
            RunningProgress runningProgress = ViewBindings.findChildViewById(rootView, id);
            if (runningProgress == null) {
                break missingId;
            }

            id = R.id.srlRecord;
            SwipeRefreshLayout srlRecord = ViewBindings.findChildViewById(rootView, id);
            if (srlRecord == null) {
                break missingId;
            }

            id = R.id.tvAudioGuide;
            TextView tvAudioGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioGuide == null) {
                break missingId;
            }

            id = R.id.tvMyTab;
            TextView tvMyTab = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTab == null) {
                break missingId;
            }

            id = R.id.tvRunningArrow;
            ImageView tvRunningArrow = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningArrow == null) {
                break missingId;
            }

            id = R.id.tvRunningSetting;
            TextView tvRunningSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningSetting == null) {
                break missingId;
            }

            id = R.id.tvRunningText;
            TextView tvRunningText = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningText == null) {
                break missingId;
            }

            id = R.id.tvRunningTitle;
            TextView tvRunningTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningTitle == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvUserRunningDistance;
            TextView tvUserRunningDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvUserRunningDistance == null) {
                break missingId;
            }

            id = R.id.tvWithTab;
            TextView tvWithTab = ViewBindings.findChildViewById(rootView, id);
            if (tvWithTab == null) {
                break missingId;
            }

            id = R.id.vProfileUnderline;
            View vProfileUnderline = ViewBindings.findChildViewById(rootView, id);
            if (vProfileUnderline == null) {
                break missingId;
            }

            id = R.id.vSubTabBackground;
            View vSubTabBackground = ViewBindings.findChildViewById(rootView, id);
            if (vSubTabBackground == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, so a root of another type throws a
            // ClassCastException after all the lookups have already succeeded.
            return new FragmentRunningRecordBinding((ConstraintLayout) rootView, cbMyTab, cbWithTab,
                    clAudioGuide, clRecordTab, clRunningButton, clRunningSetting, clSettingButton,
                    cvRunningFab, flContent, ivAudioGuide, ivLevelUpImg, ivRunningSetting,
                    ivUserThumbnail, lavRunning, lavTopRunning, nsvContent, runningProgress,
                    srlRecord, tvAudioGuide, tvMyTab, tvRunningArrow, tvRunningSetting,
                    tvRunningText, tvRunningTitle, tvUserName, tvUserRunningDistance, tvWithTab,
                    vProfileUnderline, vSubTabBackground);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound object
        // with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
