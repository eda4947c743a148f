/*
 * Gives typed access to the 26 views that the activity_auth_sms layout must contain under its
 * RelativeLayout root: three EditTexts, two ImageViews, a ProgressBar, eleven RelativeLayouts, one
 * LinearLayout and eight TextViews. Both inflate overloads create the layout and pass its root to
 * bind. bind looks each id up in a fixed order, stops at the first one that is absent and throws,
 * and otherwise hands all 26 views to the private constructor. Every field is final, so a binding
 * keeps the views found at bind time, and a view re-created later is not picked up.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityAuthSmsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the same object bind was called with, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields, constructor parameters and lookups in bind all follow the alphabetical order of the
   * field names, so a new view goes between its alphabetical neighbours in all three places.
   */
  @NonNull
  public final EditText etInputAuthNumber;

  @NonNull
  public final EditText etInputCountryCode;

  @NonNull
  public final EditText etInputPhoneNumber;

  @NonNull
  public final ImageView ivClearStep1PhoneNumber;

  @NonNull
  public final ImageView ivClearStep2AuthNumber;

  /**
   * R.id.progress is also used by ActivityAdRandingBinding, but the lookup is scoped to this root,
   * so it finds only the ProgressBar inside this layout.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlAuthCodeInputLayout;

  @NonNull
  public final RelativeLayout rlAuthStep1;

  @NonNull
  public final RelativeLayout rlAuthStep2;

  @NonNull
  public final RelativeLayout rlCheckPhoneNumberPopup;

  /**
   * Declared as a LinearLayout although its name starts with rl like the RelativeLayout fields;
   * bind looks it up as a LinearLayout, so the layout must use that type for this id.
   */
  @NonNull
  public final LinearLayout rlCheckPhoneNumberPopupBtnLayout;

  @NonNull
  public final RelativeLayout rlInputCountryCodeLayout;

  @NonNull
  public final RelativeLayout rlInputPhoneNumberLayout;

  @NonNull
  public final RelativeLayout rlRemindPopupCancel;

  @NonNull
  public final RelativeLayout rlRemindPopupOk;

  @NonNull
  public final RelativeLayout rlStep1InputBox;

  @NonNull
  public final RelativeLayout rlStep1NextBtn;

  @NonNull
  public final RelativeLayout rlStep2NextBtn;

  @NonNull
  public final TextView tvAuthNumberCount;

  @NonNull
  public final TextView tvDoneBtnText;

  @NonNull
  public final TextView tvEditPhoneNumber;

  /**
   * tvInfoMsg and tvStep1InfoMsg are separate views with separate ids, so updating one leaves the
   * other unchanged.
   */
  @NonNull
  public final TextView tvInfoMsg;

  @NonNull
  public final TextView tvInputPhoneNum;

  @NonNull
  public final TextView tvRemindPhoneNumber;

  @NonNull
  public final TextView tvStep1InfoMsg;

  @NonNull
  public final TextView tvTitleMsg;

  /**
   * Takes the root plus the 26 views in the same order that bind finds them; bind is its only
   * caller, so any change to the parameter order must be matched there.
   */
  private ActivityAuthSmsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInputAuthNumber, @NonNull EditText etInputCountryCode,
      @NonNull EditText etInputPhoneNumber, @NonNull ImageView ivClearStep1PhoneNumber,
      @NonNull ImageView ivClearStep2AuthNumber, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlAuthCodeInputLayout, @NonNull RelativeLayout rlAuthStep1,
      @NonNull RelativeLayout rlAuthStep2, @NonNull RelativeLayout rlCheckPhoneNumberPopup,
      @NonNull LinearLayout rlCheckPhoneNumberPopupBtnLayout,
      @NonNull RelativeLayout rlInputCountryCodeLayout,
      @NonNull RelativeLayout rlInputPhoneNumberLayout, @NonNull RelativeLayout rlRemindPopupCancel,
      @NonNull RelativeLayout rlRemindPopupOk, @NonNull RelativeLayout rlStep1InputBox,
      @NonNull RelativeLayout rlStep1NextBtn, @NonNull RelativeLayout rlStep2NextBtn,
      @NonNull TextView tvAuthNumberCount, @NonNull TextView tvDoneBtnText,
      @NonNull TextView tvEditPhoneNumber, @NonNull TextView tvInfoMsg,
      @NonNull TextView tvInputPhoneNum, @NonNull TextView tvRemindPhoneNumber,
      @NonNull TextView tvStep1InfoMsg, @NonNull TextView tvTitleMsg) {
    this.rootView = rootView;
    this.etInputAuthNumber = etInputAuthNumber;
    this.etInputCountryCode = etInputCountryCode;
    this.etInputPhoneNumber = etInputPhoneNumber;
    this.ivClearStep1PhoneNumber = ivClearStep1PhoneNumber;
    this.ivClearStep2AuthNumber = ivClearStep2AuthNumber;
    this.progress = progress;
    this.rlAuthCodeInputLayout = rlAuthCodeInputLayout;
    this.rlAuthStep1 = rlAuthStep1;
    this.rlAuthStep2 = rlAuthStep2;
    this.rlCheckPhoneNumberPopup = rlCheckPhoneNumberPopup;
    this.rlCheckPhoneNumberPopupBtnLayout = rlCheckPhoneNumberPopupBtnLayout;
    this.rlInputCountryCodeLayout = rlInputCountryCodeLayout;
    this.rlInputPhoneNumberLayout = rlInputPhoneNumberLayout;
    this.rlRemindPopupCancel = rlRemindPopupCancel;
    this.rlRemindPopupOk = rlRemindPopupOk;
    this.rlStep1InputBox = rlStep1InputBox;
    this.rlStep1NextBtn = rlStep1NextBtn;
    this.rlStep2NextBtn = rlStep2NextBtn;
    this.tvAuthNumberCount = tvAuthNumberCount;
    this.tvDoneBtnText = tvDoneBtnText;
    this.tvEditPhoneNumber = tvEditPhoneNumber;
    this.tvInfoMsg = tvInfoMsg;
    this.tvInputPhoneNum = tvInputPhoneNum;
    this.tvRemindPhoneNumber = tvRemindPhoneNumber;
    this.tvStep1InfoMsg = tvStep1InfoMsg;
    this.tvTitleMsg = tvTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than View, so callers get the root's concrete type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityAuthSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root, which bind needs; with
    // true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_auth_sms, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthSmsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView and returns null for an
      // id it does not find, which breaks out to the throw below.
      id = R.id.et_input_auth_number;
      EditText etInputAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputAuthNumber == null) {
        break missingId;
      }

      id = R.id.et_input_country_code;
      EditText etInputCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCountryCode == null) {
        break missingId;
      }

      id = R.id.et_input_phone_number;
      EditText etInputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_clear_step1_phone_number;
      ImageView ivClearStep1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivClearStep1PhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_clear_step2_auth_number;
      ImageView ivClearStep2AuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivClearStep2AuthNumber == null) {
        break missingId;
      }

      // If the layout gives this id to something other than a ProgressBar, the assignment fails
      // with ClassCastException instead of the missing-view error.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_auth_code_input_layout;
      RelativeLayout rlAuthCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthCodeInputLayout == null) {
        break missingId;
      }

      // rl_auth_step_1 and rl_auth_step_2 are both required, so a layout that contains only one of
      // them fails to bind.
      id = R.id.rl_auth_step_1;
      RelativeLayout rlAuthStep1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthStep1 == null) {
        break missingId;
      }

      id = R.id.rl_auth_step_2;
      RelativeLayout rlAuthStep2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthStep2 == null) {
        break missingId;
      }

      id = R.id.rl_check_phone_number_popup;
      RelativeLayout rlCheckPhoneNumberPopup = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckPhoneNumberPopup == null) {
        break missingId;
      }

      id = R.id.rl_check_phone_number_popup_btn_layout;
      LinearLayout rlCheckPhoneNumberPopupBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckPhoneNumberPopupBtnLayout == null) {
        break missingId;
      }

      id = R.id.rl_input_country_code_layout;
      RelativeLayout rlInputCountryCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlInputCountryCodeLayout == null) {
        break missingId;
      }

      id = R.id.rl_input_phone_number_layout;
      RelativeLayout rlInputPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlInputPhoneNumberLayout == null) {
        break missingId;
      }

      // rl_remind_popup_cancel and rl_remind_popup_ok are looked up as separate RelativeLayouts,
      // and each must be present even if a caller uses only one.
      id = R.id.rl_remind_popup_cancel;
      RelativeLayout rlRemindPopupCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlRemindPopupCancel == null) {
        break missingId;
      }

      id = R.id.rl_remind_popup_ok;
      RelativeLayout rlRemindPopupOk = ViewBindings.findChildViewById(rootView, id);
      if (rlRemindPopupOk == null) {
        break missingId;
      }

      id = R.id.rl_step1_input_box;
      RelativeLayout rlStep1InputBox = ViewBindings.findChildViewById(rootView, id);
      if (rlStep1InputBox == null) {
        break missingId;
      }

      id = R.id.rl_step1_next_btn;
      RelativeLayout rlStep1NextBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlStep1NextBtn == null) {
        break missingId;
      }

      id = R.id.rl_step2_next_btn;
      RelativeLayout rlStep2NextBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlStep2NextBtn == null) {
        break missingId;
      }

      // The eight TextView lookups close the sequence; a layout missing only tv_title_msg passes
      // all 25 earlier checks and still throws at the last one.
      id = R.id.tv_auth_number_count;
      TextView tvAuthNumberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthNumberCount == null) {
        break missingId;
      }

      id = R.id.tv_done_btn_text;
      TextView tvDoneBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneBtnText == null) {
        break missingId;
      }

      id = R.id.tv_edit_phone_number;
      TextView tvEditPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_info_msg;
      TextView tvInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMsg == null) {
        break missingId;
      }

      id = R.id.tv_input_phone_num;
      TextView tvInputPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_remind_phone_number;
      TextView tvRemindPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_step1_info_msg;
      TextView tvStep1InfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1InfoMsg == null) {
        break missingId;
      }

      id = R.id.tv_title_msg;
      TextView tvTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMsg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type makes this cast throw ClassCastException
      // after all 26 views were found.
      return new ActivityAuthSmsBinding((RelativeLayout) rootView, etInputAuthNumber,
          etInputCountryCode, etInputPhoneNumber, ivClearStep1PhoneNumber, ivClearStep2AuthNumber,
          progress, rlAuthCodeInputLayout, rlAuthStep1, rlAuthStep2, rlCheckPhoneNumberPopup,
          rlCheckPhoneNumberPopupBtnLayout, rlInputCountryCodeLayout, rlInputPhoneNumberLayout,
          rlRemindPopupCancel, rlRemindPopupOk, rlStep1InputBox, rlStep1NextBtn, rlStep2NextBtn,
          tvAuthNumberCount, tvDoneBtnText, tvEditPhoneNumber, tvInfoMsg, tvInputPhoneNum,
          tvRemindPhoneNumber, tvStep1InfoMsg, tvTitleMsg);
    }
    // The message names the first absent view, for example "Missing required view with ID:
    // com.dalritix.dalritix:id/tv_title_msg". It is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
