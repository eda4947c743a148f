/*
 * Wraps the inflated lock screen main layout and holds a typed, non-null reference to each of its
 * named child views, so callers reach them without repeated lookups. Either inflate overload
 * inflates the layout resource, optionally adds it to a parent, and passes the root to bind; bind
 * can also be called directly on an already inflated view. bind looks up every required ID in a
 * fixed order and throws at the first absent one; otherwise it hands all found views to the
 * private constructor. Every field is final and set once, so the object does not change after bind
 * returns.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout;

/**
 * The constructor is private, so bind is where every instance is built and the one place that
 * decides whether the layout is complete.
 */
public final class FragmentLockScreenMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public rlRoot field,
   * because bind casts the view it was given for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAdRequest;

  @NonNull
  public final Button buttonInAppBanner;

  @NonNull
  public final Button buttonLockScreen;

  @NonNull
  public final Button buttonMediationBanner;

  @NonNull
  public final Button buttonSquareBanner;

  /**
   * Unlike the other fields this is a nested binding rather than a view; that layout's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutLineStockInfoBinding clLineStock;

  @NonNull
  public final ConstraintLayout clNews;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ConstraintLayout clTopIconLayout;

  @NonNull
  public final AdFrameLayout flBottomBanner;

  @NonNull
  public final FrameLayout flBottomBannerParent;

  @NonNull
  public final ImageView ivBackfillBanner;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDrawerHandle;

  @NonNull
  public final ImageView ivMessengerIcon;

  @NonNull
  public final ImageView ivNewsBackground;

  @NonNull
  public final ImageView ivNewsBackgroundArrow;

  @NonNull
  public final ImageView ivNewsFeedbackIcon;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivWeatherFilter;

  @NonNull
  public final LinearLayout liBottomInfo;

  @NonNull
  public final ConstraintLayout liProfileAndNews;

  @NonNull
  public final LinearLayout liSlideLayout;

  @NonNull
  public final LinearLayout liUpdateDialog;

  @NonNull
  public final TextView logTextView;

  /**
   * Same object as rootView; bind gets it by casting the root instead of looking it up by ID, so
   * it cannot be the missing view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ScrollView svLog;

  @NonNull
  public final TextView tvAdDataButton;

  @NonNull
  public final TextView tvLockscreenDate;

  @NonNull
  public final TextView tvLockscreenTime;

  @NonNull
  public final TextView tvMessengerBadge;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvNewsIcon;

  @NonNull
  public final TextView tvSspName;

  /**
   * Each argument is a view bind has already found. The parameter order must match the call at the
   * end of bind: many parameters share a type, so swapping two of them would still compile but
   * bind the wrong views.
   */
  private FragmentLockScreenMainBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAdRequest, @NonNull Button buttonInAppBanner,
      @NonNull Button buttonLockScreen, @NonNull Button buttonMediationBanner,
      @NonNull Button buttonSquareBanner, @NonNull LayoutLineStockInfoBinding clLineStock,
      @NonNull ConstraintLayout clNews, @NonNull ConstraintLayout clProfile,
      @NonNull ConstraintLayout clTopIconLayout, @NonNull AdFrameLayout flBottomBanner,
      @NonNull FrameLayout flBottomBannerParent, @NonNull ImageView ivBackfillBanner,
      @NonNull ImageView ivBackground, @NonNull ImageView ivDrawerHandle,
      @NonNull ImageView ivMessengerIcon, @NonNull ImageView ivNewsBackground,
      @NonNull ImageView ivNewsBackgroundArrow, @NonNull ImageView ivNewsFeedbackIcon,
      @NonNull ImageView ivProfile, @NonNull ImageView ivWeatherFilter,
      @NonNull LinearLayout liBottomInfo, @NonNull ConstraintLayout liProfileAndNews,
      @NonNull LinearLayout liSlideLayout, @NonNull LinearLayout liUpdateDialog,
      @NonNull TextView logTextView, @NonNull RelativeLayout rlRoot, @NonNull ScrollView svLog,
      @NonNull TextView tvAdDataButton, @NonNull TextView tvLockscreenDate,
      @NonNull TextView tvLockscreenTime, @NonNull TextView tvMessengerBadge, @NonNull TextView tvNews,
      @NonNull TextView tvNewsIcon, @NonNull TextView tvSspName) {
    this.rootView = rootView;
    this.buttonAdRequest = buttonAdRequest;
    this.buttonInAppBanner = buttonInAppBanner;
    this.buttonLockScreen = buttonLockScreen;
    this.buttonMediationBanner = buttonMediationBanner;
    this.buttonSquareBanner = buttonSquareBanner;
    this.clLineStock = clLineStock;
    this.clNews = clNews;
    this.clProfile = clProfile;
    this.clTopIconLayout = clTopIconLayout;
    this.flBottomBanner = flBottomBanner;
    this.flBottomBannerParent = flBottomBannerParent;
    this.ivBackfillBanner = ivBackfillBanner;
    this.ivBackground = ivBackground;
    this.ivDrawerHandle = ivDrawerHandle;
    this.ivMessengerIcon = ivMessengerIcon;
    this.ivNewsBackground = ivNewsBackground;
    this.ivNewsBackgroundArrow = ivNewsBackgroundArrow;
    this.ivNewsFeedbackIcon = ivNewsFeedbackIcon;
    this.ivProfile = ivProfile;
    this.ivWeatherFilter = ivWeatherFilter;
    this.liBottomInfo = liBottomInfo;
    this.liProfileAndNews = liProfileAndNews;
    this.liSlideLayout = liSlideLayout;
    this.liUpdateDialog = liUpdateDialog;
    this.logTextView = logTextView;
    this.rlRoot = rlRoot;
    this.svLog = svLog;
    this.tvAdDataButton = tvAdDataButton;
    this.tvLockscreenDate = tvLockscreenDate;
    this.tvLockscreenTime = tvLockscreenTime;
    this.tvMessengerBadge = tvMessengerBadge;
    this.tvNews = tvNews;
    this.tvNewsIcon = tvNewsIcon;
    this.tvSspName = tvSspName;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the root as a RelativeLayout without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the inflater has no container from which to build
   * layout params for the root.
   */
  @NonNull
  public static FragmentLockScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root, which bind needs, rather than
    // the parent; a non-null parent is still used to build the root's layout params. Any attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_lock_screen_main, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLockScreenMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // id is assigned before every lookup, so when a break happens it still holds the ID that
      // failed, which the code after the block reports.
      id = R.id.buttonAdRequest;
      // The found view is returned as the type the variable declares; if the view with this ID is
      // of another class, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      Button buttonAdRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdRequest == null) {
        // Leaves the labeled block at once and skips the remaining lookups, so only the first
        // absent view is ever named, even if several are missing.
        break missingId;
      }

      id = R.id.buttonInAppBanner;
      Button buttonInAppBanner = ViewBindings.findChildViewById(rootView, id);
      if (buttonInAppBanner == null) {
        break missingId;
      }

      id = R.id.buttonLockScreen;
      Button buttonLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonLockScreen == null) {
        break missingId;
      }

      id = R.id.buttonMediationBanner;
      Button buttonMediationBanner = ViewBindings.findChildViewById(rootView, id);
      if (buttonMediationBanner == null) {
        break missingId;
      }

      id = R.id.buttonSquareBanner;
      Button buttonSquareBanner = ViewBindings.findChildViewById(rootView, id);
      if (buttonSquareBanner == null) {
        break missingId;
      }

      id = R.id.clLineStock;
      // Held as a plain View because it is wrapped in its own binding below rather than stored
      // directly.
      View clLineStock = ViewBindings.findChildViewById(rootView, id);
      if (clLineStock == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutLineStockInfoBinding.bind always receives a found
      // view; the field keeps this nested binding, not the view.
      LayoutLineStockInfoBinding binding_clLineStock = LayoutLineStockInfoBinding.bind(clLineStock);

      id = R.id.cl_news;
      ConstraintLayout clNews = ViewBindings.findChildViewById(rootView, id);
      if (clNews == null) {
        break missingId;
      }

      id = R.id.clProfile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.clTopIconLayout;
      ConstraintLayout clTopIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTopIconLayout == null) {
        break missingId;
      }

      id = R.id.fl_bottom_banner;
      AdFrameLayout flBottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBanner == null) {
        break missingId;
      }

      id = R.id.fl_bottom_banner_parent;
      FrameLayout flBottomBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBannerParent == null) {
        break missingId;
      }

      id = R.id.iv_backfill_banner;
      ImageView ivBackfillBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBackfillBanner == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_drawer_handle;
      ImageView ivDrawerHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerHandle == null) {
        break missingId;
      }

      id = R.id.ivMessengerIcon;
      ImageView ivMessengerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessengerIcon == null) {
        break missingId;
      }

      id = R.id.iv_news_background;
      ImageView ivNewsBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsBackground == null) {
        break missingId;
      }

      id = R.id.iv_news_background_arrow;
      ImageView ivNewsBackgroundArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsBackgroundArrow == null) {
        break missingId;
      }

      id = R.id.iv_news_feedback_icon;
      ImageView ivNewsFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_weather_filter;
      ImageView ivWeatherFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherFilter == null) {
        break missingId;
      }

      id = R.id.li_bottom_info;
      LinearLayout liBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (liBottomInfo == null) {
        break missingId;
      }

      id = R.id.liProfileAndNews;
      ConstraintLayout liProfileAndNews = ViewBindings.findChildViewById(rootView, id);
      if (liProfileAndNews == null) {
        break missingId;
      }

      id = R.id.li_slide_layout;
      LinearLayout liSlideLayout = ViewBindings.findChildViewById(rootView, id);
      if (liSlideLayout == null) {
        break missingId;
      }

      id = R.id.li_update_dialog;
      LinearLayout liUpdateDialog = ViewBindings.findChildViewById(rootView, id);
      if (liUpdateDialog == null) {
        break missingId;
      }

      id = R.id.logTextView;
      TextView logTextView = ViewBindings.findChildViewById(rootView, id);
      if (logTextView == null) {
        break missingId;
      }

      // No lookup here. The cast runs only after the lookups above have succeeded, and a root of
      // any other class throws ClassCastException at this point, not the missing-view exception.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.sv_log;
      ScrollView svLog = ViewBindings.findChildViewById(rootView, id);
      if (svLog == null) {
        break missingId;
      }

      id = R.id.tvAdDataButton;
      TextView tvAdDataButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDataButton == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_date;
      TextView tvLockscreenDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenDate == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_time;
      TextView tvLockscreenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenTime == null) {
        break missingId;
      }

      id = R.id.tvMessengerBadge;
      TextView tvMessengerBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMessengerBadge == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_news_icon;
      TextView tvNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsIcon == null) {
        break missingId;
      }

      id = R.id.tvSspName;
      TextView tvSspName = ViewBindings.findChildViewById(rootView, id);
      if (tvSspName == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument passed here is non-null.
      return new FragmentLockScreenMainBinding((RelativeLayout) rootView, buttonAdRequest,
          buttonInAppBanner, buttonLockScreen, buttonMediationBanner, buttonSquareBanner,
          binding_clLineStock, clNews, clProfile, clTopIconLayout, flBottomBanner,
          flBottomBannerParent, ivBackfillBanner, ivBackground, ivDrawerHandle, ivMessengerIcon,
          ivNewsBackground, ivNewsBackgroundArrow, ivNewsFeedbackIcon, ivProfile, ivWeatherFilter,
          liBottomInfo, liProfileAndNews, liSlideLayout, liUpdateDialog, logTextView, rlRoot, svLog,
          tvAdDataButton, tvLockscreenDate, tvLockscreenTime, tvMessengerBadge, tvNews, tvNewsIcon,
          tvSspName);
    }
    // Reached only after a break, since the block ends in a return. getResourceName gives the
    // package:type/entry form, so a missing cl_news is reported by a name ending in id/cl_news
    // rather than a bare integer. It throws Resources.NotFoundException if these resources do not
    // know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The report is carried by a NullPointerException, so a caller that wants to handle an
    // incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
