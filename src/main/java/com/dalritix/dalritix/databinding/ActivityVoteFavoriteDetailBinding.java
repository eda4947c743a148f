/*
 * Holds typed references to the views of the vote-favorite detail layout so callers avoid repeated
 * lookups. Callers get an instance through either inflate method, which inflates the layout and
 * passes the new root to bind, or by calling bind on an existing view. The private constructor is
 * reached only from bind. bind resolves each required child by ID in a fixed order and wraps each
 * included sub-layout in its own binding object. It throws on the first ID it cannot find, so a
 * finished binding always has every final field set to a non-null view found at bind time.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;

public final class ActivityVoteFavoriteDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the view that bind cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParentContent;

  /**
   * Included sub-layouts are held as their own binding objects, not raw views, so callers reach a
   * prize layout's children through this field. All three prize fields share one binding type.
   */
  @NonNull
  public final LayoutFanplusPrizeBinding ilFirstPrize;

  @NonNull
  public final LayoutFanplusPrizeBinding ilSecondPrize;

  @NonNull
  public final LayoutFanplusPrizeBinding ilThirdPrize;

  @NonNull
  public final ImageView ivDetailArrow;

  @NonNull
  public final ImageView ivInnerAd;

  @NonNull
  public final LayoutAppbarImageMenuBinding lAppbar;

  @NonNull
  public final LayoutVoteFavoriteHeaderBinding lMainVote;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final NestedScrollView nsScroll;

  @NonNull
  public final RecyclerView rvVoteList;

  @NonNull
  public final TextView tvLinkText;

  @NonNull
  public final TextView tvVoteTitle;

  @NonNull
  public final View vDividerFirst;

  @NonNull
  public final View vProgress;

  @NonNull
  public final WebView wvDetailText;

  private ActivityVoteFavoriteDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentContent, @NonNull LayoutFanplusPrizeBinding ilFirstPrize,
      @NonNull LayoutFanplusPrizeBinding ilSecondPrize,
      @NonNull LayoutFanplusPrizeBinding ilThirdPrize, @NonNull ImageView ivDetailArrow,
      @NonNull ImageView ivInnerAd, @NonNull LayoutAppbarImageMenuBinding lAppbar,
      @NonNull LayoutVoteFavoriteHeaderBinding lMainVote, @NonNull LinearLayout llDetail,
      @NonNull MediationBannerView mbv, @NonNull NestedScrollView nsScroll,
      @NonNull RecyclerView rvVoteList, @NonNull TextView tvLinkText, @NonNull TextView tvVoteTitle,
      @NonNull View vDividerFirst, @NonNull View vProgress, @NonNull WebView wvDetailText) {
    this.rootView = rootView;
    this.clParentContent = clParentContent;
    this.ilFirstPrize = ilFirstPrize;
    this.ilSecondPrize = ilSecondPrize;
    this.ilThirdPrize = ilThirdPrize;
    this.ivDetailArrow = ivDetailArrow;
    this.ivInnerAd = ivInnerAd;
    this.lAppbar = lAppbar;
    this.lMainVote = lMainVote;
    this.llDetail = llDetail;
    this.mbv = mbv;
    this.nsScroll = nsScroll;
    this.rvVoteList = rvVoteList;
    this.tvLinkText = tvLinkText;
    this.tvVoteTitle = tvVoteTitle;
    this.vDividerFirst = vDividerFirst;
    this.vProgress = vProgress;
    this.wvDetailText = wvDetailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteFavoriteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteFavoriteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left false here and done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_vote_favorite_detail, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteFavoriteDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so breaking out of this labeled
    // block leaves id holding the ID of the first view not found. The statements after the block
    // use it for the error. For example, if ll_detail is absent, every earlier lookup succeeds, id
    // becomes R.id.ll_detail, the null check breaks, and the message names that resource.
    missingId: {
      id = R.id.cl_parent_content;
      ConstraintLayout clParentContent = ViewBindings.findChildViewById(rootView, id);
      if (clParentContent == null) {
        break missingId;
      }

      id = R.id.il_first_prize;
      View ilFirstPrize = ViewBindings.findChildViewById(rootView, id);
      if (ilFirstPrize == null) {
        break missingId;
      }
      // Binding the included layout here means a view missing inside it is reported by
      // LayoutFanplusPrizeBinding.bind, not by this method.
      LayoutFanplusPrizeBinding binding_ilFirstPrize = LayoutFanplusPrizeBinding.bind(ilFirstPrize);

      id = R.id.il_second_prize;
      View ilSecondPrize = ViewBindings.findChildViewById(rootView, id);
      if (ilSecondPrize == null) {
        break missingId;
      }
      LayoutFanplusPrizeBinding binding_ilSecondPrize = LayoutFanplusPrizeBinding.bind(ilSecondPrize);

      id = R.id.il_third_prize;
      View ilThirdPrize = ViewBindings.findChildViewById(rootView, id);
      if (ilThirdPrize == null) {
        break missingId;
      }
      LayoutFanplusPrizeBinding binding_ilThirdPrize = LayoutFanplusPrizeBinding.bind(ilThirdPrize);

      id = R.id.iv_detail_arrow;
      ImageView ivDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailArrow == null) {
        break missingId;
      }

      id = R.id.iv_inner_ad;
      ImageView ivInnerAd = ViewBindings.findChildViewById(rootView, id);
      if (ivInnerAd == null) {
        break missingId;
      }

      id = R.id.l_appbar;
      View lAppbar = ViewBindings.findChildViewById(rootView, id);
      if (lAppbar == null) {
        break missingId;
      }
      LayoutAppbarImageMenuBinding binding_lAppbar = LayoutAppbarImageMenuBinding.bind(lAppbar);

      id = R.id.l_main_vote;
      View lMainVote = ViewBindings.findChildViewById(rootView, id);
      if (lMainVote == null) {
        break missingId;
      }
      LayoutVoteFavoriteHeaderBinding binding_lMainVote = LayoutVoteFavoriteHeaderBinding.bind(lMainVote);

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.mbv;
      MediationBannerView mbv = ViewBindings.findChildViewById(rootView, id);
      if (mbv == null) {
        break missingId;
      }

      id = R.id.ns_scroll;
      NestedScrollView nsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsScroll == null) {
        break missingId;
      }

      id = R.id.rv_vote_list;
      RecyclerView rvVoteList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoteList == null) {
        break missingId;
      }

      id = R.id.tv_link_text;
      TextView tvLinkText = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkText == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView tvVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTitle == null) {
        break missingId;
      }

      id = R.id.v_divider_first;
      View vDividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFirst == null) {
        break missingId;
      }

      id = R.id.v_progress;
      View vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.wv_detail_text;
      WebView wvDetailText = ViewBindings.findChildViewById(rootView, id);
      if (wvDetailText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another class fails with
      // ClassCastException even when every child is found.
      return new ActivityVoteFavoriteDetailBinding((ConstraintLayout) rootView, clParentContent,
          binding_ilFirstPrize, binding_ilSecondPrize, binding_ilThirdPrize, ivDetailArrow,
          ivInnerAd, binding_lAppbar, binding_lMainVote, llDetail, mbv, nsScroll, rvVoteList,
          tvLinkText, tvVoteTitle, vDividerFirst, vProgress, wvDetailText);
    }
    // getResourceName turns the integer ID into its qualified resource name, so the message shows
    // the layout ID name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
