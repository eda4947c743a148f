/*
 * Binds the loading dialog's message text view and reads two string resources into the dialog
 * once, at construction. There is no click handling, so unbind has no listener to detach; it only
 * clears the text view field and may run once.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class InbodyLoadingDialog_ViewBinding implements Unbinder {
  private InbodyLoadingDialog target;

  public InbodyLoadingDialog_ViewBinding(InbodyLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is not final here because no anonymous listener captures it.
   */
  public InbodyLoadingDialog_ViewBinding(InbodyLoadingDialog target, View source) {
    this.target = target;

    target.tv_loading_content = Utils.findRequiredViewAsType(source, R.id.tv_loading_content, "field 'tv_loading_content'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings come from the source view's context resources at bind time; unbind leaves both
    // string fields set and clears only the text view.
    target.s_cashinbody_connecting_content = res.getString(R.string.s_cashinbody_connecting_content);
    target.s_cashinbody_reconnecting_content = res.getString(R.string.s_cashinbody_reconnecting_content);
  }

  @Override
  public void unbind() {
    InbodyLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loading_content = null;
  }
}
