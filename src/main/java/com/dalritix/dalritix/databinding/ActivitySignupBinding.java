/*
 * Binds the signup layout, whose RelativeLayout root holds a NonSwipeableViewPager. inflate
 * creates the view tree, and bind finds the pager by id. When the pager is absent, bind fails at
 * once with a NullPointerException naming the missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.NonSwipeableViewPager;

public final class ActivitySignupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final NonSwipeableViewPager pager;

    private ActivitySignupBinding(@NonNull RelativeLayout rootView,
            @NonNull NonSwipeableViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but unattached lets the parent supply layout params. When
        // attachToParent is true the parent must be non-null, since it is added to directly.
        View root = inflater.inflate(R.layout.activity_signup, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the labeled block, skips the constructor and reaches the error path with
        // id still holding the id that was not found.
        missingId: {
            id = R.id.pager;
            NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast requires the root view to be a RelativeLayout.
            return new ActivitySignupBinding((RelativeLayout) rootView, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
