/*
 * Binds the dialog_captcha layout, whose ConstraintLayout root holds an input field, a
 * FrameLayout, an image, several text views and a divider. inflate passes the new root to bind.
 * bind looks up each child by its snake_case ID in a fixed order, such as et_captcha_input for
 * etCaptchaInput, and throws a NullPointerException naming the first one missing. The private
 * constructor runs only after every lookup succeeds, so each field is non-null. No field refers to
 * the root, which is reached only through getRoot.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Instances come only from bind, because the constructor is private. Each field is final and
 * assigned once, so a binding always points at the views it was built from.
 */
public final class DialogCaptchaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind finds this anywhere beneath the root, so moving it into or out of a container such as
     * flCaptchaInputBox does not affect bind.
     */
    @NonNull
    public final EditText etCaptchaInput;

    @NonNull
    public final FrameLayout flCaptchaInputBox;

    @NonNull
    public final ImageView ivCaptchaModelTop;

    @NonNull
    public final TextView tvCancelBtn;

    @NonNull
    public final TextView tvCaptchaError;

    @NonNull
    public final TextView tvCaptchaNumber;

    @NonNull
    public final TextView tvPleaseInputNumber;

    @NonNull
    public final TextView tvSubmitBtn;

    /**
     * Typed as plain View, so the layout may use any view class under v_divider without causing a
     * cast failure.
     */
    @NonNull
    public final View vDivider;

    private DialogCaptchaBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCaptchaInput,
            @NonNull FrameLayout flCaptchaInputBox, @NonNull ImageView ivCaptchaModelTop,
            @NonNull TextView tvCancelBtn, @NonNull TextView tvCaptchaError,
            @NonNull TextView tvCaptchaNumber, @NonNull TextView tvPleaseInputNumber,
            @NonNull TextView tvSubmitBtn, @NonNull View vDivider) {
        this.rootView = rootView;
        this.etCaptchaInput = etCaptchaInput;
        this.flCaptchaInputBox = flCaptchaInputBox;
        this.ivCaptchaModelTop = ivCaptchaModelTop;
        this.tvCancelBtn = tvCancelBtn;
        this.tvCaptchaError = tvCaptchaError;
        this.tvCaptchaNumber = tvCaptchaNumber;
        this.tvPleaseInputNumber = tvPleaseInputNumber;
        this.tvSubmitBtn = tvSubmitBtn;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind receives the layout root rather than parent.
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCaptchaBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so a break leaves the missing view's ID in it for
        // the message built after this block.
        missingId: {
            // The R.id constants here use the layout's snake_case IDs, not the camelCase field
            // names, so searching for a field name alone will not find these lookups.
            id = R.id.et_captcha_input;
            EditText etCaptchaInput = ViewBindings.findChildViewById(rootView, id);
            if (etCaptchaInput == null) {
                break missingId;
            }

            id = R.id.fl_captcha_input_box;
            FrameLayout flCaptchaInputBox = ViewBindings.findChildViewById(rootView, id);
            if (flCaptchaInputBox == null) {
                break missingId;
            }

            id = R.id.iv_captcha_model_top;
            ImageView ivCaptchaModelTop = ViewBindings.findChildViewById(rootView, id);
            if (ivCaptchaModelTop == null) {
                break missingId;
            }

            // Order matters for error reporting: if both tv_cancel_btn and tv_submit_btn are
            // absent, only tv_cancel_btn is named, and the later lookups never run.
            id = R.id.tv_cancel_btn;
            TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelBtn == null) {
                break missingId;
            }

            id = R.id.tv_captcha_error;
            TextView tvCaptchaError = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaError == null) {
                break missingId;
            }

            id = R.id.tv_captcha_number;
            TextView tvCaptchaNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaNumber == null) {
                break missingId;
            }

            id = R.id.tv_please_input_number;
            TextView tvPleaseInputNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPleaseInputNumber == null) {
                break missingId;
            }

            id = R.id.tv_submit_btn;
            TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitBtn == null) {
                break missingId;
            }

            // Final lookup. If it fails, id holds R.id.v_divider and the message names v_divider.
            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // All nine lookups have succeeded by this point. The root is cast to ConstraintLayout
            // only now, so a root of another class passes every lookup and then throws
            // ClassCastException.
            return new DialogCaptchaBinding((ConstraintLayout) rootView, etCaptchaInput,
                    flCaptchaInputBox, ivCaptchaModelTop, tvCancelBtn, tvCaptchaError,
                    tvCaptchaNumber, tvPleaseInputNumber, tvSubmitBtn, vDivider);
        }
        // getResourceName turns the int ID into the form package:id/entry, for example a name
        // ending in id/tv_submit_btn when the submit view is the first one missing. It throws
        // Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no caller ever receives a binding with absent
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
