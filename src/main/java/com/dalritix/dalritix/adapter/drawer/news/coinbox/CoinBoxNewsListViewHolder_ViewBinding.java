/*
 * Connects CoinBoxNewsListViewHolder's view fields and row click to the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and fails with a
 * message naming the field if one is missing. Clicks on the row container go through a debouncing
 * listener to the holder's onClick.
 */
package com.dalritix.dalritix.adapter.drawer.news.coinbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CoinBoxNewsListViewHolder_ViewBinding implements Unbinder {
  private CoinBoxNewsListViewHolder target;

  private View clParentView;

  @UiThread
  public CoinBoxNewsListViewHolder_ViewBinding(final CoinBoxNewsListViewHolder target, View source) {
    this.target = target;

    target.iv_news_image = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'iv_news_image'", ImageView.class);
    target.tv_news_text = Utils.findRequiredViewAsType(source, R.id.tv_news_text, "field 'tv_news_text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onClick'");
    clParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinBoxNewsListViewHolder target = this.target;
    // unbind can run once. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_news_image = null;
    target.tv_news_text = null;

    clParentView.setOnClickListener(null);
    clParentView = null;
  }
}
