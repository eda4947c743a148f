/*
 * Binds the vote count and vote text views of FanPlusVoteCompleteDialog from its window. There are
 * no listeners, so unbind only clears these two fields and the dialog reference.
 */
package com.dalritix.dalritix.dialog.fanplus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class FanPlusVoteCompleteDialog_ViewBinding implements Unbinder {
  private FanPlusVoteCompleteDialog target;

  public FanPlusVoteCompleteDialog_ViewBinding(FanPlusVoteCompleteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain both ids, or binding fails with an exception naming the field.
   */
  public FanPlusVoteCompleteDialog_ViewBinding(FanPlusVoteCompleteDialog target, View source) {
    this.target = target;

    target.tv_vote_count = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'tv_vote_count'", TextView.class);
    target.tv_vote_text = Utils.findRequiredViewAsType(source, R.id.tv_vote_text, "field 'tv_vote_text'", TextView.class);
  }

  @Override
  public void unbind() {
    FanPlusVoteCompleteDialog target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vote_count = null;
    target.tv_vote_text = null;
  }
}
