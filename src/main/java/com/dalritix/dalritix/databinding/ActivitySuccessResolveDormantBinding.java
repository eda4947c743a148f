/*
 * Binds a layout with a ConstraintLayout root, a login button, a close image, a profile image, an
 * icon image and three text views. inflate creates the view tree and hands the root to bind. bind
 * resolves the seven children by id in field order. A child that is not found ends the lookup and
 * raises a NullPointerException naming its id, so no binding is built with a null field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivitySuccessResolveDormantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivProfileImage;
    @NonNull
    public final ImageView ivSnsIcon;
    @NonNull
    public final TextView tvReleaseDormantDate;
    @NonNull
    public final TextView tvSucceedReleaseDormant;
    @NonNull
    public final TextView tvUserName;

    /**
     * Private, so bind is the only way to create an instance, and bind has already checked every
     * argument for null.
     */
    private ActivitySuccessResolveDormantBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnLogin, @NonNull ImageView ivClose, @NonNull ImageView ivProfileImage,
            @NonNull ImageView ivSnsIcon, @NonNull TextView tvReleaseDormantDate,
            @NonNull TextView tvSucceedReleaseDormant, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.ivClose = ivClose;
        this.ivProfileImage = ivProfileImage;
        this.ivSnsIcon = ivSnsIcon;
        this.tvReleaseDormantDate = tvReleaseDormantDate;
        this.tvSucceedReleaseDormant = tvSucceedReleaseDormant;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivitySuccessResolveDormantBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so layout params declared on the root in XML are not applied and
      // the view is not attached anywhere.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuccessResolveDormantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root; with true, inflate would return the
        // parent and bind would search the wrong view. When attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.activity_success_resolve_dormant, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuccessResolveDormantBinding bind(@NonNull View rootView) {
        int id;
        // The block can only return or break, so code after it runs only when a view is missing.
        missingId: {
            // Checks run btnLogin first, then the three images, then the three texts. Example:
            // with btnLogin and ivClose present but ivProfileImage absent, the search breaks at
            // the third check and the message names R.id.ivProfileImage.
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivProfileImage;
            ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileImage == null) {
                break missingId;
            }

            id = R.id.ivSnsIcon;
            ImageView ivSnsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSnsIcon == null) {
                break missingId;
            }

            id = R.id.tvReleaseDormantDate;
            TextView tvReleaseDormantDate = ViewBindings.findChildViewById(rootView, id);
            if (tvReleaseDormantDate == null) {
                break missingId;
            }

            id = R.id.tvSucceedReleaseDormant;
            TextView tvSucceedReleaseDormant = ViewBindings.findChildViewById(rootView, id);
            if (tvSucceedReleaseDormant == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Each assignment above casts the found view to its field's type, so a view of the
            // wrong type throws ClassCastException there; this line additionally requires a
            // ConstraintLayout root.
            return new ActivitySuccessResolveDormantBinding((ConstraintLayout) rootView, btnLogin,
                    ivClose, ivProfileImage, ivSnsIcon, tvReleaseDormantDate,
                    tvSucceedReleaseDormant, tvUserName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull return contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
