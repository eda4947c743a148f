/*
 * Attaches TransferTeamDialog's tv_cancel and tv_use fields and routes taps on both to
 * dialogClick. Each view is found under the root, cast into its field and kept privately for
 * unbind. Each tap goes through a debouncing listener. unbind clears the fields and listeners and
 * may run only once.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TransferTeamDialog_ViewBinding implements Unbinder {
  private TransferTeamDialog target;

  private View view2131298181;

  private View view2131298707;

  public TransferTeamDialog_ViewBinding(TransferTeamDialog target) {
    // Uses the decor view as the root, so it needs the layout that onCreate sets.
    this(target, target.getWindow().getDecorView());
  }

  public TransferTeamDialog_ViewBinding(final TransferTeamDialog target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is absent; castView then checks the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'dialogClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131298181 = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tv_use' and method 'dialogClick'");
    target.tv_use = Utils.castView(view, R.id.tv_use, "field 'tv_use'", TextView.class);
    view2131298707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferTeamDialog target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_use = null;

    // Detaching the listeners drops their references to target, and nulling the stored views ends
    // this object's hold on them.
    view2131298181.setOnClickListener(null);
    view2131298181 = null;
    view2131298707.setOnClickListener(null);
    view2131298707 = null;
  }
}
