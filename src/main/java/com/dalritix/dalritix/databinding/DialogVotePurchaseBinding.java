/*
 * Wraps the vote purchase dialog layout: a close icon, a cash icon and value, a title, a
 * description, a ticket label, a list and a plain view, all under a ConstraintLayout root.
 * Inflating goes through bind, which finds the eight children by id in a fixed order and builds
 * the holder only when none is missing. The fields are final, so a holder always refers to the
 * views of the one root it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogVotePurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvVoteList;

  @NonNull
  public final TextView tvBuyVoteDescription;

  @NonNull
  public final TextView tvBuyVoteTicket;

  @NonNull
  public final TextView tvCashValue;

  @NonNull
  public final TextView tvMyCashTitle;

  @NonNull
  public final View vMyCash;

  private DialogVotePurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCashIcon,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvVoteList,
      @NonNull TextView tvBuyVoteDescription, @NonNull TextView tvBuyVoteTicket,
      @NonNull TextView tvCashValue, @NonNull TextView tvMyCashTitle, @NonNull View vMyCash) {
    this.rootView = rootView;
    this.ivCashIcon = ivCashIcon;
    this.ivClose = ivClose;
    this.rvVoteList = rvVoteList;
    this.tvBuyVoteDescription = tvBuyVoteDescription;
    this.tvBuyVoteTicket = tvBuyVoteTicket;
    this.tvCashValue = tvCashValue;
    this.tvMyCashTitle = tvMyCashTitle;
    this.vMyCash = vMyCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVotePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVotePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The false keeps the inflater from
    // attaching.
    View root = inflater.inflate(R.layout.dialog_vote_purchase, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVotePurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the error code below, skipping the
    // constructor call.
    missingId: {
      id = R.id.ivCashIcon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvVoteList;
      RecyclerView rvVoteList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoteList == null) {
        break missingId;
      }

      id = R.id.tvBuyVoteDescription;
      TextView tvBuyVoteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVoteDescription == null) {
        break missingId;
      }

      id = R.id.tvBuyVoteTicket;
      TextView tvBuyVoteTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVoteTicket == null) {
        break missingId;
      }

      id = R.id.tvCashValue;
      TextView tvCashValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCashValue == null) {
        break missingId;
      }

      id = R.id.tvMyCashTitle;
      TextView tvMyCashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCashTitle == null) {
        break missingId;
      }

      id = R.id.vMyCash;
      View vMyCash = ViewBindings.findChildViewById(rootView, id);
      if (vMyCash == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. If rootView is not a ConstraintLayout, the
      // cast throws ClassCastException at this point.
      return new DialogVotePurchaseBinding((ConstraintLayout) rootView, ivCashIcon, ivClose, rvVoteList,
          tvBuyVoteDescription, tvBuyVoteTicket, tvCashValue, tvMyCashTitle, vMyCash);
    }
    // A missing tvCashValue, for example, yields "Missing required view with ID:
    // com.dalritix.dalritix:id/tvCashValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
