/*
 * Binds a PartnerCodeDialog's code input and warning views, and sends clicks on its cancel and
 * submit buttons to the dialog's onClick. The buttons get listeners but no target fields, so the
 * only references to them are the two private view fields. unbind nulls the three target fields
 * and then detaches both listeners through those private references.
 */
package com.dalritix.dalritix.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class PartnerCodeDialog_ViewBinding implements Unbinder {
  private PartnerCodeDialog target;

  private View view2131298182;

  private View view2131298660;

  @UiThread
  public PartnerCodeDialog_ViewBinding(PartnerCodeDialog target) {
    // Uses the dialog window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerCodeDialog_ViewBinding(final PartnerCodeDialog target, View source) {
    this.target = target;

    View view;
    target.et_partner_code = Utils.findRequiredViewAsType(source, R.id.et_partner_code, "field 'et_partner_code'", EditText.class);
    // li_warning is bound with findRequiredView and no cast, so it accepts any view type under
    // that id.
    target.li_warning = Utils.findRequiredView(source, R.id.li_warning, "field 'li_warning'");
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    // The description names only the method, because this button is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClick'");
    view2131298182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick with the clicked view, so the handler has to tell
        // them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "method 'onClick'");
    view2131298660 = view;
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
    PartnerCodeDialog target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_partner_code = null;
    target.li_warning = null;
    target.tv_warning = null;

    // These private fields are the only way to reach the buttons, so clearing their listeners must
    // go through them.
    view2131298182.setOnClickListener(null);
    view2131298182 = null;
    view2131298660.setOnClickListener(null);
    view2131298660 = null;
  }
}
