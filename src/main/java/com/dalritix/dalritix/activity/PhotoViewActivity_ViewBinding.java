/*
 * Connects PhotoViewActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, casts it and stores it on the activity. It wraps five
 * clickable views in DebouncingOnClickListener objects that all call the activity's onClick, and
 * it loads the network error string. The five clickable views are also kept here, so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.dalritix.dalritix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;
    /**
     * Kept only so unbind can remove the click listener from each view. The names carry the
     * resource id numbers.
     */
    private View view2131296873;
    private View view2131298172;
    private View view2131298416;
    private View view2131298595;
    private View view2131298785;

    public PhotoViewActivity_ViewBinding(PhotoViewActivity activity) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View view) {
        this.target = target;
        // The findRequiredView calls and their typed variants throw IllegalStateException, naming
        // the field or method, when an id is absent. A layout missing any of these views therefore
        // fails here rather than with a later null.
        target.g_content_group = Utils.findRequiredViewAsType(view, R.id.g_content_group, "field 'g_content_group'", Group.class);
        target.pv_main_photo = Utils.findRequiredViewAsType(view, R.id.pv_main_photo, "field 'pv_main_photo'", PhotoView.class);
        View closeView = Utils.findRequiredView(view, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
        target.iv_close_btn = Utils.castView(closeView, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
        this.view2131296873 = closeView;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the previous one, so a quick double tap calls onClick once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        View likeView = Utils.findRequiredView(view, R.id.tv_like_count, "field 'tv_like_count' and method 'onClick'");
        target.tv_like_count = Utils.castView(likeView, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        this.view2131298416 = likeView;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_comment_count = Utils.findRequiredViewAsType(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.cl_bottom_menu = Utils.findRequiredViewAsType(view, R.id.cl_bottom_menu, "field 'cl_bottom_menu'", ConstraintLayout.class);
        View outsideView = Utils.findRequiredView(view, R.id.v_bottom_menu_outside, "field 'v_bottom_menu_outside' and method 'onClick'");
        target.v_bottom_menu_outside = outsideView;
        this.view2131298785 = outsideView;
        outsideView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The save and cancel views are only wired to onClick, and the activity holds no field for
        // them.
        View saveImageView = Utils.findRequiredView(view, R.id.tv_save_image, "method 'onClick'");
        this.view2131298595 = saveImageView;
        saveImageView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.tv_bottom_menu_cancel, "method 'onClick'");
        this.view2131298172 = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The string is read from the resources of the root view's context.
        Resources resources = view.getContext().getResources();
        target.error_network = resources.getString(R.string.error_network);
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call hits the check above and throws.
        this.target = null;
        target.g_content_group = null;
        target.pv_main_photo = null;
        target.iv_close_btn = null;
        target.tv_content = null;
        target.tv_like_count = null;
        target.tv_comment_count = null;
        target.cl_bottom_menu = null;
        target.v_bottom_menu_outside = null;
        // Removing the listeners stops these views from calling back into the activity.
        this.view2131296873.setOnClickListener(null);
        this.view2131296873 = null;
        this.view2131298416.setOnClickListener(null);
        this.view2131298416 = null;
        this.view2131298785.setOnClickListener(null);
        this.view2131298785 = null;
        this.view2131298595.setOnClickListener(null);
        this.view2131298595 = null;
        this.view2131298172.setOnClickListener(null);
        this.view2131298172 = null;
    }
}
