/*
 * Connects a comment row layout to an ItemViewHolder. The constructor assigns five views to the
 * holder and gives the profile image and report label debouncing listeners that call
 * itemViewClick. unbind may run once: it nulls those fields and detaches both listeners.
 */
package com.dalritix.dalritix.adapter.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CommentListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.ItemViewHolder target;

  /**
   * Kept so unbind can remove the listeners set on the profile image and the report label.
   */
  private View view2131297029;

  private View view2131298225;

  @UiThread
  public CommentListAdapter$ItemViewHolder_ViewBinding(final CommentListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the raw view stays available for the listener
    // below; a missing id fails with this description.
    view = Utils.findRequiredView(source, R.id.iv_profile_img, "field 'iv_profile_img' and method 'itemViewClick'");
    target.iv_profile_img = Utils.castView(view, R.id.iv_profile_img, "field 'iv_profile_img'", ImageView.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_ago_time = Utils.findRequiredViewAsType(source, R.id.tv_ago_time, "field 'tv_ago_time'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_report, "field 'tv_comment_report' and method 'itemViewClick'");
    target.tv_comment_report = Utils.castView(view, R.id.tv_comment_report, "field 'tv_comment_report'", TextView.class);
    view2131298225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw here instead of reaching the
    // listener fields that this call nulls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_profile_img = null;
    target.tv_nickname = null;
    target.tv_ago_time = null;
    target.tv_body = null;
    target.tv_comment_report = null;

    // Detaching the listeners drops their references to the holder, whose view fields are now
    // null.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131298225.setOnClickListener(null);
    view2131298225 = null;
  }
}
