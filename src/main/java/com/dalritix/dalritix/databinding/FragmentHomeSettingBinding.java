/*
 * Holds typed references to the views of the fragment_home_setting layout so callers can reach
 * them without repeated id lookups. Callers get an instance from an inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a view that is
 * already inflated. bind looks up each required child by id in a fixed order and throws on the
 * first one it cannot find, naming that id's resource. Only when every lookup succeeds does it
 * call the private constructor, which stores each view in a final field. getRoot then returns the
 * root view that bind cast to a scrolling container.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Instances are immutable: every field is final and assigned once, and the only way to get one is
 * through bind, directly or via inflate.
 */
public final class FragmentHomeSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * NestedScrollView only after all child lookups succeed, so a layout with a different root type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field below is non-null in practice because bind checks every lookup for null
   * before it reaches the constructor.
   */
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final RelativeLayout menuCaptchaBtn;

  @NonNull
  public final RelativeLayout menuCashHistoryBtn;

  @NonNull
  public final RelativeLayout menuCaswatchBtn;

  @NonNull
  public final RelativeLayout menuChangeBackgroundBtn;

  @NonNull
  public final RelativeLayout menuCsBtn;

  @NonNull
  public final RelativeLayout menuDeveloperModeBtn;

  @NonNull
  public final RelativeLayout menuFaqBtn;

  @NonNull
  public final RelativeLayout menuInviteFriendsBtn;

  @NonNull
  public final RelativeLayout menuPrivateSecurityBtn;

  @NonNull
  public final RelativeLayout menuProfileBtn;

  @NonNull
  public final ImageView menuProfileNew;

  @NonNull
  public final TextView menuProfileText;

  @NonNull
  public final RelativeLayout menuPushAlarmBtn;

  @NonNull
  public final RelativeLayout menuReferralCodeBtn;

  @NonNull
  public final RelativeLayout menuTooltipShortcutEditBtn;

  @NonNull
  public final RelativeLayout menuTosBtn;

  @NonNull
  public final RelativeLayout menuUseLockScreenBtn;

  @NonNull
  public final RelativeLayout menuUseLockScreenNewsBtn;

  @NonNull
  public final RelativeLayout menuUseSoundBtn;

  @NonNull
  public final RelativeLayout menuUseVibratorBtn;

  @NonNull
  public final ProgressBar pbUpdate;

  @NonNull
  public final RelativeLayout rlLocationPrivacyPolicy;

  @NonNull
  public final SwitchCompat swUseCaptcha;

  @NonNull
  public final SwitchCompat swUseLockScreen;

  @NonNull
  public final SwitchCompat swUseLockScreenNews;

  @NonNull
  public final SwitchCompat swUseSound;

  @NonNull
  public final SwitchCompat swUseVibrator;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionNum;

  @NonNull
  public final TextView tvLatestVersion;

  @NonNull
  public final TextView tvLatestVersionNum;

  @NonNull
  public final TextView tvReferralCodeBtn;

  @NonNull
  public final TextView tvUsingLatestVersion;

  /**
   * Private so that bind is the only caller; the many parameters of the same type (RelativeLayout,
   * TextView, SwitchCompat) are told apart only by their position, not by their type.
   */
  private FragmentHomeSettingBinding(@NonNull NestedScrollView rootView, @NonNull Button btnUpdate,
      @NonNull ImageView ivUpdate, @NonNull RelativeLayout menuCaptchaBtn,
      @NonNull RelativeLayout menuCashHistoryBtn, @NonNull RelativeLayout menuCaswatchBtn,
      @NonNull RelativeLayout menuChangeBackgroundBtn, @NonNull RelativeLayout menuCsBtn,
      @NonNull RelativeLayout menuDeveloperModeBtn, @NonNull RelativeLayout menuFaqBtn,
      @NonNull RelativeLayout menuInviteFriendsBtn, @NonNull RelativeLayout menuPrivateSecurityBtn,
      @NonNull RelativeLayout menuProfileBtn, @NonNull ImageView menuProfileNew,
      @NonNull TextView menuProfileText, @NonNull RelativeLayout menuPushAlarmBtn,
      @NonNull RelativeLayout menuReferralCodeBtn,
      @NonNull RelativeLayout menuTooltipShortcutEditBtn, @NonNull RelativeLayout menuTosBtn,
      @NonNull RelativeLayout menuUseLockScreenBtn, @NonNull RelativeLayout menuUseLockScreenNewsBtn,
      @NonNull RelativeLayout menuUseSoundBtn, @NonNull RelativeLayout menuUseVibratorBtn,
      @NonNull ProgressBar pbUpdate, @NonNull RelativeLayout rlLocationPrivacyPolicy,
      @NonNull SwitchCompat swUseCaptcha, @NonNull SwitchCompat swUseLockScreen,
      @NonNull SwitchCompat swUseLockScreenNews, @NonNull SwitchCompat swUseSound,
      @NonNull SwitchCompat swUseVibrator, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvCurrentVersionNum, @NonNull TextView tvLatestVersion,
      @NonNull TextView tvLatestVersionNum, @NonNull TextView tvReferralCodeBtn,
      @NonNull TextView tvUsingLatestVersion) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivUpdate = ivUpdate;
    this.menuCaptchaBtn = menuCaptchaBtn;
    this.menuCashHistoryBtn = menuCashHistoryBtn;
    this.menuCaswatchBtn = menuCaswatchBtn;
    this.menuChangeBackgroundBtn = menuChangeBackgroundBtn;
    this.menuCsBtn = menuCsBtn;
    this.menuDeveloperModeBtn = menuDeveloperModeBtn;
    this.menuFaqBtn = menuFaqBtn;
    this.menuInviteFriendsBtn = menuInviteFriendsBtn;
    this.menuPrivateSecurityBtn = menuPrivateSecurityBtn;
    this.menuProfileBtn = menuProfileBtn;
    this.menuProfileNew = menuProfileNew;
    this.menuProfileText = menuProfileText;
    this.menuPushAlarmBtn = menuPushAlarmBtn;
    this.menuReferralCodeBtn = menuReferralCodeBtn;
    this.menuTooltipShortcutEditBtn = menuTooltipShortcutEditBtn;
    this.menuTosBtn = menuTosBtn;
    this.menuUseLockScreenBtn = menuUseLockScreenBtn;
    this.menuUseLockScreenNewsBtn = menuUseLockScreenNewsBtn;
    this.menuUseSoundBtn = menuUseSoundBtn;
    this.menuUseVibratorBtn = menuUseVibratorBtn;
    this.pbUpdate = pbUpdate;
    this.rlLocationPrivacyPolicy = rlLocationPrivacyPolicy;
    this.swUseCaptcha = swUseCaptcha;
    this.swUseLockScreen = swUseLockScreen;
    this.swUseLockScreenNews = swUseLockScreenNews;
    this.swUseSound = swUseSound;
    this.swUseVibrator = swUseVibrator;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionNum = tvCurrentVersionNum;
    this.tvLatestVersion = tvLatestVersion;
    this.tvLatestVersionNum = tvLatestVersionNum;
    this.tvReferralCodeBtn = tvReferralCodeBtn;
    this.tvUsingLatestVersion = tvUsingLatestVersion;
  }

  /**
   * Returns the same root object on every call, as required by the ViewBinding contract.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the layout is inflated without a parent's layout
   * parameters and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's own root
    // rather than the parent, while still letting the parent supply layout parameters; attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_home_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root whether or not it was attached, so callers get
    // the same object in both cases.
    return bind(root);
  }

  /**
   * Worked case: if the layout lacked menu_faq_btn, the first eight lookups would succeed, the
   * ninth would return null, the break would leave the block with id still set to
   * R.id.menu_faq_btn, and the exception would name that resource; later ids are never looked up.
   */
  @NonNull
  public static FragmentHomeSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Breaking out of this block skips the constructor call and lands on the exception code below
    // it; falling through only happens by returning.
    missingId: {
      // id is updated before each lookup; this ordering is what makes the error message point at
      // the right view.
      id = R.id.btn_update;
      // findChildViewById searches the descendants of rootView; the result type is inferred from
      // the variable, so a view of another class under this id would fail with a
      // ClassCastException instead of a null.
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.menu_captcha_btn;
      RelativeLayout menuCaptchaBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuCaptchaBtn == null) {
        break missingId;
      }

      id = R.id.menu_cash_history_btn;
      RelativeLayout menuCashHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuCashHistoryBtn == null) {
        break missingId;
      }

      id = R.id.menu_caswatch_btn;
      RelativeLayout menuCaswatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuCaswatchBtn == null) {
        break missingId;
      }

      id = R.id.menu_change_background_btn;
      RelativeLayout menuChangeBackgroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuChangeBackgroundBtn == null) {
        break missingId;
      }

      id = R.id.menu_cs_btn;
      RelativeLayout menuCsBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuCsBtn == null) {
        break missingId;
      }

      id = R.id.menu_developer_mode_btn;
      RelativeLayout menuDeveloperModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuDeveloperModeBtn == null) {
        break missingId;
      }

      id = R.id.menu_faq_btn;
      RelativeLayout menuFaqBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuFaqBtn == null) {
        break missingId;
      }

      // This id is camel-cased in the layout while most others use underscores; the R reference
      // must track the exact spelling used in the layout file.
      id = R.id.menuInviteFriendsBtn;
      RelativeLayout menuInviteFriendsBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuInviteFriendsBtn == null) {
        break missingId;
      }

      id = R.id.menu_private_security_btn;
      RelativeLayout menuPrivateSecurityBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivateSecurityBtn == null) {
        break missingId;
      }

      id = R.id.menu_profile_btn;
      RelativeLayout menuProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileBtn == null) {
        break missingId;
      }

      id = R.id.menu_profile_new;
      ImageView menuProfileNew = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileNew == null) {
        break missingId;
      }

      id = R.id.menu_profile_text;
      TextView menuProfileText = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileText == null) {
        break missingId;
      }

      id = R.id.menu_push_alarm_btn;
      RelativeLayout menuPushAlarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuPushAlarmBtn == null) {
        break missingId;
      }

      id = R.id.menuReferralCodeBtn;
      RelativeLayout menuReferralCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuReferralCodeBtn == null) {
        break missingId;
      }

      id = R.id.menuTooltipShortcutEditBtn;
      RelativeLayout menuTooltipShortcutEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuTooltipShortcutEditBtn == null) {
        break missingId;
      }

      id = R.id.menu_tos_btn;
      RelativeLayout menuTosBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuTosBtn == null) {
        break missingId;
      }

      id = R.id.menu_use_lock_screen_btn;
      RelativeLayout menuUseLockScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuUseLockScreenBtn == null) {
        break missingId;
      }

      id = R.id.menu_use_lock_screen_news_btn;
      RelativeLayout menuUseLockScreenNewsBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuUseLockScreenNewsBtn == null) {
        break missingId;
      }

      id = R.id.menu_use_sound_btn;
      RelativeLayout menuUseSoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuUseSoundBtn == null) {
        break missingId;
      }

      id = R.id.menu_use_vibrator_btn;
      RelativeLayout menuUseVibratorBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuUseVibratorBtn == null) {
        break missingId;
      }

      id = R.id.pb_update;
      ProgressBar pbUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdate == null) {
        break missingId;
      }

      id = R.id.rlLocationPrivacyPolicy;
      RelativeLayout rlLocationPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.sw_use_captcha;
      SwitchCompat swUseCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (swUseCaptcha == null) {
        break missingId;
      }

      id = R.id.sw_use_lock_screen;
      SwitchCompat swUseLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (swUseLockScreen == null) {
        break missingId;
      }

      id = R.id.sw_use_lock_screen_news;
      SwitchCompat swUseLockScreenNews = ViewBindings.findChildViewById(rootView, id);
      if (swUseLockScreenNews == null) {
        break missingId;
      }

      id = R.id.sw_use_sound;
      SwitchCompat swUseSound = ViewBindings.findChildViewById(rootView, id);
      if (swUseSound == null) {
        break missingId;
      }

      id = R.id.sw_use_vibrator;
      SwitchCompat swUseVibrator = ViewBindings.findChildViewById(rootView, id);
      if (swUseVibrator == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_version_num;
      TextView tvCurrentVersionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionNum == null) {
        break missingId;
      }

      id = R.id.tv_latest_version;
      TextView tvLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersion == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_num;
      TextView tvLatestVersionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersionNum == null) {
        break missingId;
      }

      id = R.id.tvReferralCodeBtn;
      TextView tvReferralCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCodeBtn == null) {
        break missingId;
      }

      id = R.id.tv_using_latest_version;
      TextView tvUsingLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUsingLatestVersion == null) {
        break missingId;
      }

      // Arguments must stay in the exact order of the constructor parameters: swapping two of the
      // same type would still compile but put the wrong view in a field.
      return new FragmentHomeSettingBinding((NestedScrollView) rootView, btnUpdate, ivUpdate,
          menuCaptchaBtn, menuCashHistoryBtn, menuCaswatchBtn, menuChangeBackgroundBtn, menuCsBtn,
          menuDeveloperModeBtn, menuFaqBtn, menuInviteFriendsBtn, menuPrivateSecurityBtn,
          menuProfileBtn, menuProfileNew, menuProfileText, menuPushAlarmBtn, menuReferralCodeBtn,
          menuTooltipShortcutEditBtn, menuTosBtn, menuUseLockScreenBtn, menuUseLockScreenNewsBtn,
          menuUseSoundBtn, menuUseVibratorBtn, pbUpdate, rlLocationPrivacyPolicy, swUseCaptcha,
          swUseLockScreen, swUseLockScreenNews, swUseSound, swUseVibrator, tvCurrentVersion,
          tvCurrentVersionNum, tvLatestVersion, tvLatestVersionNum, tvReferralCodeBtn,
          tvUsingLatestVersion);
    }
    // Converts the numeric id of the failed lookup into its readable resource name, in the form
    // package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
