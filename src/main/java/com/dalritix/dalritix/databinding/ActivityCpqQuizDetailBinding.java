/*
 * Wraps the quiz detail layout in typed final fields. These cover a toolbar, banners and images,
 * hint and question text, a winner list, two progress bars, an error container and a
 * CommonWebView. Either inflate method builds the tree from R.layout.activity_cpq_quiz_detail and
 * passes it to bind, the only path that creates an instance. Bind resolves twenty ids in a fixed
 * order and throws on the first one it cannot find, so each reference is present once a binding is
 * returned. The binding holds no state beyond these references and the root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class ActivityCpqQuizDetailBinding implements ViewBinding {
  /**
   * Root handed back by getRoot; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flErrorView;

  @NonNull
  public final ImageView ivDetailBanner;

  @NonNull
  public final ImageView ivDetailImage;

  @NonNull
  public final ImageView ivHintIcon;

  @NonNull
  public final ImageView ivImageKeywordBanner;

  @NonNull
  public final ImageView ivQuizIcon;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarMenu;

  /**
   * The layout has two progress bars, and both are required: this one and progress below.
   */
  @NonNull
  public final ProgressBar pbYoutubeLoading;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvQuizWinnerList;

  @NonNull
  public final TextView tvBottomButton;

  @NonNull
  public final TextView tvGoNaverBtn;

  @NonNull
  public final TextView tvQuizDescription;

  @NonNull
  public final TextView tvQuizHint;

  @NonNull
  public final TextView tvQuizQuestion;

  @NonNull
  public final TextView tvQuizWinnerTitle;

  /**
   * Two separate divider views are both required, with vDivider1 kept apart from vDivider by its
   * own id.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final CommonWebView wvYoutube;

  private ActivityCpqQuizDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flErrorView, @NonNull ImageView ivDetailBanner,
      @NonNull ImageView ivDetailImage, @NonNull ImageView ivHintIcon,
      @NonNull ImageView ivImageKeywordBanner, @NonNull ImageView ivQuizIcon,
      @NonNull ImageView ivToolbarBack, @NonNull ImageView ivToolbarMenu,
      @NonNull ProgressBar pbYoutubeLoading, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvQuizWinnerList, @NonNull TextView tvBottomButton,
      @NonNull TextView tvGoNaverBtn, @NonNull TextView tvQuizDescription,
      @NonNull TextView tvQuizHint, @NonNull TextView tvQuizQuestion,
      @NonNull TextView tvQuizWinnerTitle, @NonNull View vDivider, @NonNull View vDivider1,
      @NonNull CommonWebView wvYoutube) {
    this.rootView = rootView;
    this.flErrorView = flErrorView;
    this.ivDetailBanner = ivDetailBanner;
    this.ivDetailImage = ivDetailImage;
    this.ivHintIcon = ivHintIcon;
    this.ivImageKeywordBanner = ivImageKeywordBanner;
    this.ivQuizIcon = ivQuizIcon;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarMenu = ivToolbarMenu;
    this.pbYoutubeLoading = pbYoutubeLoading;
    this.progress = progress;
    this.rvQuizWinnerList = rvQuizWinnerList;
    this.tvBottomButton = tvBottomButton;
    this.tvGoNaverBtn = tvGoNaverBtn;
    this.tvQuizDescription = tvQuizDescription;
    this.tvQuizHint = tvQuizHint;
    this.tvQuizQuestion = tvQuizQuestion;
    this.tvQuizWinnerTitle = tvQuizWinnerTitle;
    this.vDivider = vDivider;
    this.vDivider1 = vDivider1;
    this.wvYoutube = wvYoutube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpqQuizDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpqQuizDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are read against it, and attach stays
    // false because inflating with attach set to true returns the parent, while bind needs the
    // root itself.
    View root = inflater.inflate(R.layout.activity_cpq_quiz_detail, parent, false);
    // Passing true together with a null parent throws NullPointerException at parent.addView,
    // after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only on one made by the inflate methods
   * here.
   */
  @NonNull
  public static ActivityCpqQuizDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so on a break, id names the first view that was
    // not found; the block is left only by break, because success returns inside it.
    missingId: {
      id = R.id.flErrorView;
      // The lookup is generic, so the type is checked by the assignment to this typed local: a
      // view with this id but of another class throws ClassCastException rather than taking the
      // missing-view path.
      FrameLayout flErrorView = ViewBindings.findChildViewById(rootView, id);
      if (flErrorView == null) {
        break missingId;
      }

      id = R.id.ivDetailBanner;
      ImageView ivDetailBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailBanner == null) {
        break missingId;
      }

      id = R.id.ivDetailImage;
      ImageView ivDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailImage == null) {
        break missingId;
      }

      id = R.id.ivHintIcon;
      ImageView ivHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHintIcon == null) {
        break missingId;
      }

      id = R.id.ivImageKeywordBanner;
      ImageView ivImageKeywordBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivImageKeywordBanner == null) {
        break missingId;
      }

      id = R.id.ivQuizIcon;
      ImageView ivQuizIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizIcon == null) {
        break missingId;
      }

      id = R.id.ivToolbarBack;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ivToolbarMenu;
      ImageView ivToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMenu == null) {
        break missingId;
      }

      id = R.id.pbYoutubeLoading;
      ProgressBar pbYoutubeLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbYoutubeLoading == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvQuizWinnerList;
      RecyclerView rvQuizWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (rvQuizWinnerList == null) {
        break missingId;
      }

      id = R.id.tvBottomButton;
      TextView tvBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomButton == null) {
        break missingId;
      }

      id = R.id.tvGoNaverBtn;
      TextView tvGoNaverBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoNaverBtn == null) {
        break missingId;
      }

      id = R.id.tvQuizDescription;
      TextView tvQuizDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizDescription == null) {
        break missingId;
      }

      id = R.id.tvQuizHint;
      TextView tvQuizHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizHint == null) {
        break missingId;
      }

      id = R.id.tvQuizQuestion;
      TextView tvQuizQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuizWinnerTitle;
      TextView tvQuizWinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizWinnerTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDivider1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.wvYoutube;
      // This lookup likewise needs the view with id wvYoutube to be a CommonWebView, or the
      // assignment throws ClassCastException.
      CommonWebView wvYoutube = ViewBindings.findChildViewById(rootView, id);
      if (wvYoutube == null) {
        break missingId;
      }

      // The cast of the root comes last, after every child lookup has passed.
      return new ActivityCpqQuizDetailBinding((ConstraintLayout) rootView, flErrorView,
          ivDetailBanner, ivDetailImage, ivHintIcon, ivImageKeywordBanner, ivQuizIcon,
          ivToolbarBack, ivToolbarMenu, pbYoutubeLoading, progress, rvQuizWinnerList,
          tvBottomButton, tvGoNaverBtn, tvQuizDescription, tvQuizHint, tvQuizQuestion,
          tvQuizWinnerTitle, vDivider, vDivider1, wvYoutube);
    }
    // For example, if ivQuizIcon and tvQuizHint are both absent, ivQuizIcon is checked first, so
    // only its resource name appears in the message; fixing one missing view can then show the
    // next one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
