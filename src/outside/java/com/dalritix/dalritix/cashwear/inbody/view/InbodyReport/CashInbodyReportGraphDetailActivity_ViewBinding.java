/*
 * Binds the detail activity's RecyclerView and toolbar title from a root view. unbind nulls both
 * fields and then calls the superclass unbind, so a second call throws.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

/** Butterknife-generated binding for {@code CashInbodyReportGraphDetailActivity}. */
public class CashInbodyReportGraphDetailActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity. It is set to null there.
   */
  private CashInbodyReportGraphDetailActivity target;

  public CashInbodyReportGraphDetailActivity_ViewBinding(CashInbodyReportGraphDetailActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CashInbodyReportGraphDetailActivity_ViewBinding(CashInbodyReportGraphDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout without either id fails while binding.
    target.rv_inbody_report_graph_detail = Utils.findRequiredViewAsType(source, R.id.rv_inbody_report_graph_detail, "field 'rv_inbody_report_graph_detail'", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CashInbodyReportGraphDetailActivity target = this.target;
    // The null check is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_inbody_report_graph_detail = null;
    target.toolbar_title = null;

    super.unbind();
  }
}
