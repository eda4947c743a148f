/*
 * Binds the widget_collapsible_calendarview layout: its month buttons, title, head table, a body
 * table inside a LockScrollView, and the ConstraintLayout root. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the children by ID in a fixed order and builds
 * an instance only when all are present; otherwise it throws, naming the first missing ID.
 * layoutRoot and getRoot return the same root object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.geniet.record.widget.ui.LockScrollView;

public final class WidgetCollapsibleCalendarviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNextMonth;

  @NonNull
  public final ImageView btnPrevMonth;

  @NonNull
  public final ConstraintLayout layoutBtnGroupMonth;

  /**
   * The root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * Typed as the app's LockScrollView, so the view with ID scroll_view_body must be of that class
   * for the lookup result to be assigned.
   */
  @NonNull
  public final LockScrollView scrollViewBody;

  @NonNull
  public final TableLayout tableBody;

  @NonNull
  public final TableLayout tableHead;

  @NonNull
  public final TextView txtTitle;

  private WidgetCollapsibleCalendarviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnNextMonth, @NonNull ImageView btnPrevMonth,
      @NonNull ConstraintLayout layoutBtnGroupMonth, @NonNull ConstraintLayout layoutRoot,
      @NonNull LockScrollView scrollViewBody, @NonNull TableLayout tableBody,
      @NonNull TableLayout tableHead, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.layoutBtnGroupMonth = layoutBtnGroupMonth;
    this.layoutRoot = layoutRoot;
    this.scrollViewBody = scrollViewBody;
    this.tableBody = tableBody;
    this.tableHead = tableHead;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCollapsibleCalendarviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCollapsibleCalendarviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the call returns the layout's root and not parent; the view is
    // then attached by hand.
    View root = inflater.inflate(R.layout.widget_collapsible_calendarview, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCollapsibleCalendarviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves this block at its first null, keeping in id the ID that failed, so the
    // exception below can name it.
    missingId: {
      id = R.id.btn_next_month;
      ImageView btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_month;
      ImageView btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.layout_btn_group_month;
      ConstraintLayout layoutBtnGroupMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnGroupMonth == null) {
        break missingId;
      }

      // Obtained by casting the root rather than by lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, but only after the first three lookups have passed.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.scroll_view_body;
      LockScrollView scrollViewBody = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBody == null) {
        break missingId;
      }

      id = R.id.table_body;
      TableLayout tableBody = ViewBindings.findChildViewById(rootView, id);
      if (tableBody == null) {
        break missingId;
      }

      id = R.id.table_head;
      TableLayout tableHead = ViewBindings.findChildViewById(rootView, id);
      if (tableHead == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The first argument and layoutRoot are the same view.
      return new WidgetCollapsibleCalendarviewBinding((ConstraintLayout) rootView, btnNextMonth,
          btnPrevMonth, layoutBtnGroupMonth, layoutRoot, scrollViewBody, tableBody, tableHead,
          txtTitle);
    }
    // For example, if table_head is absent, id holds R.id.table_head and the message ends in
    // id/table_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
