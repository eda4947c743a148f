/*
 * Looks up the vote detail screen's views under a root view, stores them in the activity's fields,
 * and wires debounced click listeners on two of them to the activity's handlers. The superclass
 * constructor runs first, so its app-bar views are bound before these. unbind reverses the work:
 * it drops the target, nulls each field, detaches the two listeners and then unbinds the
 * superclass.
 */
package com.dalritix.dalritix.view.fanplus.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity_ViewBinding;
import com.dalritix.dalritix.util.view.MediationBannerView;

public class FanPlusVoteDetailActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {

    /**
     * Held only so unbind can clear it; null means the bindings are already cleared.
     */
    private FanPlusVoteDetailActivity target;

    /**
     * Kept here, not read from the activity, so unbind can still remove the listeners after it has
     * nulled the activity's fields.
     */
    private View ll_detail;
    private View iv_inner_ad;

    public FanPlusVoteDetailActivity_ViewBinding(FanPlusVoteDetailActivity target) {
        // Uses the window's decor view as the root, so the layout must already be in the window or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public FanPlusVoteDetailActivity_ViewBinding(FanPlusVoteDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the given type;
        // the quoted text names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.vote_detail_title, "field 'tv_title'", TextView.class);
        target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
        target.tv_total_vote_count = Utils.findRequiredViewAsType(source, R.id.tv_total_vote_count, "field 'tv_total_vote_count'", TextView.class);
        target.tv_dday = Utils.findRequiredViewAsType(source, R.id.tv_dday, "field 'tv_dday'", TextView.class);
        target.tv_first_prize_name = Utils.findRequiredViewAsType(source, R.id.tv_first_prize_name, "field 'tv_first_prize_name'", TextView.class);
        target.tv_second_prize_name = Utils.findRequiredViewAsType(source, R.id.tv_second_prize_name, "field 'tv_second_prize_name'", TextView.class);
        target.tv_vote_difference = Utils.findRequiredViewAsType(source, R.id.tv_vote_difference, "field 'tv_vote_difference'", TextView.class);
        target.tv_first_prize_name_win = Utils.findRequiredViewAsType(source, R.id.tv_first_prize_name_win, "field 'tv_first_prize_name_win'", TextView.class);
        // Found once as a plain View and then cast, so the same instance serves both the field and
        // the click handler, as the description says.
        view = Utils.findRequiredView(source, R.id.ll_detail, "field 'll_detail' and method 'onViewClicked'");
        target.ll_detail = Utils.castView(view, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
        ll_detail = view;
        // The debouncing listener may drop a click that follows closely on one it has already
        // handled, so onViewClicked should not rely on receiving every tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tv_vote_title = Utils.findRequiredViewAsType(source, R.id.tv_vote_title, "field 'tv_vote_title'", TextView.class);
        target.rv_vote_list = Utils.findRequiredViewAsType(source, R.id.rv_vote_list, "field 'rv_vote_list'", RecyclerView.class);
        target.cl_parent_content = Utils.findRequiredViewAsType(source, R.id.cl_parent_content, "field 'cl_parent_content'", ConstraintLayout.class);
        target.wv_detail_text = Utils.findRequiredViewAsType(source, R.id.wv_detail_text, "field 'wv_detail_text'", WebView.class);
        target.tv_finished_button = Utils.findRequiredViewAsType(source, R.id.tv_finished_button, "field 'tv_finished_button'", TextView.class);
        target.tv_link_text = Utils.findRequiredViewAsType(source, R.id.tv_link_text, "field 'tv_link_text'", TextView.class);
        target.g_vote_star_info = Utils.findRequiredViewAsType(source, R.id.g_vote_star_info, "field 'g_vote_star_info'", Group.class);
        target.g_win_info = Utils.findRequiredViewAsType(source, R.id.g_win_info, "field 'g_win_info'", Group.class);
        target.mbv = Utils.findRequiredViewAsType(source, R.id.mbv, "field 'mbv'", MediationBannerView.class);
        target.iv_detail_arrow = Utils.findRequiredViewAsType(source, R.id.iv_detail_arrow, "field 'iv_detail_arrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_inner_ad, "field 'iv_inner_ad' and method 'onInnerAdClicked'");
        target.iv_inner_ad = Utils.castView(view, R.id.iv_inner_ad, "field 'iv_inner_ad'", ImageView.class);
        iv_inner_ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInnerAdClicked();
            }
        });
        // Kept as a plain View with no cast, so any view type with this id is accepted.
        target.v_progress = Utils.findRequiredView(source, R.id.v_progress, "field 'v_progress'");

    }

    @Override
    public void unbind() {
        FanPlusVoteDetailActivity target = this.target;
        // A second unbind call fails here instead of acting on the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_content = null;
        target.tv_total_vote_count = null;
        target.tv_dday = null;
        target.tv_first_prize_name = null;
        target.tv_second_prize_name = null;
        target.tv_vote_difference = null;
        target.tv_first_prize_name_win = null;
        target.ll_detail = null;
        target.tv_vote_title = null;
        target.rv_vote_list = null;
        target.cl_parent_content = null;
        target.wv_detail_text = null;
        target.tv_finished_button = null;
        target.tv_link_text = null;
        target.g_vote_star_info = null;
        target.g_win_info = null;
        target.mbv = null;
        target.iv_detail_arrow = null;
        target.iv_inner_ad = null;
        target.v_progress = null;
        // Listeners are removed through the binding's own references because the activity's fields
        // were nulled just above.
        ll_detail.setOnClickListener(null);
        ll_detail = null;
        iv_inner_ad.setOnClickListener(null);
        iv_inner_ad = null;

        // The superclass unbinds last, the reverse of the constructor order.
        super.unbind();
    }
}
