/*
 * Binds the dialog_blood_sugar layout to typed, final fields, so callers reach its views without
 * repeated ID lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each required child by ID in a fixed order and checks it for null, and it calls the
 * private constructor only when every lookup has succeeded, so no instance ever has a null field.
 * The root must be a ConstraintLayout, and it serves as both getRoot() and clParent. A missing
 * view makes bind throw a NullPointerException that names the first absent ID, so a partly filled
 * binding is never returned.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.GraphProgressBarView;

/**
 * Holds one view tree's widgets as public final fields. Only bind creates instances, because the
 * constructor is private, and each field is assigned once. A binding therefore stays tied to the
 * views it was built from, and inflating again yields a separate binding with new views.
 */
public final class DialogBloodSugarBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is private and exposed through getRoot, and it is the same
     * object as clParent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView avPointDialogCoinUp;

    @NonNull
    public final ConstraintLayout clCoinAnimation;

    /**
     * Not looked up by ID: bind fills it by casting the root itself, so clParent and getRoot()
     * refer to the same object in every instance bind builds.
     */
    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final ConstraintLayout clTopBanner;

    @NonNull
    public final EditText etBloodSugarHour;

    @NonNull
    public final EditText etBloodSugarMinute;

    @NonNull
    public final EditText etInputBloodSugar;

    /**
     * Guidelines are required like every other view here, so bind fails if the layout drops gEnd
     * or gStart, even though a Guideline draws nothing.
     */
    @NonNull
    public final Guideline gEnd;

    @NonNull
    public final Guideline gStart;

    /**
     * bind's assignment casts the found view to GraphProgressBarView. A layout that puts another
     * view class under gpbvBloodSugarGraph therefore fails with ClassCastException rather than
     * with the missing-view message.
     */
    @NonNull
    public final GraphProgressBarView gpbvBloodSugarGraph;

    @NonNull
    public final ImageView ivPencil;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final TextView tvBloodSugarDateDetail;

    @NonNull
    public final TextView tvBloodSugarDateTitle;

    @NonNull
    public final TextView tvBloodSugarError;

    @NonNull
    public final TextView tvBloodSugarSave;

    @NonNull
    public final TextView tvBloodSugarStateTitle;

    @NonNull
    public final TextView tvBloodSugarTimeTitle;

    @NonNull
    public final TextView tvBloodSugarTitle;

    @NonNull
    public final TextView tvBloodSugarUnit;

    @NonNull
    public final TextView tvColon;

    @NonNull
    public final TextView tvInputBloodSugarTitle;

    @NonNull
    public final TextView tvParticipants;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvRecordBoard;

    @NonNull
    public final TextView tvSpinnerMeridiemState;

    @NonNull
    public final TextView tvSpinnerState;

    /**
     * Only stores its arguments, because bind has already null-checked each one. Many parameters
     * share a type, so the argument order in bind must match this list exactly; a swap would still
     * compile and would silently wire the wrong view to a field.
     */
    private DialogBloodSugarBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView avPointDialogCoinUp,
            @NonNull ConstraintLayout clCoinAnimation, @NonNull ConstraintLayout clParent,
            @NonNull ConstraintLayout clTopBanner, @NonNull EditText etBloodSugarHour,
            @NonNull EditText etBloodSugarMinute, @NonNull EditText etInputBloodSugar,
            @NonNull Guideline gEnd, @NonNull Guideline gStart,
            @NonNull GraphProgressBarView gpbvBloodSugarGraph, @NonNull ImageView ivPencil,
            @NonNull ImageView ivPoint, @NonNull TextView tvBloodSugarDateDetail,
            @NonNull TextView tvBloodSugarDateTitle, @NonNull TextView tvBloodSugarError,
            @NonNull TextView tvBloodSugarSave, @NonNull TextView tvBloodSugarStateTitle,
            @NonNull TextView tvBloodSugarTimeTitle, @NonNull TextView tvBloodSugarTitle,
            @NonNull TextView tvBloodSugarUnit, @NonNull TextView tvColon,
            @NonNull TextView tvInputBloodSugarTitle, @NonNull TextView tvParticipants,
            @NonNull TextView tvPoint, @NonNull TextView tvRecordBoard,
            @NonNull TextView tvSpinnerMeridiemState, @NonNull TextView tvSpinnerState) {
        this.rootView = rootView;
        this.avPointDialogCoinUp = avPointDialogCoinUp;
        this.clCoinAnimation = clCoinAnimation;
        this.clParent = clParent;
        this.clTopBanner = clTopBanner;
        this.etBloodSugarHour = etBloodSugarHour;
        this.etBloodSugarMinute = etBloodSugarMinute;
        this.etInputBloodSugar = etInputBloodSugar;
        this.gEnd = gEnd;
        this.gStart = gStart;
        this.gpbvBloodSugarGraph = gpbvBloodSugarGraph;
        this.ivPencil = ivPencil;
        this.ivPoint = ivPoint;
        this.tvBloodSugarDateDetail = tvBloodSugarDateDetail;
        this.tvBloodSugarDateTitle = tvBloodSugarDateTitle;
        this.tvBloodSugarError = tvBloodSugarError;
        this.tvBloodSugarSave = tvBloodSugarSave;
        this.tvBloodSugarStateTitle = tvBloodSugarStateTitle;
        this.tvBloodSugarTimeTitle = tvBloodSugarTimeTitle;
        this.tvBloodSugarTitle = tvBloodSugarTitle;
        this.tvBloodSugarUnit = tvBloodSugarUnit;
        this.tvColon = tvColon;
        this.tvInputBloodSugarTitle = tvInputBloodSugarTitle;
        this.tvParticipants = tvParticipants;
        this.tvPoint = tvPoint;
        this.tvRecordBoard = tvRecordBoard;
        this.tvSpinnerMeridiemState = tvSpinnerMeridiemState;
        this.tvSpinnerState = tvSpinnerState;
    }

    /**
     * Returns the root typed as ConstraintLayout, which is narrower than ViewBinding's View, so
     * callers can use ConstraintLayout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static DialogBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params for the root, but always passes
        // false for attaching. Attaching here would make inflate return parent instead of the
        // layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.dialog_blood_sugar, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing, the exception comes after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Also works on a root obtained elsewhere, as long as the layout has the same IDs. rootView
     * must be a ConstraintLayout, or the root cast throws ClassCastException once the lookups
     * before it succeed.
     */
    @NonNull
    public static DialogBloodSugarBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id is set before every lookup, so at any break it still holds the ID that was just
        // searched; the code after the block reads it to build the message.
        missingId: {
            // Lookup order decides which ID is reported. If both avPointDialogCoinUp and tvColon
            // are absent, only avPointDialogCoinUp is named, and the later views are never
            // searched.
            id = R.id.avPointDialogCoinUp;
            // findChildViewById searches the views beneath the root, not the root itself, so the
            // root's own ID cannot be found this way.
            LottieAnimationView avPointDialogCoinUp = ViewBindings.findChildViewById(rootView, id);
            if (avPointDialogCoinUp == null) {
                break missingId;
            }

            id = R.id.clCoinAnimation;
            ConstraintLayout clCoinAnimation = ViewBindings.findChildViewById(rootView, id);
            if (clCoinAnimation == null) {
                break missingId;
            }

            // The root itself, so it cannot be missing. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            ConstraintLayout clParent = (ConstraintLayout) rootView;

            id = R.id.clTopBanner;
            ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
            if (clTopBanner == null) {
                break missingId;
            }

            id = R.id.etBloodSugarHour;
            EditText etBloodSugarHour = ViewBindings.findChildViewById(rootView, id);
            if (etBloodSugarHour == null) {
                break missingId;
            }

            id = R.id.etBloodSugarMinute;
            EditText etBloodSugarMinute = ViewBindings.findChildViewById(rootView, id);
            if (etBloodSugarMinute == null) {
                break missingId;
            }

            id = R.id.etInputBloodSugar;
            EditText etInputBloodSugar = ViewBindings.findChildViewById(rootView, id);
            if (etInputBloodSugar == null) {
                break missingId;
            }

            id = R.id.gEnd;
            Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
            if (gEnd == null) {
                break missingId;
            }

            id = R.id.gStart;
            Guideline gStart = ViewBindings.findChildViewById(rootView, id);
            if (gStart == null) {
                break missingId;
            }

            id = R.id.gpbvBloodSugarGraph;
            GraphProgressBarView gpbvBloodSugarGraph = ViewBindings.findChildViewById(rootView, id);
            if (gpbvBloodSugarGraph == null) {
                break missingId;
            }

            id = R.id.ivPencil;
            ImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
            if (ivPencil == null) {
                break missingId;
            }

            id = R.id.ivPoint;
            ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarDateDetail;
            TextView tvBloodSugarDateDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarDateDetail == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarDateTitle;
            TextView tvBloodSugarDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarDateTitle == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarError;
            TextView tvBloodSugarError = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarError == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarSave;
            TextView tvBloodSugarSave = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarSave == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarStateTitle;
            TextView tvBloodSugarStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarStateTitle == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarTimeTitle;
            TextView tvBloodSugarTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarTimeTitle == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarTitle;
            TextView tvBloodSugarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarTitle == null) {
                break missingId;
            }

            id = R.id.tvBloodSugarUnit;
            TextView tvBloodSugarUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarUnit == null) {
                break missingId;
            }

            id = R.id.tvColon;
            TextView tvColon = ViewBindings.findChildViewById(rootView, id);
            if (tvColon == null) {
                break missingId;
            }

            id = R.id.tvInputBloodSugarTitle;
            TextView tvInputBloodSugarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInputBloodSugarTitle == null) {
                break missingId;
            }

            id = R.id.tvParticipants;
            TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
            if (tvParticipants == null) {
                break missingId;
            }

            id = R.id.tvPoint;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.tvRecordBoard;
            TextView tvRecordBoard = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordBoard == null) {
                break missingId;
            }

            id = R.id.tvSpinnerMeridiemState;
            TextView tvSpinnerMeridiemState = ViewBindings.findChildViewById(rootView, id);
            if (tvSpinnerMeridiemState == null) {
                break missingId;
            }

            // Last required lookup; getting past this check means every view was found.
            id = R.id.tvSpinnerState;
            TextView tvSpinnerState = ViewBindings.findChildViewById(rootView, id);
            if (tvSpinnerState == null) {
                break missingId;
            }

            // Reached only when no check broke out, so every argument is non-null. Casting
            // rootView again yields the same object that was assigned to clParent.
            return new DialogBloodSugarBinding((ConstraintLayout) rootView, avPointDialogCoinUp,
                    clCoinAnimation, clParent, clTopBanner, etBloodSugarHour, etBloodSugarMinute,
                    etInputBloodSugar, gEnd, gStart, gpbvBloodSugarGraph, ivPencil, ivPoint,
                    tvBloodSugarDateDetail, tvBloodSugarDateTitle, tvBloodSugarError,
                    tvBloodSugarSave, tvBloodSugarStateTitle, tvBloodSugarTimeTitle,
                    tvBloodSugarTitle, tvBloodSugarUnit, tvColon, tvInputBloodSugarTitle,
                    tvParticipants, tvPoint, tvRecordBoard, tvSpinnerMeridiemState, tvSpinnerState);
        }
        // Runs only after a break. getResourceName turns the int ID into a readable name of the
        // form package:id/entry, for example one ending in id/tvColon when that view was the first
        // one missing. It throws Resources.NotFoundException if these resources do not know the
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never hold a binding with absent views. The
        // message reads "Missing required view with ID: " followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
