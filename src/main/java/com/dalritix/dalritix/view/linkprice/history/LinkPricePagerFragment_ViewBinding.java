/*
 * Assigns LinkPricePagerFragment's list and empty-text fields from the inflated fragment view, and
 * sets them back to null on unbind. unbind can be done only once per binding.
 */
package com.dalritix.dalritix.view.linkprice.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class LinkPricePagerFragment_ViewBinding implements Unbinder {
  private LinkPricePagerFragment target;

  public LinkPricePagerFragment_ViewBinding(LinkPricePagerFragment target, View source) {
    this.target = target;

    target.rv_reward_list = Utils.findRequiredViewAsType(source, R.id.rv_reward_list, "field 'rv_reward_list'", RecyclerView.class);
    target.tv_empty_background = Utils.findRequiredViewAsType(source, R.id.tv_empty_background, "field 'tv_empty_background'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkPricePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above rather than touch the
    // fragment again.
    this.target = null;

    target.rv_reward_list = null;
    target.tv_empty_background = null;
  }
}
