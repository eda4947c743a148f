/*
 * Holds typed references to the views of the activity_timeline layout, whose root is a
 * DrawerLayout, so callers need no repeated findViewById calls. The inflate overloads build the
 * layout from a LayoutInflater and hand its root to bind. bind looks up each required view by id
 * in a fixed order, wraps the drawer subtree in its own DrawerGroupMemberListBinding, and only
 * then calls the private constructor. If any lookup returns null, bind throws instead of returning
 * a partly filled object, so a returned binding has no null fields. No state is kept between
 * calls, and each call builds a new binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;
import com.melnykov.fab.FloatingActionButton;

public final class ActivityTimelineBinding implements ViewBinding {
    /**
     * Same object as drawerLayout: bind passes the root view for both, once through the early cast
     * and once through the cast in the constructor call.
     */
    private final DrawerLayout rootView;

    /**
     * A nested binding built from the view with id drawer, not the view itself;
     * DrawerGroupMemberListBinding.bind fills it while this bind runs.
     */
    public final DrawerGroupMemberListBinding drawer;

    public final DrawerLayout drawerLayout;

    public final FloatingActionButton fabAddPost;

    public final ImageView ivCoatcharrow;

    public final LinearLayout liStoryCoatchmark;

    public final ProgressBar pbFirstLoading;

    public final RelativeLayout rlError;

    public final RelativeLayout rlMoreLoding;

    public final RecyclerView rvStoryList;

    public final SwipeRefreshLayout slRefresh;

    public final TabLayout tlTeamTab;

    public final TextView tvError;

    public final View vTeamUnderline;

    /**
     * Only bind calls this, after it has found each argument non-null; the constructor checks
     * nothing and just stores the references.
     */
    private ActivityTimelineBinding(DrawerLayout rootView, DrawerGroupMemberListBinding drawer,
                                    DrawerLayout drawerLayout, FloatingActionButton fabAddPost,
                                    ImageView ivCoatcharrow, LinearLayout liStoryCoatchmark,
                                    ProgressBar pbFirstLoading, RelativeLayout rlError,
                                    RelativeLayout rlMoreLoding, RecyclerView rvStoryList,
                                    SwipeRefreshLayout slRefresh, TabLayout tlTeamTab,
                                    TextView tvError, View vTeamUnderline) {
        this.rootView = rootView;
        this.drawer = drawer;
        this.drawerLayout = drawerLayout;
        this.fabAddPost = fabAddPost;
        this.ivCoatcharrow = ivCoatcharrow;
        this.liStoryCoatchmark = liStoryCoatchmark;
        this.pbFirstLoading = pbFirstLoading;
        this.rlError = rlError;
        this.rlMoreLoding = rlMoreLoding;
        this.rvStoryList = rvStoryList;
        this.slRefresh = slRefresh;
        this.tlTeamTab = tlTeamTab;
        this.tvError = tvError;
        this.vTeamUnderline = vTeamUnderline;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params built
     * from its XML layout_ attributes.
     */
    public static ActivityTimelineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTimelineBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true LayoutInflater returns
        // the parent instead of the layout root, and bind needs the root; a non-null parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_timeline, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of an inflated activity_timeline: it must be a DrawerLayout, or the casts
     * throw ClassCastException, and each required id must be on it or one of its descendants. It
     * either returns a full binding or throws; it never returns null.
     */
    public static ActivityTimelineBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so when a null result drops out of the nested ifs,
        // id still holds the first missing view; e.g. if fab_add_post is absent, id stays
        // R.id.fab_add_post and the ten later views are never searched.
        missingId: {
            id = R.id.drawer;
            View drawer = rootView.findViewById(id);
            if (drawer != null) {
                // The drawer subtree is bound as soon as it is found, before the other lookups, so
                // anything DrawerGroupMemberListBinding.bind throws surfaces ahead of a
                // missing-view error for the later ids.
                DrawerGroupMemberListBinding binddrawer = DrawerGroupMemberListBinding.bind(drawer);
                // This cast runs before the other lookups, so a root of the wrong type fails with
                // ClassCastException even when views are also missing.
                DrawerLayout drawerLayout = (DrawerLayout) rootView;
                id = R.id.fab_add_post;
                FloatingActionButton fabAddPost = rootView.findViewById(id);
                if (fabAddPost != null) {
                    id = R.id.iv_coatcharrow;
                    ImageView ivCoatcharrow = rootView.findViewById(id);
                    if (ivCoatcharrow != null) {
                        id = R.id.li_story_coatchmark;
                        LinearLayout liStoryCoatchmark = rootView.findViewById(id);
                        if (liStoryCoatchmark != null) {
                            id = R.id.pb_first_loading;
                            ProgressBar pbFirstLoading = rootView.findViewById(id);
                            if (pbFirstLoading != null) {
                                id = R.id.rl_error;
                                RelativeLayout rlError = rootView.findViewById(id);
                                if (rlError != null) {
                                    id = R.id.rl_more_loding;
                                    RelativeLayout rlMoreLoding = rootView.findViewById(id);
                                    if (rlMoreLoding != null) {
                                        id = R.id.rv_story_list;
                                        RecyclerView rvStoryList = rootView.findViewById(id);
                                        if (rvStoryList != null) {
                                            id = R.id.sl_refresh;
                                            SwipeRefreshLayout slRefresh = rootView.findViewById(id);
                                            if (slRefresh != null) {
                                                id = R.id.tl_team_tab;
                                                TabLayout tlTeamTab = rootView.findViewById(id);
                                                if (tlTeamTab != null) {
                                                    id = R.id.tv_error;
                                                    TextView tvError = rootView.findViewById(id);
                                                    if (tvError != null) {
                                                        id = R.id.v_team_underline;
                                                        View vTeamUnderline = rootView.findViewById(id);
                                                        if (vTeamUnderline != null) {
                                                            // Reached only when all twelve lookups succeeded.
                                                            return new ActivityTimelineBinding((DrawerLayout) rootView, binddrawer, drawerLayout, fabAddPost, ivCoatcharrow, liStoryCoatchmark, pbFirstLoading, rlError, rlMoreLoding, rvStoryList, slRefresh, tlTeamTab, tvError, vTeamUnderline);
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
        // Only the first missing id in lookup order is named, even if several are absent. The name
        // has the form "package:id/entry", for example "com.dalritix.dalritix:id/rv_story_list".
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; if the id has no resource name, getResourceName
        // above throws Resources.NotFoundException before this line.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
