/*
 * Wires a timeline post ViewHolder to its row layout. The constructor fetches eighteen required
 * views into the holder's fields. Eight of them get a debounced click listener, and every one of
 * those forwards to the single viewClick(View) method. It also loads the placeholder drawable from
 * the row's context. The eight clicked views are kept in this object's own fields, so unbind can
 * detach their listeners after it has cleared the holder's view fields; unbind may run only once.
 */
package com.dalritix.dalritix.adapter.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.SquareImageView;

public class TeamTimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null value marks the binding as already cleared.
     */
    private TeamTimelineAdapter.ViewHolder target;

    /**
     * Each of these eight fields holds one view that got a click listener, so unbind can remove
     * exactly those listeners; the holder's fields can't serve for this because unbind nulls them
     * first.
     */
    private View view7f090304;
    private View view7f0903ee;
    private View view7f09077a;
    private View view7f090779;
    private View view7f09057b;
    private View view7f090554;
    private View view7f0905a6;
    private View view7f09024c;

    public TeamTimelineAdapter$ViewHolder_ViewBinding(final TeamTimelineAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Views that need both a field and a click handler are found once with findRequiredView
        // and then cast, so the same View instance is stored on the holder, listened on and
        // remembered for unbind.
        view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'viewClick'");
        target.iv_profile_image = Utils.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
        view7f090304 = view;
        // Passing v lets viewClick tell which of the eight views was tapped by its id; the
        // debouncing base class drops a tap that comes before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // Views without a handler go straight through findRequiredViewAsType, which throws
        // IllegalStateException naming the field if the id is absent or the view has another type.
        target.tv_profile_nickname = Utils.findRequiredViewAsType(source, R.id.tv_profile_nickname, "field 'tv_profile_nickname'", TextView.class);
        target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
        target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
        target.rl_location_info = Utils.findRequiredViewAsType(source, R.id.rl_location_info, "field 'rl_location_info'", RelativeLayout.class);
        target.tv_location_text = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'tv_location_text'", TextView.class);
        // The content area, both body texts, the image cover and the three buttons repeat the same
        // pattern; all of them forward to viewClick, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.li_content_layout, "field 'li_content_layout' and method 'viewClick'");
        target.li_content_layout = Utils.castView(view, R.id.li_content_layout, "field 'li_content_layout'", LinearLayout.class);
        view7f0903ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_body_text_title, "field 'tv_body_text_title' and method 'viewClick'");
        target.tv_body_text_title = Utils.castView(view, R.id.tv_body_text_title, "field 'tv_body_text_title'", TextView.class);
        view7f09077a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_body_text_msg, "field 'tv_body_text_msg' and method 'viewClick'");
        target.tv_body_text_msg = Utils.castView(view, R.id.tv_body_text_msg, "field 'tv_body_text_msg'", TextView.class);
        view7f090779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tv_timeline_hit_count = Utils.findRequiredViewAsType(source, R.id.tv_timeline_hit_count, "field 'tv_timeline_hit_count'", TextView.class);
        target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_like_btn, "field 'rl_like_btn' and method 'viewClick'");
        target.rl_like_btn = Utils.castView(view, R.id.rl_like_btn, "field 'rl_like_btn'", RelativeLayout.class);
        view7f09057b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comment_btn, "field 'rl_comment_btn' and method 'viewClick'");
        target.rl_comment_btn = Utils.castView(view, R.id.rl_comment_btn, "field 'rl_comment_btn'", RelativeLayout.class);
        view7f090554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_report_btn, "field 'rl_report_btn' and method 'viewClick'");
        target.rl_report_btn = Utils.castView(view, R.id.rl_report_btn, "field 'rl_report_btn'", RelativeLayout.class);
        view7f0905a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.iv_like_icon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'iv_like_icon'", ImageView.class);
        // The image and its cover are both SquareImageView, but only the cover gets a click
        // listener; iv_body_image is bound without one.
        target.iv_body_image = Utils.findRequiredViewAsType(source, R.id.iv_body_image, "field 'iv_body_image'", SquareImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_body_image_cover, "field 'iv_body_image_cover' and method 'viewClick'");
        target.iv_body_image_cover = Utils.castView(view, R.id.iv_body_image_cover, "field 'iv_body_image_cover'", SquareImageView.class);
        view7f09024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The placeholder is resolved through ContextCompat from the row view's context; it is not
        // a view, and unbind leaves it in place.
        target.img_mypage = ContextCompat.getDrawable(source.getContext(), R.drawable.img_mypage);
    }

    @Override
    public void unbind() {
        TeamTimelineAdapter.ViewHolder target = this.target;
        // Reads the target before clearing it; a second unbind finds null and throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_profile_image = null;
        target.tv_profile_nickname = null;
        target.tv_team_name = null;
        target.tv_item_date = null;
        target.rl_location_info = null;
        target.tv_location_text = null;
        target.li_content_layout = null;
        target.tv_body_text_title = null;
        target.tv_body_text_msg = null;
        target.tv_timeline_hit_count = null;
        target.tv_like_count = null;
        target.tv_comment_count = null;
        target.rl_like_btn = null;
        target.rl_comment_btn = null;
        target.rl_report_btn = null;
        target.iv_like_icon = null;
        target.iv_body_image = null;
        target.iv_body_image_cover = null;

        // Listeners are removed through the saved views because the holder's fields were nulled
        // just above; this also drops each anonymous listener's reference to target from the
        // views.
        view7f090304.setOnClickListener(null);
        view7f090304 = null;
        view7f0903ee.setOnClickListener(null);
        view7f0903ee = null;
        view7f09077a.setOnClickListener(null);
        view7f09077a = null;
        view7f090779.setOnClickListener(null);
        view7f090779 = null;
        view7f09057b.setOnClickListener(null);
        view7f09057b = null;
        view7f090554.setOnClickListener(null);
        view7f090554 = null;
        view7f0905a6.setOnClickListener(null);
        view7f0905a6 = null;
        view7f09024c.setOnClickListener(null);
        view7f09024c = null;
    }
}
