/*
 * Connects ProfileActivity's annotated fields to its layout and releases them afterwards. The
 * constructor looks up each required view in source, casts it, and assigns it to the target. For
 * the profile image and the next button it keeps the view and attaches a debounced listener that
 * forwards to target.onClick. It also resolves several strings from the source's resources. unbind
 * must be called at most once: it nulls the fields, detaches both listeners and then calls the
 * parent's unbind.
 */
package com.dalritix.dalritix.view.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
    private ProfileActivity target;

    /**
     * These are kept only so that unbind can remove the click listeners it added.
     */
    private View view7f090303;
    private View view7f0908c0;

    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Uses the window's decor view as the root for every ID lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws when R.id.iv_profile is missing under source. The description string names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_profile, "field 'iv_profile' and method 'onClick'");
        target.iv_profile = Utils.castView(view, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
        view7f090303 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onClick does not fire twice for
        // a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_name_count = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'tv_name_count'", TextView.class);
        target.tv_name_count_limit_msg = Utils.findRequiredViewAsType(source, R.id.tv_name_count_limit_msg, "field 'tv_name_count_limit_msg'", TextView.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'tv_next_btn' and method 'onClick'");
        target.tv_next_btn = Utils.castView(view, R.id.tv_next_btn, "field 'tv_next_btn'", TextView.class);
        view7f0908c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);

        // Strings come from the source view's context, so they follow its current configuration
        // and locale.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.signup = res.getString(R.string.signup);
        target.profile_info = res.getString(R.string.profile_info);
        target.image_select_error = res.getString(R.string.image_select_error);
        target.signup_profile_name_limit_count = res.getString(R.string.signup_profile_name_limit_count);
        target.signup_profile_desc = res.getString(R.string.signup_profile_desc);
        target.signup_profile_input_edit = res.getString(R.string.signup_profile_input_edit);
        target.signup_profile_input_picture = res.getString(R.string.signup_profile_input_picture);
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // The cleared target acts as the once-only guard, and a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_profile = null;
        target.tv_nickname = null;
        target.tv_name_count = null;
        target.tv_name_count_limit_msg = null;
        target.et_nickname = null;
        target.tv_next_btn = null;
        target.progress = null;

        // Removing the listeners drops their references to target, so the activity is not kept
        // alive through its views.
        view7f090303.setOnClickListener(null);
        view7f090303 = null;
        view7f0908c0.setOnClickListener(null);
        view7f0908c0 = null;

        super.unbind();
    }
}
