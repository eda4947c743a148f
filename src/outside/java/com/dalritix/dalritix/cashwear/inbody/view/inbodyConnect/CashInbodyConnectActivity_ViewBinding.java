/*
 * Binds the device connect screen's views, click handlers and strings onto a
 * CashInbodyConnectActivity, on its own with no parent binding. The constructor fills seven view
 * fields, attaches debounced click listeners to two views, and reads two strings from resources.
 * Both listeners call the same target.onClick, so that method must tell the back button from the
 * research layout by the clicked view. unbind may run only once: it nulls the fields, then
 * detaches and drops both listened views.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyConnect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public class CashInbodyConnectActivity_ViewBinding implements Unbinder {
  private CashInbodyConnectActivity target;

  private View view7f0900d6;

  private View view7f0906ba;

  public CashInbodyConnectActivity_ViewBinding(CashInbodyConnectActivity target) {
    // The decor view is used as the root, which requires the activity's layout to be set first, or
    // each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CashInbodyConnectActivity_ViewBinding(final CashInbodyConnectActivity target,
      View source) {
    this.target = target;

    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    View view;
    // The back button is looked up once and then cast, so the same view both fills
    // toolbar_back_btn and receives the click listener; the description names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.toolbar_back_btn, "field 'toolbar_back_btn' and method 'onClick'");
    target.toolbar_back_btn = Utils.castView(view, R.id.toolbar_back_btn, "field 'toolbar_back_btn'", ImageView.class);
    view7f0906ba = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_research_content = Utils.findRequiredViewAsType(source, R.id.tv_research_content, "field 'tv_research_content'", TextView.class);
    target.tv_cashinbody_research = Utils.findRequiredViewAsType(source, R.id.tv_cashinbody_research, "field 'tv_cashinbody_research'", TextView.class);
    target.lav_search = Utils.findRequiredViewAsType(source, R.id.lav_search, "field 'lav_search'", LottieAnimationView.class);
    target.rv_cashinbody_search_list = Utils.findRequiredViewAsType(source, R.id.rv_cashinbody_search_list, "field 'rv_cashinbody_search_list'", RecyclerView.class);
    // The research layout is bound only for clicks and is held just in a local handle, which
    // unbind needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.cl_cashinbody_research_layout, "method 'onClick'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The resources come from the root view's context, so both strings are fixed at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.s_cashinbody_device_connect_title = res.getString(R.string.s_cashinbody_device_connect_title);
    target.s_cashinbody_not_support_device = res.getString(R.string.s_cashinbody_not_support_device);
  }

  @Override
  public void unbind() {
    CashInbodyConnectActivity target = this.target;
    // Nulling target first makes any later unbind call throw instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_parent = null;
    target.toolbar_back_btn = null;
    target.toolbar_title = null;
    target.tv_research_content = null;
    target.tv_cashinbody_research = null;
    target.lav_search = null;
    target.rv_cashinbody_search_list = null;

    // Removing both listeners drops their references to the activity. No parent unbind follows,
    // since this class implements Unbinder directly.
    view7f0906ba.setOnClickListener(null);
    view7f0906ba = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
  }
}
