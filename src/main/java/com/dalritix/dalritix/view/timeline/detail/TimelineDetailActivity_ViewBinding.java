/*
 * Connects TimelineDetailActivity's annotated fields and handlers to its views. The constructor
 * looks up each required view in source, assigns it to the activity field, and attaches listeners
 * that forward to viewOnClick or viewOnTextChanged. It keeps its own references to the views that
 * have listeners, so unbind can detach those listeners and clear the activity's fields. unbind may
 * run only once.
 */
package com.dalritix.dalritix.view.timeline.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TimelineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also marks the bindings as cleared.
   */
  private TimelineDetailActivity target;

  /**
   * These references exist only so unbind can remove the listeners, since two of the views have no
   * field on the activity.
   */
  private View etInputCommentView;
  private TextWatcher etInputCommentTextWatcher;
  private View ivCommentSendView;
  private View vBottomMenuOutsideView;
  private View tvSaveImageView;
  private View tvBottomMenuCancelView;

  public TimelineDetailActivity_ViewBinding(TimelineDetailActivity target) {
    // Binds against the whole window; the app bar views are looked up by the base activity itself.
    this(target, target.getWindow().getDecorView());
  }

  public TimelineDetailActivity_ViewBinding(final TimelineDetailActivity target, View source) {

    this.target = target;

    // The required lookups throw if the id is missing from source, so a layout without any of
    // these views fails at bind time.
    target.rv_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rv_comment_list'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.et_input_comment, "field 'et_input_comment' and method 'viewOnTextChanged'");
    target.et_input_comment = Utils.castView(view, R.id.et_input_comment, "field 'et_input_comment'", EditText.class);
    this.etInputCommentView = view;
    // Only onTextChanged is forwarded; the changed text is cast to Editable for viewOnTextChanged,
    // and the other two callbacks do nothing.
    this.etInputCommentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.viewOnTextChanged(Utils.castParam(p0, "onTextChanged", 0, "viewOnTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view).addTextChangedListener(this.etInputCommentTextWatcher);
    target.progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_send, "field 'iv_comment_send' and method 'viewOnClick'");
    target.iv_comment_send = Utils.castView(view, R.id.iv_comment_send, "field 'iv_comment_send'", ImageView.class);
    this.ivCommentSendView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so quick double taps do not send a comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.cl_bottom_menu = Utils.findRequiredViewAsType(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.v_bottom_menu_outside, "field 'v_bottom_menu_outside' and method 'viewOnClick'");
    target.v_bottom_menu_outside = view;
    this.vBottomMenuOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });

    // The save and cancel buttons have handlers but no activity fields, so only the listener is
    // attached and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save_image, "method 'viewOnClick'");
    this.tvSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_bottom_menu_cancel, "method 'viewOnClick'");
    this.tvBottomMenuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimelineDetailActivity target = this.target;
    // A second unbind call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields and listeners are cleared, so the views hold no reference back to the
    // activity.
    this.target = null;

    // Nulling the fields stops the activity from reaching views that were bound earlier.
    target.rv_comment_list = null;
    target.et_input_comment = null;
    target.progress = null;
    target.iv_comment_send = null;
    target.cl_bottom_menu = null;
    target.v_bottom_menu_outside = null;

    ((TextView) this.etInputCommentView).removeTextChangedListener(this.etInputCommentTextWatcher);
    this.etInputCommentTextWatcher = null;
    this.etInputCommentView = null;
    this.ivCommentSendView.setOnClickListener(null);
    this.ivCommentSendView = null;
    this.vBottomMenuOutsideView.setOnClickListener(null);
    this.vBottomMenuOutsideView = null;
    this.tvSaveImageView.setOnClickListener(null);
    this.tvSaveImageView = null;
    this.tvBottomMenuCancelView.setOnClickListener(null);
    this.tvBottomMenuCancelView = null;

  }
}
