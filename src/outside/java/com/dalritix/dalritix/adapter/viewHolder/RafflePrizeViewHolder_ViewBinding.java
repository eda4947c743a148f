/*
 * Binds a RafflePrizeViewHolder to its raffle item. It looks up the clickable li_parent_layout, a
 * li_winner_info view, the raffle and winner images, and text views for brand, raffle name, prize,
 * join count and winner name. Taps on li_parent_layout call the holder's onClick. unbind() nulls
 * all nine fields, removes the listener and throws if called again.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class RafflePrizeViewHolder_ViewBinding implements Unbinder {
  private RafflePrizeViewHolder target;

  private View view7f090408;

  public RafflePrizeViewHolder_ViewBinding(final RafflePrizeViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.li_parent_layout = view;
    view7f090408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also kept untyped through findRequiredView, so only the view's presence is checked.
    target.li_winner_info = Utils.findRequiredView(source, R.id.li_winner_info, "field 'li_winner_info'");
    // These lookups throw if an id is missing or its view is not the requested ImageView or
    // TextView.
    target.iv_raffle_image = Utils.findRequiredViewAsType(source, R.id.iv_raffle_image, "field 'iv_raffle_image'", ImageView.class);
    target.iv_raffle_winner_photo = Utils.findRequiredViewAsType(source, R.id.iv_raffle_winner_photo, "field 'iv_raffle_winner_photo'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_raffle_name = Utils.findRequiredViewAsType(source, R.id.tv_raffle_name, "field 'tv_raffle_name'", TextView.class);
    target.tv_raffle_prize = Utils.findRequiredViewAsType(source, R.id.tv_raffle_prize, "field 'tv_raffle_prize'", TextView.class);
    target.tv_raffle_join_count = Utils.findRequiredViewAsType(source, R.id.tv_raffle_join_count, "field 'tv_raffle_join_count'", TextView.class);
    target.tv_raffle_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_raffle_winner_name, "field 'tv_raffle_winner_name'", TextView.class);
  }

  @Override
  public void unbind() {
    RafflePrizeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent_layout = null;
    target.li_winner_info = null;
    target.iv_raffle_image = null;
    target.iv_raffle_winner_photo = null;
    target.tv_brand_name = null;
    target.tv_raffle_name = null;
    target.tv_raffle_prize = null;
    target.tv_raffle_join_count = null;
    target.tv_raffle_winner_name = null;

    // Detached through the kept reference, since target.li_parent_layout was nulled above.
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
  }
}
