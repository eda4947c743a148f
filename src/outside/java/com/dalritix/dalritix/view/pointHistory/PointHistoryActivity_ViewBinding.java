/*
 * Binds PointHistoryActivity's balance, expiry and LinkPrice views and wires its click handlers,
 * on top of the NoneMenuAppBarActivity bindings. Three views call onClickQuestionBtn, nsv_content
 * calls onClickPrentView and the LinkPrice row calls onClickLinkPriceHistory, each through a
 * debouncing listener. Each view with a listener is kept in a field, so unbind can detach it after
 * clearing the activity's view fields.
 */
package com.dalritix.dalritix.view.pointHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class PointHistoryActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private PointHistoryActivity target;

  /**
   * These are the views whose click listeners unbind must remove; nsvContentView and
   * rlLinkpriceBtnView live only here and have no field on the target.
   */
  private View tvCashUsedTotalView;
  private View tvCashUsedDesView;
  private View ivAskUsedView;
  private View nsvContentView;
  private View rlLinkpriceBtnView;

  public PointHistoryActivity_ViewBinding(PointHistoryActivity target) {
    // The activity window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public PointHistoryActivity_ViewBinding(final PointHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_total_current_cash = Utils.findRequiredViewAsType(source, R.id.tv_total_current_cash, "field 'tv_total_current_cash'", TextView.class);
    target.tv_my_used_cash = Utils.findRequiredViewAsType(source, R.id.tv_my_used_cash, "field 'tv_my_used_cash'", TextView.class);
    View view;
    // The two used-cash texts and the question-mark image share one handler, so a tap on any of
    // them toggles the same helper image.
    view = Utils.findRequiredView(source, R.id.tv_cash_used_total, "field 'tv_cash_used_total' and method 'onClickQuestionBtn'");
    target.tv_cash_used_total = Utils.castView(view, R.id.tv_cash_used_total, "field 'tv_cash_used_total'", TextView.class);
    tvCashUsedTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_used_des, "field 'tv_cash_used_des' and method 'onClickQuestionBtn'");
    target.tv_cash_used_des = Utils.castView(view, R.id.tv_cash_used_des, "field 'tv_cash_used_des'", TextView.class);
    tvCashUsedDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask_used, "field 'iv_ask_used' and method 'onClickQuestionBtn'");
    target.iv_ask_used = Utils.castView(view, R.id.iv_ask_used, "field 'iv_ask_used'", ImageView.class);
    ivAskUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestionBtn();
      }
    });
    // These are plain lookups with no listeners, and findRequiredViewAsType throws if an id is
    // absent or has another type.
    target.tv_deleted_month = Utils.findRequiredViewAsType(source, R.id.tv_deleted_month, "field 'tv_deleted_month'", TextView.class);
    target.tv_deleted_cash = Utils.findRequiredViewAsType(source, R.id.tv_deleted_cash, "field 'tv_deleted_cash'", TextView.class);
    target.tv_delete_schedule_month = Utils.findRequiredViewAsType(source, R.id.tv_delete_schedule_month, "field 'tv_delete_schedule_month'", TextView.class);
    target.tv_delete_schedule_cash = Utils.findRequiredViewAsType(source, R.id.tv_delete_schedule_cash, "field 'tv_delete_schedule_cash'", TextView.class);
    target.iv_helper_des = Utils.findRequiredViewAsType(source, R.id.iv_helper_des, "field 'iv_helper_des'", ImageView.class);
    target.tv_linkpirce_point = Utils.findRequiredViewAsType(source, R.id.tv_linkpirce_point, "field 'tv_linkpirce_point'", TextView.class);
    target.tv_custom_toast = Utils.findRequiredViewAsType(source, R.id.tv_custom_toast, "field 'tv_custom_toast'", TextView.class);
    // Only a method is bound here, so the view is kept locally for unbind and not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.nsv_content, "method 'onClickPrentView'");
    nsvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_linkprice_btn, "method 'onClickLinkPriceHistory'");
    rlLinkpriceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinkPriceHistory();
      }
    });
  }

  @Override
  public void unbind() {
    PointHistoryActivity target = this.target;
    // A second call throws here, because the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_current_cash = null;
    target.tv_my_used_cash = null;
    target.tv_cash_used_total = null;
    target.tv_cash_used_des = null;
    target.iv_ask_used = null;
    target.tv_deleted_month = null;
    target.tv_deleted_cash = null;
    target.tv_delete_schedule_month = null;
    target.tv_delete_schedule_cash = null;
    target.iv_helper_des = null;
    target.tv_linkpirce_point = null;
    target.tv_custom_toast = null;

    // Each of the five clickable views drops its listener, so later clicks no longer reach the
    // released activity.
    tvCashUsedTotalView.setOnClickListener(null);
    tvCashUsedTotalView = null;
    tvCashUsedDesView.setOnClickListener(null);
    tvCashUsedDesView = null;
    ivAskUsedView.setOnClickListener(null);
    ivAskUsedView = null;
    nsvContentView.setOnClickListener(null);
    nsvContentView = null;
    rlLinkpriceBtnView.setOnClickListener(null);
    rlLinkpriceBtnView = null;

    // The app bar parent's bindings are cleared last.
    super.unbind();
  }
}
