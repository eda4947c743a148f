/*
 * Wires TenorRecentSearchesViewHolder to its layout. It assigns the text view field and routes
 * clicks on both the text and the delete icon to the holder's onClick through debouncing
 * listeners. unbind undoes this, and it can succeed only once per binding.
 */
package com.dalritix.dalritix.adapter.tenor.recentSearches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TenorRecentSearchesViewHolder_ViewBinding implements Unbinder {
  private TenorRecentSearchesViewHolder target;

  private View tvRecentSearchesView;
  private View ivSearchesDeleteView;

  @UiThread
  public TenorRecentSearchesViewHolder_ViewBinding(final TenorRecentSearchesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_recent_searches, "field 'tv_recent_searches' and method 'onClick'");
    target.tv_recent_searches = Utils.castView(view, R.id.tv_recent_searches, "field 'tv_recent_searches'", TextView.class);
    tvRecentSearchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete icon has a click handler but no field, so the view is kept only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_searches_delete, "method 'onClick'");
    ivSearchesDeleteView = view;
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
    TenorRecentSearchesViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recent_searches = null;

    // Removing the listeners drops the anonymous listeners' references to the holder along with
    // the views' references to them.
    tvRecentSearchesView.setOnClickListener(null);
    tvRecentSearchesView = null;
    ivSearchesDeleteView.setOnClickListener(null);
    ivSearchesDeleteView = null;
  }
}
