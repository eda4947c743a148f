/*
 * Connects the comment list header layout to a HeaderViewHolder. The constructor finds each
 * required view by id in the source view, casts it to the field's type and assigns it to the
 * holder. The profile image, team name, like icon and image cover also get a debouncing listener
 * that calls headerViewClick with the tapped view. It also loads the img_mypage drawable from the
 * source's context. unbind undoes this once: it nulls the holder's view fields and detaches the
 * four listeners, and a second call throws IllegalStateException.
 */
package com.dalritix.dalritix.adapter.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CommentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the bindings; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CommentListAdapter.HeaderViewHolder target;

  /**
   * Each of these four fields keeps one clickable view found in the constructor, so unbind can
   * later remove that view's listener.
   */
  private View view2131298667;

  private View view2131297028;

  private View view2131296844;

  private View view2131296959;

  @UiThread
  public CommentListAdapter$HeaderViewHolder_ViewBinding(final CommentListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id and names this description in its error;
    // the description mentions headerViewClick because this view also gets a click listener below.
    view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'headerViewClick'");
    target.iv_profile_image = Utils.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    view2131297028 = view;
    // The debouncing listener drops a second tap that arrives before the main thread has handled
    // the first, so a quick double tap calls headerViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    target.tv_profile_nickname = Utils.findRequiredViewAsType(source, R.id.tv_profile_nickname, "field 'tv_profile_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_name, "field 'tv_team_name' and method 'headerViewClick'");
    target.tv_team_name = Utils.castView(view, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    view2131298667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
    target.rl_location_info = Utils.findRequiredViewAsType(source, R.id.rl_location_info, "field 'rl_location_info'", RelativeLayout.class);
    target.tv_location_text = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'tv_location_text'", TextView.class);
    target.tv_body_text_title = Utils.findRequiredViewAsType(source, R.id.tv_body_text_title, "field 'tv_body_text_title'", TextView.class);
    target.tv_body_text_msg = Utils.findRequiredViewAsType(source, R.id.tv_body_text_msg, "field 'tv_body_text_msg'", TextView.class);
    target.tv_timeline_hit_count = Utils.findRequiredViewAsType(source, R.id.tv_timeline_hit_count, "field 'tv_timeline_hit_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like_icon, "field 'iv_like_icon' and method 'headerViewClick'");
    target.iv_like_icon = Utils.castView(view, R.id.iv_like_icon, "field 'iv_like_icon'", ImageView.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.iv_body_image = Utils.findRequiredViewAsType(source, R.id.iv_body_image, "field 'iv_body_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_body_image_cover, "field 'iv_body_image_cover' and method 'headerViewClick'");
    target.iv_body_image_cover = Utils.castView(view, R.id.iv_body_image_cover, "field 'iv_body_image_cover'", ImageView.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    // The adapter passes this drawable to ImageRequestOption.circleProfile when it loads the post
    // author's avatar.
    target.img_mypage = ContextCompat.getDrawable(source.getContext(), R.drawable.img_mypage);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_profile_image = null;
    target.tv_profile_nickname = null;
    target.tv_team_name = null;
    target.tv_item_date = null;
    target.rl_location_info = null;
    target.tv_location_text = null;
    target.tv_body_text_title = null;
    target.tv_body_text_msg = null;
    target.tv_timeline_hit_count = null;
    target.iv_like_icon = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.iv_body_image = null;
    target.iv_body_image_cover = null;

    // Listeners are removed through the stored views because the holder's own fields were already
    // nulled above.
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131298667.setOnClickListener(null);
    view2131298667 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
