/*
 * Connects CashInbodyReportGraphActivity's date and title text views and its previous/next views.
 * The previous/next views get debounced click listeners that call the activity's date-stepping
 * methods. Date formats, a value format and two error messages are copied into activity fields
 * from resources. unbind nulls the activity fields, detaches both listeners and then calls the
 * superclass unbind. A second unbind throws.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity_ViewBinding;

/** Butterknife-generated binding for {@code CashInbodyReportGraphActivity}. */
public class CashInbodyReportGraphActivity_ViewBinding extends TextMenuAppBarActivity_ViewBinding {
  /**
   * Cleared by unbind. A null value means the binding has already been released.
   */
  private CashInbodyReportGraphActivity target;

  /**
   * Kept here, separately from the activity's fields, so unbind can still detach the listeners
   * after nulling those fields.
   */
  private View lvInbodyReportPreviousView;
  private View lvInbodyReportNextView;

  public CashInbodyReportGraphActivity_ViewBinding(CashInbodyReportGraphActivity target) {
    // The decor view is the search root, so ids resolve anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CashInbodyReportGraphActivity_ViewBinding(final CashInbodyReportGraphActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups. A missing id or wrong view type fails with the quoted description.
    target.tv_inbody_report_date = Utils.findRequiredViewAsType(source, R.id.tv_inbody_report_date, "field 'tv_inbody_report_date'", TextView.class);
    target.tv_inbody_report_content_title = Utils.findRequiredViewAsType(source, R.id.tv_inbody_report_content_title, "field 'tv_inbody_report_content_title'", TextView.class);
    // This view is both stored in an activity field and given a click listener, as the description
    // string states.
    view = Utils.findRequiredView(source, R.id.lv_inbody_report_previous, "field 'lv_inbody_report_previous' and method 'clickDatePrevious'");
    target.lv_inbody_report_previous = view;
    lvInbodyReportPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDatePrevious receives the tapped view.
        target.clickDatePrevious(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_inbody_report_next, "field 'lv_inbody_report_next' and method 'clickDateNext'");
    target.lv_inbody_report_next = view;
    lvInbodyReportNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDateNext takes no argument, so the tapped view is dropped here.
        target.clickDateNext();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // All format and message strings are read once at bind time. Later locale or resource changes
    // do not reach these fields without binding again.
    target.s_inbody_value_date_format = res.getString(R.string.s_inbody_value_date_format);
    target.s_date_format_yyyy_mm_dd = res.getString(R.string.s_date_format_yyyy_mm_dd);
    target.s_inbody_value_format = res.getString(R.string.s_inbody_value_format);
    target.s_date_format_yyyy_mm = res.getString(R.string.s_date_format_yyyy_mm);
    target.s_inbody_internet_connet_error = res.getString(R.string.s_inbody_internet_connet_error);
    target.s_inbody_server_connet_error = res.getString(R.string.s_inbody_server_connet_error);
  }

  @Override
  public void unbind() {
    CashInbodyReportGraphActivity target = this.target;
    // Prevents a double unbind from working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_inbody_report_date = null;
    target.tv_inbody_report_content_title = null;
    // The activity's previous/next fields are nulled first. The listeners are still removed
    // afterwards through this class's own copies.
    target.lv_inbody_report_previous = null;
    target.lv_inbody_report_next = null;

    lvInbodyReportPreviousView.setOnClickListener(null);
    lvInbodyReportPreviousView = null;
    lvInbodyReportNextView.setOnClickListener(null);
    lvInbodyReportNextView = null;

    // The superclass releases its own bindings only after this class is done.
    super.unbind();
  }
}
