/*
 * View-binding holder for the listitem_ticket layout. It resolves the root ConstraintLayout and
 * six required children once, so callers reach them through final fields instead of repeated
 * lookups. inflate always inflates without attaching and only then adds the root to the parent
 * when asked, before handing it to bind. bind checks the child ids in a fixed order and throws on
 * the first one it cannot find. A successful bind therefore always yields a holder whose every
 * field is non-null.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivTicketIcon;

  @NonNull
  public final TextView tvCashPrice;

  @NonNull
  public final TextView tvExtraTicket;

  @NonNull
  public final TextView tvOriginTicket;

  private ListitemTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCashIcon, @NonNull ImageView ivTicketIcon,
      @NonNull TextView tvCashPrice, @NonNull TextView tvExtraTicket,
      @NonNull TextView tvOriginTicket) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivArrow = ivArrow;
    this.ivCashIcon = ivCashIcon;
    this.ivTicketIcon = ivTicketIcon;
    this.tvCashPrice = tvCashPrice;
    this.tvExtraTicket = tvExtraTicket;
    this.tvOriginTicket = tvOriginTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout params are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attaching afterwards keeps root as the layout's own root, whereas attaching
    // during inflation would return parent instead.
    View root = inflater.inflate(R.layout.listitem_ticket, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTicketBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is itself the clParent view. A root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it names the view that was not found. For
      // example, if ivArrow and ivCashIcon are found but ivTicketIcon is not, id is
      // R.id.ivTicketIcon and the message names it.
      id = R.id.ivArrow;
      // The search runs below rootView, so the root's own id is never matched here.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.ivTicketIcon;
      ImageView ivTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketIcon == null) {
        break missingId;
      }

      id = R.id.tvCashPrice;
      TextView tvCashPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCashPrice == null) {
        break missingId;
      }

      id = R.id.tvExtraTicket;
      TextView tvExtraTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTicket == null) {
        break missingId;
      }

      id = R.id.tvOriginTicket;
      TextView tvOriginTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginTicket == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field of the new holder is non-null.
      return new ListitemTicketBinding((ConstraintLayout) rootView, clParent, ivArrow, ivCashIcon,
          ivTicketIcon, tvCashPrice, tvExtraTicket, tvOriginTicket);
    }
    // The id is turned into a readable resource name only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
