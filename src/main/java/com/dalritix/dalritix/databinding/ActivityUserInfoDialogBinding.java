/*
 * Gives typed access to the sixteen views of the activity_user_info_dialog layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and forward its root to bind. bind
 * searches for each view by id in a fixed order and calls the private constructor only when all
 * sixteen are found. None of the fields is a nested binding; each is a plain view from the tree.
 * If any view is absent, bind throws rather than return a binding with null fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityUserInfoDialogBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the view bind was called with, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView ivUserBackground;

    public final ImageView ivUserClose;

    public final ImageView ivUserProfile;

    public final LinearLayout llUserAdd;

    public final LinearLayout llUserCheer;

    public final LinearLayout llUserCount;

    public final LinearLayout llUserInfo;

    public final LinearLayout llUserLeave;

    public final LinearLayout llUserRequest;

    public final LinearLayout llUserRequestCancel;

    public final ProgressBar pbUser;

    public final TextView tvTeamName;

    public final TextView tvUserAddAccept;

    public final TextView tvUserAddDenied;

    public final TextView tvUserCount;

    public final TextView tvUserName;

    /**
     * Called only from bind, with all sixteen views already checked for null. Many parameters
     * share a type (seven LinearLayouts, five TextViews, three ImageViews), so the argument order
     * in bind must match this list exactly; a swap would still compile and would put the wrong
     * view in a field.
     */
    private ActivityUserInfoDialogBinding(LinearLayout rootView, ImageView ivUserBackground,
                                          ImageView ivUserClose, ImageView ivUserProfile,
                                          LinearLayout llUserAdd, LinearLayout llUserCheer,
                                          LinearLayout llUserCount, LinearLayout llUserInfo,
                                          LinearLayout llUserLeave, LinearLayout llUserRequest,
                                          LinearLayout llUserRequestCancel, ProgressBar pbUser,
                                          TextView tvTeamName, TextView tvUserAddAccept,
                                          TextView tvUserAddDenied, TextView tvUserCount,
                                          TextView tvUserName) {
        this.rootView = rootView;
        this.ivUserBackground = ivUserBackground;
        this.ivUserClose = ivUserClose;
        this.ivUserProfile = ivUserProfile;
        this.llUserAdd = llUserAdd;
        this.llUserCheer = llUserCheer;
        this.llUserCount = llUserCount;
        this.llUserInfo = llUserInfo;
        this.llUserLeave = llUserLeave;
        this.llUserRequest = llUserRequest;
        this.llUserRequestCancel = llUserRequestCancel;
        this.pbUser = pbUser;
        this.tvTeamName = tvTeamName;
        this.tvUserAddAccept = tvUserAddAccept;
        this.tvUserAddDenied = tvUserAddDenied;
        this.tvUserCount = tvUserCount;
        this.tvUserName = tvUserName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params built
     * from its XML layout_ attributes.
     */
    public static ActivityUserInfoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true LayoutInflater returns
        // the parent, not the layout root that bind needs; a given parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.activity_user_info_dialog, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all sixteen ids, the root itself included, since
     * findViewById also checks the view it is called on. The root must also be a LinearLayout, and
     * the cast checks that only after every lookup succeeds. It returns a new binding or throws,
     * never null; a null rootView fails at the first findViewById.
     */
    public static ActivityUserInfoDialogBinding bind(View rootView) {
        int id;
        // Lookup order: iv_user_background, iv_user_close, iv_user_profile, the seven ll_ views,
        // pb_user, then the five tv_ views. id holds the id most recently searched, so a null
        // result that exits the nested ifs leaves it on the first absent view; e.g. with
        // ll_user_cheer missing, the eleven later lookups are skipped.
        missingId: {
            id = R.id.iv_user_background;
            ImageView ivUserBackground = rootView.findViewById(id);
            if (ivUserBackground != null) {
                id = R.id.iv_user_close;
                ImageView ivUserClose = rootView.findViewById(id);
                if (ivUserClose != null) {
                    id = R.id.iv_user_profile;
                    ImageView ivUserProfile = rootView.findViewById(id);
                    if (ivUserProfile != null) {
                        id = R.id.ll_user_add;
                        LinearLayout llUserAdd = rootView.findViewById(id);
                        if (llUserAdd != null) {
                            id = R.id.ll_user_cheer;
                            LinearLayout llUserCheer = rootView.findViewById(id);
                            if (llUserCheer != null) {
                                id = R.id.ll_user_count;
                                LinearLayout llUserCount = rootView.findViewById(id);
                                if (llUserCount != null) {
                                    id = R.id.ll_user_info;
                                    LinearLayout llUserInfo = rootView.findViewById(id);
                                    if (llUserInfo != null) {
                                        id = R.id.ll_user_leave;
                                        LinearLayout llUserLeave = rootView.findViewById(id);
                                        if (llUserLeave != null) {
                                            id = R.id.ll_user_request;
                                            LinearLayout llUserRequest = rootView.findViewById(id);
                                            if (llUserRequest != null) {
                                                id = R.id.ll_user_request_cancel;
                                                LinearLayout llUserRequestCancel = rootView.findViewById(id);
                                                if (llUserRequestCancel != null) {
                                                    id = R.id.pb_user;
                                                    ProgressBar pbUser = rootView.findViewById(id);
                                                    if (pbUser != null) {
                                                        id = R.id.tv_team_name;
                                                        TextView tvTeamName = rootView.findViewById(id);
                                                        if (tvTeamName != null) {
                                                            id = R.id.tv_user_add_accept;
                                                            TextView tvUserAddAccept = rootView.findViewById(id);
                                                            if (tvUserAddAccept != null) {
                                                                id = R.id.tv_user_add_denied;
                                                                TextView tvUserAddDenied = rootView.findViewById(id);
                                                                if (tvUserAddDenied != null) {
                                                                    id = R.id.tv_user_count;
                                                                    TextView tvUserCount = rootView.findViewById(id);
                                                                    if (tvUserCount != null) {
                                                                        id = R.id.tv_user_name;
                                                                        TextView tvUserName = rootView.findViewById(id);
                                                                        if (tvUserName != null) {
                                                                            // Reached only with all sixteen views non-null; the
                                                                            // cast here is the only type check on rootView.
                                                                            return new ActivityUserInfoDialogBinding((LinearLayout) rootView, ivUserBackground, ivUserClose, ivUserProfile, llUserAdd, llUserCheer, llUserCount, llUserInfo, llUserLeave, llUserRequest, llUserRequestCancel, pbUser, tvTeamName, tvUserAddAccept, tvUserAddDenied, tvUserCount, tvUserName);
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
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing id to its full resource name, e.g.
        // "com.dalritix.dalritix:id/ll_user_leave". When several views are missing, only the one
        // checked first is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; if the id has no resource name, getResourceName
        // above throws Resources.NotFoundException before this line.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
