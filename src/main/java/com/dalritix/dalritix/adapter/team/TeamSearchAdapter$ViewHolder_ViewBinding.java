/*
 * Binds a TeamSearchAdapter.ViewHolder to its row. The constructor looks up three views by id into
 * the holder's fields and throws if any is missing or has the wrong type. It also puts a debounced
 * click listener on li_container that calls onItemClick. unbind undoes this once, nulling the
 * fields and removing the listener through the view kept in view7f0903ec.
 */
package com.dalritix.dalritix.adapter.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TeamSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamSearchAdapter.ViewHolder target;

  private View view7f0903ec;

  @UiThread
  public TeamSearchAdapter$ViewHolder_ViewBinding(final TeamSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.tv_currently_users = Utils.findRequiredViewAsType(source, R.id.tv_currently_users, "field 'tv_currently_users'", TextView.class);
    // li_container is both a bound field and the click source, so it is fetched once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.li_container, "field 'li_container' and method 'onItemClick'");
    target.li_container = Utils.castView(view, R.id.li_container, "field 'li_container'", LinearLayout.class);
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSearchAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag; a second unbind throws here because the first set it to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recommend = null;
    target.tv_currently_users = null;
    target.li_container = null;

    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
  }
}
