/*
 * Binds the sixteen view fields of FanPlusVoteListViewHolder, which cover a vote card's title,
 * counts, prize entries, winner area and container, to the inflated layout by id. Only the
 * container gets a click listener, which is debounced and calls onViewClicked without the view.
 * unbind nulls every field and detaches that listener, and a second unbind throws.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class FanPlusVoteListViewHolder_ViewBinding implements Unbinder {
  private FanPlusVoteListViewHolder target;

  private View cl_parentView;

  @UiThread
  public FanPlusVoteListViewHolder_ViewBinding(final FanPlusVoteListViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    target.iv_vote_icon = Utils.findRequiredViewAsType(source, R.id.iv_vote_icon, "field 'iv_vote_icon'", ImageView.class);
    target.tv_total_vote_count = Utils.findRequiredViewAsType(source, R.id.tv_total_vote_count, "field 'tv_total_vote_count'", TextView.class);
    target.tv_dday = Utils.findRequiredViewAsType(source, R.id.tv_dday, "field 'tv_dday'", TextView.class);
    target.iv_first_prize = Utils.findRequiredViewAsType(source, R.id.iv_first_prize, "field 'iv_first_prize'", ImageView.class);
    target.tv_first_prize_name = Utils.findRequiredViewAsType(source, R.id.tv_first_prize_name, "field 'tv_first_prize_name'", TextView.class);
    target.iv_second_prize = Utils.findRequiredViewAsType(source, R.id.iv_second_prize, "field 'iv_second_prize'", ImageView.class);
    target.tv_second_prize_name = Utils.findRequiredViewAsType(source, R.id.tv_second_prize_name, "field 'tv_second_prize_name'", TextView.class);
    target.tv_vote_difference = Utils.findRequiredViewAsType(source, R.id.tv_vote_difference, "field 'tv_vote_difference'", TextView.class);
    // A ConstraintLayout Group applies its visibility to every view it references. This field and
    // g_win_info below therefore each let a set of views be shown or hidden with one call.
    target.g_vote_star_info = Utils.findRequiredViewAsType(source, R.id.g_vote_star_info, "field 'g_vote_star_info'", Group.class);
    target.iv_first_prize_win = Utils.findRequiredViewAsType(source, R.id.iv_first_prize_win, "field 'iv_first_prize_win'", ImageView.class);
    target.tv_first_prize_name_win = Utils.findRequiredViewAsType(source, R.id.tv_first_prize_name_win, "field 'tv_first_prize_name_win'", TextView.class);
    target.tv_finished_button = Utils.findRequiredViewAsType(source, R.id.tv_finished_button, "field 'tv_finished_button'", TextView.class);
    target.g_win_info = Utils.findRequiredViewAsType(source, R.id.g_win_info, "field 'g_win_info'", Group.class);
    View view;
    // The views above use findRequiredViewAsType, which fails with the quoted field name if the id
    // is missing or the type differs. cl_parent is instead found once with findRequiredView and
    // then cast, because the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent' and method 'onViewClicked'");
    target.cl_parent = Utils.castView(view, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    cl_parentView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FanPlusVoteListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    this.target = null;

    target.tv_title = null;
    target.iv_content = null;
    target.iv_vote_icon = null;
    target.tv_total_vote_count = null;
    target.tv_dday = null;
    target.iv_first_prize = null;
    target.tv_first_prize_name = null;
    target.iv_second_prize = null;
    target.tv_second_prize_name = null;
    target.tv_vote_difference = null;
    target.g_vote_star_info = null;
    target.iv_first_prize_win = null;
    target.tv_first_prize_name_win = null;
    target.tv_finished_button = null;
    target.g_win_info = null;
    target.cl_parent = null;

    // target.cl_parent is already null at this point, which is why the container is also held in
    // cl_parentView: the listener can still be removed through it.
    cl_parentView.setOnClickListener(null);
    cl_parentView = null;
  }
}
