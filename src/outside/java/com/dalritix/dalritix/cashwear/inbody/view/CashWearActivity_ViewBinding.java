/*
 * Connects CashWearActivity's fields to views found under a root view. It routes taps on three
 * layouts to the activity's single onClick and copies one color and three strings into activity
 * fields. The superclass constructor binds first, and unbind clears this class's references before
 * calling super.unbind. A second unbind throws.
 */
package com.dalritix.dalritix.cashwear.inbody.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity_ViewBinding;

/** Butterknife-generated binding for {@code CashWearActivity}. */
public class CashWearActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields. It is set to null there to mark the binding as
   * cleared.
   */
  private CashWearActivity target;

  /**
   * These clickable layouts are stored only here, not in the activity. unbind needs them to remove
   * their listeners.
   */
  private View clCashwatchLayoutView;
  private View clCashinbodyLayoutView;
  private View clInquiryLayoutView;

  public CashWearActivity_ViewBinding(CashWearActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CashWearActivity_ViewBinding(final CashWearActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: if the id is missing or the view has another type, the quoted field
    // description goes into the error raised.
    target.cl_cashwear_parent = Utils.findRequiredViewAsType(source, R.id.cl_cashwear_parent, "field 'cl_cashwear_parent'", ConstraintLayout.class);
    target.tv_cashwatch_content = Utils.findRequiredViewAsType(source, R.id.tv_cashwatch_content, "field 'tv_cashwatch_content'", TextView.class);
    target.tv_cashinbody_content = Utils.findRequiredViewAsType(source, R.id.tv_cashinbody_content, "field 'tv_cashinbody_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_cashwatch_layout, "method 'onClick'");
    clCashwatchLayoutView = view;
    // The debouncing listener drops a rapid second tap instead of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts call the same target.onClick. The passed view p0 is the only way to
        // tell which one was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cashinbody_layout, "method 'onClick'");
    clCashinbodyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_inquiry_layout, "method 'onClick'");
    clInquiryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources come from the root view's context, not from the activity directly.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once here to a packed ARGB int, so the activity reads a plain value later.
    target.c_ffd200 = ContextCompat.getColor(context, R.color.c_ffd200);
    target.s_cashwear_title = res.getString(R.string.s_cashwear_title);
    target.s_cashwear_watch_content = res.getString(R.string.s_cashwear_watch_content);
    target.s_cashwear_inbody_content = res.getString(R.string.s_cashwear_inbody_content);
  }

  @Override
  public void unbind() {
    CashWearActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_cashwear_parent = null;
    target.tv_cashwatch_content = null;
    target.tv_cashinbody_content = null;

    // Listeners are removed so these views stop holding anonymous classes that reference the
    // activity.
    clCashwatchLayoutView.setOnClickListener(null);
    clCashwatchLayoutView = null;
    clCashinbodyLayoutView.setOnClickListener(null);
    clCashinbodyLayoutView = null;
    clInquiryLayoutView.setOnClickListener(null);
    clInquiryLayoutView = null;

    // Runs last, after this subclass has released its own fields.
    super.unbind();
  }
}
