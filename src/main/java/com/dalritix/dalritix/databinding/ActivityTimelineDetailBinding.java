/*
 * Collects the views of the activity_timeline_detail layout, rooted in a CoordinatorLayout, into
 * final fields so callers reach them without findViewById. Both inflate overloads create the
 * layout and pass its root to bind. bind finds ten required views by id in order, binds the app
 * bar include through LayoutAppbarImageMenuBinding, and then builds the object. A missing view
 * makes bind throw, so a returned binding has no null field. Nothing is cached, and each call
 * yields a new binding over the views it is given.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityTimelineDetailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final ConstraintLayout clBottomMenu;

    public final EditText etInputComment;

    public final ImageView ivCommentSend;

    /**
     * A nested binding built from the view with id layout_appbar_image_menu, not the view itself.
     */
    public final LayoutAppbarImageMenuBinding layoutAppbarImageMenu;

    public final ProgressBar progress;

    public final RecyclerView rvCommentList;

    public final TextView tvBottomMenuCancel;

    public final TextView tvSaveImage;

    public final View vBottomMenuOutside;

    public final View vMiddleLine;

    /**
     * Stores the references as given; bind has already checked each one for null.
     */
    private ActivityTimelineDetailBinding(CoordinatorLayout rootView,
                                          ConstraintLayout clBottomMenu, EditText etInputComment,
                                          ImageView ivCommentSend,
                                          LayoutAppbarImageMenuBinding layoutAppbarImageMenu,
                                          ProgressBar progress, RecyclerView rvCommentList,
                                          TextView tvBottomMenuCancel, TextView tvSaveImage,
                                          View vBottomMenuOutside, View vMiddleLine) {
        this.rootView = rootView;
        this.clBottomMenu = clBottomMenu;
        this.etInputComment = etInputComment;
        this.ivCommentSend = ivCommentSend;
        this.layoutAppbarImageMenu = layoutAppbarImageMenu;
        this.progress = progress;
        this.rvCommentList = rvCommentList;
        this.tvBottomMenuCancel = tvBottomMenuCancel;
        this.tvSaveImage = tvSaveImage;
        this.vBottomMenuOutside = vBottomMenuOutside;
        this.vMiddleLine = vMiddleLine;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityTimelineDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTimelineDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than the parent; the
        // optional parent only supplies layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_timeline_detail, parent, false);
        // parent must be non-null here, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout, but only the cast in the final constructor call checks
     * this, so a wrong root that holds every id still fails, with ClassCastException.
     */
    public static ActivityTimelineDetailBinding bind(View rootView) {
        int id;
        // Each lookup first records its id; e.g. if rv_comment_list is absent, control leaves the
        // block with id = R.id.rv_comment_list, and the four later views are never searched.
        missingId: {
            id = R.id.cl_bottom_menu;
            ConstraintLayout clBottomMenu = rootView.findViewById(id);
            if (clBottomMenu != null) {
                id = R.id.et_input_comment;
                EditText etInputComment = rootView.findViewById(id);
                if (etInputComment != null) {
                    id = R.id.iv_comment_send;
                    ImageView ivCommentSend = rootView.findViewById(id);
                    if (ivCommentSend != null) {
                        id = R.id.layout_appbar_image_menu;
                        View layoutAppbarImageMenu = rootView.findViewById(id);
                        if (layoutAppbarImageMenu != null) {
                            // Bound as soon as found, before progress and the later lookups, so an
                            // exception from LayoutAppbarImageMenuBinding.bind surfaces ahead of
                            // any missing-view error for them.
                            LayoutAppbarImageMenuBinding binddlayoutAppbarImageMenu = LayoutAppbarImageMenuBinding.bind(layoutAppbarImageMenu);
                            id = R.id.progress;
                            ProgressBar progress = rootView.findViewById(id);
                            if (progress != null) {
                                id = R.id.rv_comment_list;
                                RecyclerView rvCommentList = rootView.findViewById(id);
                                if (rvCommentList != null) {
                                    id = R.id.tv_bottom_menu_cancel;
                                    TextView tvBottomMenuCancel = rootView.findViewById(id);
                                    if (tvBottomMenuCancel != null) {
                                        id = R.id.tv_save_image;
                                        TextView tvSaveImage = rootView.findViewById(id);
                                        if (tvSaveImage != null) {
                                            id = R.id.v_bottom_menu_outside;
                                            View vBottomMenuOutside = rootView.findViewById(id);
                                            if (vBottomMenuOutside != null) {
                                                id = R.id.v_middle_line;
                                                View vMiddleLine = rootView.findViewById(id);
                                                if (vMiddleLine != null) {
                                                    return new ActivityTimelineDetailBinding((CoordinatorLayout) rootView, clBottomMenu, etInputComment, ivCommentSend, binddlayoutAppbarImageMenu, progress, rvCommentList, tvBottomMenuCancel, tvSaveImage, vBottomMenuOutside, vMiddleLine);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names only the first absent id, e.g. "com.dalritix.dalritix:id/progress", even if later
        // ones are absent too.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; if the id has no resource name, getResourceName
        // above throws Resources.NotFoundException first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
