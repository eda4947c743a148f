/*
 * Wraps the inflated fragment_drawer_searchzum layout, a LinearLayout root holding two ImageViews,
 * a nested LinearLayout and two TextViews. inflate hands the new tree to bind, which finds five
 * children by id and builds the binding only when all are present. liSearchLayout is not looked up
 * but taken from the root, so it and getRoot() are the same view.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentDrawerSearchzumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchQr;

  @NonNull
  public final ImageView ivSearchZumIcon;

  @NonNull
  public final LinearLayout liRaffleWinner;

  @NonNull
  public final LinearLayout liSearchLayout;

  @NonNull
  public final TextView tvRaffleNext;

  @NonNull
  public final TextView tvRafflePrevious;

  private FragmentDrawerSearchzumBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearchQr, @NonNull ImageView ivSearchZumIcon,
      @NonNull LinearLayout liRaffleWinner, @NonNull LinearLayout liSearchLayout,
      @NonNull TextView tvRaffleNext, @NonNull TextView tvRafflePrevious) {
    this.rootView = rootView;
    this.ivSearchQr = ivSearchQr;
    this.ivSearchZumIcon = ivSearchZumIcon;
    this.liRaffleWinner = liRaffleWinner;
    this.liSearchLayout = liSearchLayout;
    this.tvRaffleNext = tvRaffleNext;
    this.tvRafflePrevious = tvRafflePrevious;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerSearchzumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added as the parent's last child via addView; with false
   * the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentDrawerSearchzumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer_searchzum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerSearchzumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go in field order. If iv_search_qr and tv_raffle_next were both missing, the
      // message would name only iv_search_qr, since the break skips the rest.
      ImageView ivSearchQr = rootView.findViewById(R.id.iv_search_qr);
      if (ivSearchQr == null) {
        id = R.id.iv_search_qr;
        break missingId;
      }
      ImageView ivSearchZumIcon = rootView.findViewById(R.id.iv_search_zum_icon);
      if (ivSearchZumIcon == null) {
        id = R.id.iv_search_zum_icon;
        break missingId;
      }
      LinearLayout liRaffleWinner = rootView.findViewById(R.id.li_raffle_winner);
      if (liRaffleWinner == null) {
        id = R.id.li_raffle_winner;
        break missingId;
      }
      // This is a cast of the root rather than a lookup, so there is no null branch; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout liSearchLayout = (LinearLayout) rootView;
      TextView tvRaffleNext = rootView.findViewById(R.id.tv_raffle_next);
      if (tvRaffleNext == null) {
        id = R.id.tv_raffle_next;
        break missingId;
      }
      TextView tvRafflePrevious = rootView.findViewById(R.id.tv_raffle_previous);
      if (tvRafflePrevious == null) {
        id = R.id.tv_raffle_previous;
        break missingId;
      }
      return new FragmentDrawerSearchzumBinding((LinearLayout) rootView, ivSearchQr,
          ivSearchZumIcon, liRaffleWinner, liSearchLayout, tvRaffleNext, tvRafflePrevious);
    }
    // This line is only reachable through a break, so id is set whenever it is read here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
