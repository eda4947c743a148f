/*
 * Binds the team walk course detail layout: a ConstraintLayout root with four children found by
 * id, namely a ConstraintLayout, an ImageView, a ScrollView and a TextView. inflate builds the
 * tree from R.layout.activity_team_walk_course_detail and passes the root to bind. bind must find
 * all four children before constructing the binding. The first child missing aborts the search
 * with a NullPointerException naming its id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityTeamWalkCourseDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clCourseDetail;
    @NonNull
    public final ImageView ivCourse;
    @NonNull
    public final ScrollView svCourseDetail;
    @NonNull
    public final TextView tvCourse;

    /**
     * Only bind calls this, after each child has been found and cast.
     */
    private ActivityTeamWalkCourseDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCourseDetail, @NonNull ImageView ivCourse,
            @NonNull ScrollView svCourseDetail, @NonNull TextView tvCourse) {
        this.rootView = rootView;
        this.clCourseDetail = clCourseDetail;
        this.ivCourse = ivCourse;
        this.svCourseDetail = svCourseDetail;
        this.tvCourse = tvCourse;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityTeamWalkCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent and no attaching, so layout params declared on the root in XML are not applied.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeamWalkCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the layout's root rather than the parent. With
        // attachToParent true, parent must be non-null, since parent.addView is called directly.
        View root = inflater.inflate(R.layout.activity_team_walk_course_detail, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamWalkCourseDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in the order clCourseDetail, ivCourse, svCourseDetail, tvCourse. id
            // always holds the one being sought, so a break reports exactly that view.
            id = R.id.clCourseDetail;
            ConstraintLayout clCourseDetail = ViewBindings.findChildViewById(rootView, id);
            if (clCourseDetail == null) {
                break missingId;
            }

            id = R.id.ivCourse;
            ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
            if (ivCourse == null) {
                break missingId;
            }

            id = R.id.svCourseDetail;
            ScrollView svCourseDetail = ViewBindings.findChildViewById(rootView, id);
            if (svCourseDetail == null) {
                break missingId;
            }

            id = R.id.tvCourse;
            TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
            if (tvCourse == null) {
                break missingId;
            }

            return new ActivityTeamWalkCourseDetailBinding((ConstraintLayout) rootView,
                    clCourseDetail, ivCourse, svCourseDetail, tvCourse);
        }
        // Example: a layout lacking only tvCourse passes three checks and breaks at the fourth,
        // and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
