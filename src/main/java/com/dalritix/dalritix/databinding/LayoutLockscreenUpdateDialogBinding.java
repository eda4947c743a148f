/*
 * Binds the views of layout_lockscreen_update_dialog, a LinearLayout root holding four TextViews
 * for the message, subtitle, title and update button. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. It then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Callers read the public view fields
 * directly and use getRoot() as the dialog's content.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * {@link ViewBinding} class for <code>layout_lockscreen_update_dialog.xml</code>.
 */
public final class LayoutLockscreenUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogMsg;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvUpdateBtn;

  private LayoutLockscreenUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogMsg, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvUpdateBtn) {
    this.rootView = rootView;
    this.tvDialogMsg = tvDialogMsg;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
    this.tvUpdateBtn = tvUpdateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockscreenUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockscreenUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by the next step instead, so the root is added at most once.
    View root = inflater.inflate(R.layout.layout_lockscreen_update_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockscreenUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this labeled block
    // leaves it naming the missing view; e.g. if tv_dialog_msg resolves but tv_dialog_subtitle
    // does not, the message names tv_dialog_subtitle and the last two ids are never checked.
    missingId: {
      id = R.id.tv_dialog_msg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      id = R.id.tv_dialog_subtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_btn;
      TextView tvUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new LayoutLockscreenUpdateDialogBinding((LinearLayout) rootView, tvDialogMsg,
          tvDialogSubtitle, tvDialogTitle, tvUpdateBtn);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
