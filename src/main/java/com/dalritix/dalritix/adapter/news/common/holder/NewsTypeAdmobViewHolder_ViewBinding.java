/*
 * Links NewsTypeAdmobViewHolder to its row, filling li_parent on construction and clearing it on
 * unbind.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class NewsTypeAdmobViewHolder_ViewBinding implements Unbinder {
  private NewsTypeAdmobViewHolder target;

  public NewsTypeAdmobViewHolder_ViewBinding(NewsTypeAdmobViewHolder target, View source) {
    this.target = target;

    // Throws if li_parent is missing or is not a LinearLayout.
    target.li_parent = Utils.findRequiredViewAsType(source, R.id.li_parent, "field 'li_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsTypeAdmobViewHolder target = this.target;
    // Guards against unbinding twice, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent = null;
  }
}
