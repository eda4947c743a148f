/*
 * Binds FanPlusVoteStarListViewHolder's eight views by id and loads two drawables for it from
 * resources, with no click handling. unbind nulls only the view fields, and the drawables stay set
 * on the holder.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class FanPlusVoteStarListViewHolder_ViewBinding implements Unbinder {
  private FanPlusVoteStarListViewHolder target;

  /**
   * The target parameter is not final because no anonymous listener here captures it.
   */
  @UiThread
  public FanPlusVoteStarListViewHolder_ViewBinding(FanPlusVoteStarListViewHolder target,
      View source) {
    this.target = target;

    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.iv_voted_mark = Utils.findRequiredViewAsType(source, R.id.iv_voted_mark, "field 'iv_voted_mark'", ImageView.class);
    target.tv_star_name = Utils.findRequiredViewAsType(source, R.id.tv_star_name, "field 'tv_star_name'", TextView.class);
    target.tv_total_vote_count = Utils.findRequiredViewAsType(source, R.id.tv_total_vote_count, "field 'tv_total_vote_count'", TextView.class);
    target.tv_my_vote_count = Utils.findRequiredViewAsType(source, R.id.tv_my_vote_count, "field 'tv_my_vote_count'", TextView.class);
    target.tv_vote_button = Utils.findRequiredViewAsType(source, R.id.tv_vote_button, "field 'tv_vote_button'", TextView.class);
    target.tv_star_group_name = Utils.findRequiredViewAsType(source, R.id.tv_star_group_name, "field 'tv_star_group_name'", TextView.class);
    // The drawables are resolved with the inflated row's own context, so they follow that view's
    // theme and configuration. ContextCompat.getDrawable works across API levels.
    Context context = source.getContext();
    // Both drawables are loaded once, when the binding is constructed, rather than each time a row
    // is bound.
    target.unvoted = ContextCompat.getDrawable(context, R.drawable.round_box_5e5050_unpressed);
    target.voted = ContextCompat.getDrawable(context, R.drawable.round_box_5e5050_pressed);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanPlusVoteStarListViewHolder target = this.target;
    // Guards against unbinding twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank = null;
    target.iv_profile = null;
    target.iv_voted_mark = null;
    target.tv_star_name = null;
    target.tv_total_vote_count = null;
    target.tv_my_vote_count = null;
    target.tv_vote_button = null;
    target.tv_star_group_name = null;
  }
}
