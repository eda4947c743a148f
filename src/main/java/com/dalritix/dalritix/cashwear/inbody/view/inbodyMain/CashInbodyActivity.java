/*
 * Runs the screen for a Bluetooth body-composition scale. It loads the user's age, gender and
 * height from preferences, connects through the base activity's service binder, and turns the
 * scale's callbacks into UI. A weight reading starts a measuring animation. Body-fat data fills
 * the analysis grid and, after a delay, the weight field. Tapping the check button sends the
 * weight, the profile and the last body-fat data to the presenter, which answers through the view
 * methods with BMI, advice, layouts, mission notices and stamps. Boolean flags shared by the BLE
 * callbacks, a sync timer and the button logic track the connection state. Notices slide in by
 * swapping ConstraintSet layouts and revert after three seconds.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyMain;

import zalvotia.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity;
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;
import zalvotia.net.cn.iweightlibrary.wby.WBYService;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyMission.CashInbodyMissionAdapter;
import com.dalritix.dalritix.cashwear.inbody.dialog.TrainerIntroDialog;
import com.dalritix.dalritix.cashwear.inbody.dialog.UserInfoEditDialog;
import com.dalritix.dalritix.cashwear.inbody.view.InbodyHowToUseActivity;
import com.dalritix.dalritix.cashwear.inbody.view.InbodyReport.CashInbodyReportGraphActivity;
import com.dalritix.dalritix.cashwear.inbody.view.inbodyAlarm.CashInbodyAlarmActivity;
import com.dalritix.dalritix.cashwear.inbody.view.inbodyConnect.CashInbodyConnectActivity;
import com.dalritix.dalritix.dialog.InbodyStampDialog;
import com.dalritix.dalritix.listener.OnCashInbodyUserDataEditListener;
import com.dalritix.dalritix.util.DialogUtils;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.view.InbodyMissionAnimator;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.banner.BannerFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;

public class CashInbodyActivity extends BleProfileServiceReadyActivity implements CashInbodyContract.View, OnCashInbodyUserDataEditListener, View.OnClickListener {
  /**
   * mOnResume gates state-change handling and the sync timer. mIsPlayingWeightAnim makes the
   * measuring animation start once per measurement. mIsError marks a failed measurement (status 21
   * or 3) and keeps the check button disabled. mIsNetwork gates the body-data request. mIsUserEdit
   * suppresses the connected notice after a profile-edit resync. mIsConnectedInbody gates incoming
   * weight readings. mCalledSettingStatus tells the sync timer that a status arrived.
   */
  private boolean mOnResume = false, mIsPlayingWeightAnim = false, mIsError = false, mIsNetwork = false, mIsUserEdit = false,
      mIsConnectedInbody = false, mCalledSettingStatus = false, mCalledConnectedActivity = false;
  /**
   * Only read by the log line in onError.
   */
  private int mReconnectCount = 1;
  /**
   * Static, so every instance of this class shares it. It is set in onServiceBinded and cleared in
   * onServiceUnbinded, so each use here checks for null, checks isDeviceConnected or catches the
   * NullPointerException.
   */
  public static WBYService.WBYBinder mBinder;

  private CashInbodyContract.Presenter mPresenter;
  private CountDownTimer mUserSyncTimer;
  private BannerFragment mBannerFragment;
  private CashInbodyMissionAdapter mCashInbodyMissionAdapter;
  private InbodyMissionAnimator mInbodyMissionAnimator;
  private ForegroundColorSpan mForegroundColorSpan;
  private String mTrainerName, mTrainerProfile, mTrainerIntro;

  /**
   * Static profile values kept as text and parsed with Integer.parseInt or Double.parseDouble when
   * a request or check needs a number. The defaults "m" and "50" hold until initUserData
   * overwrites them in onCreate; mAge stays null until then.
   */
  public static String mGender = "m", mAge, mHeight = "50";

  private ConstraintLayout clParent, clInbodyParent, clInbodyMissionNotiLayout, clMissionNoti;
  private ImageView ivToolbarBack, ivSync, ivTrainerProfile, ivInfoEdit, ivArrowDown, ivReportIcon, ivAlarmIcon;
  private TextView tvToolbarTitle, tvCashinbodyConnect, tvInbodyNoti, tvWeight, tvSyncStatus, tvUserBmi, tvTrainerName, tvTrainerAdvice,
      tvUserBmiDes, tvAnalysisBmi, tvAnalysisFat, tvAnalysisMetabolic, tvAnalysisMuscle, tvAnalysisBodywater, tvAnalysisInternalFat,
      tvAnalysisBoneMass, tvAnalysisProtein, tvAnalysisBodyAge, tvAge, tvGender, tvHeight, tvCheckMyBodyHealth, tvReport, tvAlarm,
      tvMissionClearUser;
  private EditText etWeight;
  private LottieAnimationView lavWeightBackground, lavMiddleView;
  private RecyclerView rvInbodyMissionList;
  private View vCheckMyBodyBackground, vBmiArrow;
  private LinearLayout llInbodyFunReport, llInbodyFunUse, llInbodyFunAlarm;
  /**
   * Main-looper handler that runs the notice slide-in and its delayed revert.
   */
  Handler handler;

  private ConstraintSet mConstraintSet, mInbodyConstraintSet;
  /**
   * Colors and strings below are resolved once, when the activity object is constructed, so the
   * views can reuse them without further lookups.
   */
  int c_b3ff4141 = DalriTixApp.color(R.color.c_b3ff4141), c_b3000000 = DalriTixApp.color(R.color.c_b3000000),
      c_68c099 = DalriTixApp.color(R.color.c_68c099), c_698ae6 = DalriTixApp.color(R.color.c_698ae6),
      c_8172eb = DalriTixApp.color(R.color.c_8172eb), c_ff5252 = DalriTixApp.color(R.color.c_ff5252),
      c_968fc8 = DalriTixApp.color(R.color.c_968fc8), c_ffffff = DalriTixApp.color(R.color.c_ffffff);
  String sCashinbodyTittle = DalriTixApp.string(R.string.s_cashinbody_title),
      sCashinbodyConnectNoti = DalriTixApp.string(R.string.s_cashinbody_connect_noti),
      sCashinbodyConnectFailed = DalriTixApp.string(R.string.s_cashinbody_connect_failed),
      sCashinbodyDisconnectNoti = DalriTixApp.string(R.string.s_cashinbody_disconnect_noti),
      sCashinbodyTurnOnBle = DalriTixApp.string(R.string.s_cashinbody_turn_on_ble),
      sCashinbodyAnalysisBmi = DalriTixApp.string(R.string.s_cashinbody_analysis_bmi),
      sCashinbodyAnalysisFatRate = DalriTixApp.string(R.string.s_cashinbody_analysis_fat_rate),
      sCashinbodyAnalysisMetabolic = DalriTixApp.string(R.string.s_cashinbody_analysis_metabolic),
      sCashinbodyAnalysisMuscle = DalriTixApp.string(R.string.s_cashinbody_analysis_muscle),
      sCashinbodyAnalysisBodyWater = DalriTixApp.string(R.string.s_cashinbody_analysis_body_water),
      sCashinbodyAnalysisInternalFatRate = DalriTixApp.string(R.string.s_cashinbody_analysis_internal_fat_rate),
      sCashinbodyAnalysisBoneMass = DalriTixApp.string(R.string.s_cashinbody_analysis_bone_mass),
      sCashinbodyAnalysisProtein = DalriTixApp.string(R.string.s_cashinbody_analysis_protein),
      sCashinbodyAnalysisBodyAge = DalriTixApp.string(R.string.s_cashinbody_analysis_body_age),
      sCashinbodyUnitPercent = DalriTixApp.string(R.string.s_cashinbody_unit_percent),
      sCashinbodyUnitKcal = DalriTixApp.string(R.string.s_cashinbody_unit_kcal),
      sCashinbodyUnitKg = DalriTixApp.string(R.string.s_cashinbody_unit_kg),
      sCashinbodyUnitLevel = DalriTixApp.string(R.string.s_cashinbody_unit_level),
      sCashinbodyUnitAge = DalriTixApp.string(R.string.s_cashinbody_unit_age),
      sCashinbodyUnitForFat = DalriTixApp.string(R.string.s_cashinbody_unit_for_fat),
      sCashinbodyUnitHeight = DalriTixApp.string(R.string.s_cashinbody_unit_height),
      sCashinbodyBmiLevel = DalriTixApp.string(R.string.s_cashinbody_bmi_level), male = DalriTixApp.string(R.string.male),
      female = DalriTixApp.string(R.string.female), sCashinbodyConnectContent = DalriTixApp.string(R.string.s_cashinbody_connect_content),
      sCashinbodyDisconnectContent = DalriTixApp.string(R.string.s_cashinbody_disconnect_content),
      sCashinbodyMeasureWeightContent = DalriTixApp.string(R.string.s_cashinbody_measure_weight_content),
      sCashinbodyEmptyWeightNoti = DalriTixApp.string(R.string.s_cashinbody_empty_weight_noti),
      sCashinbodyUserBmiContent = DalriTixApp.string(R.string.s_cashinbody_user_bmi_content),
      sCashInbodyBmiUnderweight = DalriTixApp.string(R.string.s_cashinbody_bmi_underweight),
      sCashinbodyBmiNormal = DalriTixApp.string(R.string.s_cashinbody_bmi_normal),
      sCashinbodyBmiOverweight = DalriTixApp.string(R.string.s_cashinbody_bmi_overweight),
      sCashinbodyBmiObesity = DalriTixApp.string(R.string.s_cashinbody_bmi_obesity),
      sCAshinbodyLimitWeightWarning = DalriTixApp.string(R.string.s_cashinbody_limit_weight_200_warning),
      sCashinbodyNetworkEnabledContent = DalriTixApp.string(R.string.s_cashinbody_network_enabled_content),
      sCashinbodyNetworkErrorContent = DalriTixApp.string(R.string.s_common_connect_err),
      sCashinbodyOneStageMissionContent = DalriTixApp.string(R.string.s_cashinbody_one_stage_mission_content),
      sCashinbodyTwoStageMissionContent = DalriTixApp.string(R.string.s_cashinbody_two_stage_mission_content),
      sCashinbodyThreeStageMissionContent = DalriTixApp.string(R.string.s_cashinbody_three_stage_mission_content),
      sCashinbodyErr1Content = DalriTixApp.string(R.string.s_cashinbody_err1_content),
      sCashinbodyCoachBoldBmi1 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_bmi_1),
      sCashinbodyCoachBoldBmi2 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_bmi_2),
      sCashinbodyCoachBoldBmi3 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_bmi_3),
      sCashinbodyCoachBoldBmi4 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_bmi_4),
      sCashinbodyCoachBoldFat1 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_fat_1),
      sCashinbodyCoachBoldFat2 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_fat_2),
      sCashinbodyCoachBoldFat3 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_fat_3),
      sCashinbodyCoachBoldFat4 = DalriTixApp.string(R.string.s_cashinbody_coach_bold_fat_4);
  Drawable imgMypage = DalriTixApp.drawable(R.drawable.img_mypage),
      icConnectBlack = DalriTixApp.drawable(R.drawable.ic_connect_black),
      icDisconnectBlack = DalriTixApp.drawable(R.drawable.ic_disconnect_black),
      icArrowdownWhite = DalriTixApp.drawable(R.drawable.ic_arrowdown_white),
      icArrowDown40White = DalriTixApp.drawable(R.drawable.ic_arrowdown_40_white);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cash_inbody);

    // Order matters. initUserData must come before initView, because initView writes mAge, mGender
    // and mHeight into labels. initPresenter must precede initMissionAdapter, which hands the
    // adapter to the presenter. initMissionAnimator needs tvMissionClearUser from initView. Only
    // after all of these does initData ask the presenter for home data.
    initUserData();
    initPresenter();
    initView();
    initMissionAdapter();
    initBannerFragment();
    initMissionAnimator();
    initData();
    initPermission();
  }

  private void initView() {
    handler = new Handler(Looper.getMainLooper());
    clParent = findViewById(R.id.cl_parent);
    ivToolbarBack = findViewById(R.id.iv_toolbar_back);
    tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
    tvCashinbodyConnect = findViewById(R.id.tv_cashinbody_connect);
    tvInbodyNoti = findViewById(R.id.tv_inbody_noti);
    clInbodyParent = findViewById(R.id.cl_inbody_parent);
    tvWeight = findViewById(R.id.tv_weight);
    lavWeightBackground = findViewById(R.id.lav_weight_background);
    tvAge = findViewById(R.id.tv_age);
    tvGender = findViewById(R.id.tv_gender);
    tvHeight = findViewById(R.id.tv_height);
    etWeight = findViewById(R.id.et_weight);
    lavMiddleView = findViewById(R.id.lav_middle_view);
    ivSync = findViewById(R.id.iv_sync);
    tvCheckMyBodyHealth = findViewById(R.id.tv_check_my_body_health);
    vCheckMyBodyBackground = findViewById(R.id.v_check_my_body_background);
    tvSyncStatus = findViewById(R.id.tv_sync_status);
    tvUserBmi = findViewById(R.id.tv_user_bmi);
    vBmiArrow = findViewById(R.id.v_bmi_arrow);
    ivTrainerProfile = findViewById(R.id.iv_trainer_profile);
    tvTrainerName = findViewById(R.id.tv_trainer_name);
    tvTrainerAdvice = findViewById(R.id.tv_trainer_advice);
    tvUserBmiDes = findViewById(R.id.tv_user_bmi_des);
    tvAnalysisBmi = findViewById(R.id.tv_analysis_bmi);
    tvAnalysisFat = findViewById(R.id.tv_analysis_fat);
    tvAnalysisMetabolic = findViewById(R.id.tv_analysis_metabolic);
    tvAnalysisMuscle = findViewById(R.id.tv_analysis_muscle);
    tvAnalysisBodywater = findViewById(R.id.tv_analysis_bodywater);
    tvAnalysisInternalFat = findViewById(R.id.tv_analysis_internal_fat);
    tvAnalysisBoneMass = findViewById(R.id.tv_analysis_bone_mass);
    tvAnalysisProtein = findViewById(R.id.tv_analysis_protein);
    tvAnalysisBodyAge = findViewById(R.id.tv_analysis_body_age);
    ivInfoEdit = findViewById(R.id.iv_info_edit);
    ivArrowDown = findViewById(R.id.iv_arrow_down);
    ivReportIcon = findViewById(R.id.iv_report_icon);
    tvReport = findViewById(R.id.tv_report);
    ivAlarmIcon = findViewById(R.id.iv_alarm_icon);
    tvAlarm = findViewById(R.id.tv_alarm);
    clInbodyMissionNotiLayout = findViewById(R.id.cl_inbody_mission_noti_layout);
    clMissionNoti = findViewById(R.id.cl_mission_noti);
    tvMissionClearUser = findViewById(R.id.tv_mission_clear_user);
    rvInbodyMissionList = findViewById(R.id.rv_inbody_mission_list);
    llInbodyFunReport = findViewById(R.id.ll_inbody_fun_report);
    llInbodyFunUse = findViewById(R.id.ll_inbody_fun_use);
    llInbodyFunAlarm = findViewById(R.id.ll_inbody_fun_alarm);

    llInbodyFunReport.setOnClickListener(this);
    llInbodyFunUse.setOnClickListener(this);
    llInbodyFunAlarm.setOnClickListener(this);
    ivToolbarBack.setOnClickListener(this);
    tvCashinbodyConnect.setOnClickListener(this);
    tvCheckMyBodyHealth.setOnClickListener(this);
    ivInfoEdit.setOnClickListener(this);
    ivTrainerProfile.setOnClickListener(this);
    vCheckMyBodyBackground.setOnClickListener(this);

    // Only the during-change callback is used. It forwards to the activity's own onTextChanged,
    // which validates and normalizes the field.
    etWeight.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        CashInbodyActivity.this.onTextChanged((Editable) s);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // The field starts empty, so the check button starts disabled.
    inactivateCheckMyBodyButton();

    tvToolbarTitle.setText(sCashinbodyTittle);
    tvAge.setText(mAge + sCashinbodyUnitAge);
    tvGender.setText(mGender.equals("m") ? male : female);
    tvHeight.setText(mHeight + sCashinbodyUnitHeight);
  }

  // CashInbody용 user data 설정
  private void initUserData() {
    // age
    String age = SSP.getString("CASH_INBODY_USER_AGE", null);
    // An age saved by onClickSaveUserInfoDialog under CASH_INBODY_USER_AGE wins. Without one, the
    // age is derived from BIRTHDAY. Gender falls back to "m", and height falls back to the int 50,
    // stored as a string.
    mAge = ObjectUtils.isEmpty(age) ? String.valueOf(Utils.getAge(SSP.getString("BIRTHDAY", "0"))) : age;
    // gender
    mGender = SSP.getString("GENDER", "m");
    // height
    mHeight = String.valueOf(SSP.getInt("HEIGHT", 50));
  }

  private void initPresenter() {
    this.mPresenter = new CashInbodyPresenter();
    mPresenter.attachView(this);
  }

  private void initMissionAdapter() {
    mCashInbodyMissionAdapter = new CashInbodyMissionAdapter(this);
    // The mission list shows five items per row.
    rvInbodyMissionList.setLayoutManager(new GridLayoutManager(this, 5));
    rvInbodyMissionList.setAdapter(mCashInbodyMissionAdapter);
    // The same adapter object serves the presenter as both its adapter view and its adapter model.
    mPresenter.setAdapterView(mCashInbodyMissionAdapter);
    mPresenter.setAdapterModel(mCashInbodyMissionAdapter);
  }

  private void initBannerFragment() {
    mBannerFragment = BannerFragment.getInstance(BannerFragment.Position.CASHINBODY, DalriTixApp.string(R.string.s_cashinbody_title));
    // The banner fragment is placed into the cl_banner_layout container.
    getSupportFragmentManager().beginTransaction().add(R.id.cl_banner_layout, mBannerFragment).commit();
  }

  private void initMissionAnimator() {
    mInbodyMissionAnimator = new InbodyMissionAnimator(this).setRootView(tvMissionClearUser)
        .setViewUserName(tvMissionClearUser);
  }

  private void initData() {
    mPresenter.getHomeData();
  }

  private void initPermission() {
    // Asks for Bluetooth permission at start with an empty callback. The connect button checks the
    // grant again before opening the connect screen.
    new PermissionAdapter(this).checkBluetoothPermission(() -> {});
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onStateChanged and the sync timer read this flag, so they ignore events that arrive while
    // the screen is paused.
    mOnResume = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mOnResume = false;
  }

  /**
   * Runs on every edit, including programmatic setText calls from the measurement and error paths.
   * It first recomputes the button state, then normalizes the input, and finally tells the
   * presenter the field has changed. Because of that last call, setWeightAfterMeasure must call
   * isMeasure(true) after its own setText, or the flag would be reset.
   */
  public void onTextChanged(Editable s) {
    // 버튼 활성화 설정
    if (!inputValidCheck()) {
      // The button is enabled only for a weight between 5 and 200 while no measurement error is
      // pending.
      inactivateCheckMyBodyButton();
    } else {
      if (mIsError) {
        inactivateCheckMyBodyButton();
      } else {
        activateCheckMyBodyButton();
      }
    }

    // 몸무게의 경우 0.00식으로 넣다 맨 첫번째 값만 0일 경우 비워줌
    String input = etWeight.getText().toString().toLowerCase();
    // A lone leading "0" is cleared, so typing "0" then "5" never leaves "05". The setText
    // re-enters this method with an empty field.
    if (input.length() == 1 && input.equals("0")) {
      etWeight.setText("");
    }

    // A bare "." is skipped before parsing. Above 200, the last typed character is dropped and the
    // cursor is placed at the end. For example, "2001" becomes "200" with the cursor at 3, and
    // re-entry with "200" passes. A red limit notice is shown.
    if (s.length() > 0 && !input.equals(".") && Double.parseDouble(input) > 200) {
      redNoti(sCAshinbodyLimitWeightWarning);
      etWeight.setText(input.substring(0, input.length() - 1));
      etWeight.setSelection(input.length() - 1);
    }

    // 몸무게를 잰 직후에는 warning noti 표출 금지
    mPresenter.isMeasure(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbar_back:
        finish();
        break;
      case R.id.ll_inbody_fun_report:
        // A height below 50 (the default) opens the profile dialog with its last argument true
        // instead of the report. The edit icon opens the same dialog with false.
        if (Integer.parseInt(mHeight) < 50) {
          UserInfoEditDialog dialog = new UserInfoEditDialog(this, mAge, mGender, mHeight, true);
          dialog.setOnClickListener(this);
          dialog.show();
        } else {
          Intent intent = new Intent(this, CashInbodyReportGraphActivity.class);
          // Gender and height are passed to the report screen as strings.
          intent.putExtra("user_inbody_gender", mGender);
          intent.putExtra("user_inbody_height", mHeight);
          startActivity(intent);
        }
        break;
      case R.id.ll_inbody_fun_use:
        startActivity(new Intent(this, InbodyHowToUseActivity.class));
        break;

      case R.id.ll_inbody_fun_alarm:
        startActivity(new Intent(this, CashInbodyAlarmActivity.class));
        break;

      case R.id.iv_info_edit:
        UserInfoEditDialog dialog = new UserInfoEditDialog(this, mAge, mGender, mHeight, false);
        dialog.setOnClickListener(this);
        dialog.show();
        break;
      case R.id.iv_trainer_profile:
        new TrainerIntroDialog(this, mTrainerName, mTrainerProfile, mTrainerIntro).show();
        break;
      case R.id.tv_check_my_body_health:
      case R.id.v_check_my_body_background:
        // The button is disabled first, so another tap cannot resend until an edit or a
        // measurement re-enables it. When online, the presenter receives the field weight (0.0 if
        // empty), the parsed height and age, the gender, and mBodyFatData. mBodyFatData is null
        // until onGetFatData has succeeded once. When offline, only the network notice is shown.
        inactivateCheckMyBodyButton();
        if (mIsNetwork) {
          FirebaseEventUtils.event("dalritix_event", "dalritix_inbody_bmi_click");
          // ★여기서 bmi 데이터 api call!
          mPresenter.putBodyData(getInputWeight(), Double.parseDouble(mHeight), Integer.parseInt(mAge), mGender, mBodyFatData);
          Utils.hideSoftKeyboard(this);
        } else {
          redNoti(sCashinbodyNetworkEnabledContent);
        }
        break;
      case R.id.tv_cashinbody_connect:
        if (PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS())) {
          // Before the connect screen opens, any link is dropped and deleteRegister is paired with
          // addRegister, so the screen shows the disconnected styling while a device is chosen.
          // Request code 5 is handled in onActivityResult.
          if (mBinder != null) {
            mBinder.disconnect();
          }
          deleteRegister();
          ivSync.setImageDrawable(icDisconnectBlack);
          ivSync.setBackgroundResource(R.drawable.shape_c_ff6262);
          tvSyncStatus.setText(sCashinbodyDisconnectContent);
          addRegister();
          Intent intent = new Intent(this, CashInbodyConnectActivity.class);
          startActivityForResult(intent, 5);
          overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        } else {
          DialogUtils.showAllowLossDialog(getSupportFragmentManager(),
              getString(R.string.wear_bluetooth_dialog_title),
              getString(R.string.wear_bluetooth_dialog_desc),
              getString(R.string.cancel),
              getString(R.string.main_setting),
              (permissionDialog, checked) -> {
                // The permission request is repeated only when the dialog callback's flag is
                // false; the dialog is dismissed either way.
                if (!checked) {
                  PermissionAdapter permissionAdapter = new PermissionAdapter(this);
                  permissionAdapter.checkBluetoothPermission(() -> {});
                }
                permissionDialog.dismiss();
              },
              "wearPermissionDialog"
          );
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // The disconnect is issued before the base class's onDestroy runs.
    if (mBinder != null) {
      mBinder.disconnect();
    }

    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 5 comes from the connect button. Any result other than RESULT_OK, such as
    // leaving with back, shows the connect-failed notice.
    if (requestCode == 5) {
      if (resultCode != RESULT_OK) {
        // 기기를 누르지 않고 나간 경우
        redNoti(sCashinbodyConnectFailed);
      }
    }
  }

  @Override
  protected void onError(String message, int errorCode) {
    CLog.d("!!=> " + message + " --- " + errorCode + " --- " + mReconnectCount);
  }

  @Override
  protected void onGetWeightData(WeightData weightData) {
    // 연결되지 않은 상태에서 들어온 weightData 는 무시
    if (!mIsConnectedInbody) return;
    // Every reading updates the weight text. The animation chain starts only on the first reading
    // of a measurement. The flag is cleared on success, in the error reset, by an empty-field
    // sync, or by a sudden stop.
    tvWeight.setText(String.valueOf(weightData.getWeight()));
    if (!mIsPlayingWeightAnim) {
      mIsPlayingWeightAnim = true;
      startInbodyAnim(R.layout.cash_inbody_weight_after);
      inactivateCheckMyBodyButton();
      startSyncAnim();
    }
  }

  @Override
  protected void onGetSettingStatus(int settingStatus) {
    // Set for any status, so a pending sync timer counts the user sync as answered.
    mCalledSettingStatus = true;
    CLog.d("!!=> " + settingStatus + " ^--^ ");
    if (settingStatus == 10) {
      // 커넥트
      mIsError = false;
      CLog.d("!!=> mIsUserEdit = " + mIsUserEdit);
      // When status 10 follows a profile-edit resync, mIsUserEdit is consumed and the current view
      // is kept without re-showing the connected notice. Otherwise the connected view and its
      // notice are shown. mIsError is cleared either way.
      if (!mIsUserEdit) {
        inbodyConnectedView();
      } else {
        mIsUserEdit = false;
      }
    } else if (settingStatus == 11) {
      // 디스커넥트
      inbodyDisconnectedView();
      // After a disconnect, the presenter is asked to resync the current profile later through
      // delayUserSync.
      mPresenter.delayUserSync(mAge, mGender, mHeight);
    } else if (settingStatus == 1) {
      // sync
      // 연결된 상태에서 몸무게 입력값이 비어 있으면 측정 애니메이션 초기화
      if (mIsConnectedInbody && ObjectUtils.isEmpty(etWeight.getText().toString().toLowerCase())) {
        // The reset runs only when the field is empty, so a typed or measured weight is not wiped
        // by a sync status.
        invalidateWeightAnim();
      }
    } else if (settingStatus == 21) {
      // 측정 중에 인바디로부터 연결을 해제했을 때 (21) - 측정 중이었는지, 측정하기 전이었는지 구분 X
      mIsError = true;
      // Statuses 21 and 3 both set mIsError and disable the button. The flag stays set until
      // status 10 or the error path in onGetFatData clears it.
      inactivateCheckMyBodyButton();
    } else if (settingStatus == 3) {
      // 업데이트 실패 (측정 시작 안함)
      mIsError = true;
      inactivateCheckMyBodyButton();
    }
  }

  @Override
  protected void onGetFatData(boolean isHistory, BodyFatData bodyFatData) {
    // Error path. The fat data's weight goes into the field, and the button stays disabled because
    // mIsError is still true inside checkInbodyWeight. The sync visuals are then reset and the
    // error notice is shown. Only at the end is mIsError cleared, so the next measurement proceeds
    // normally. The analysis grid is not updated here.
    if (mIsError) {
      // 측정 실패로 초기화
      mPresenter.isMeasure(false);
      checkInbodyWeight(bodyFatData.getWeight());
      invalidateBodyData();
      redNoti(sCashinbodyErr1Content);
      mIsError = false;
      return;
    }

    // 측정 성공했을 경우
    if (mIsPlayingWeightAnim) {
      // On success, the rotating sync icon stops and the middle animation plays;
      // setWeightAfterMeasure pauses it three seconds later.
      mIsPlayingWeightAnim = false;
      ivSync.clearAnimation();
      lavMiddleView.playAnimation();
    }

    // The grid runs first, so mBodyFatData is stored before the delayed steps re-enable the check
    // button.
    setGridBodyData(bodyFatData);
    setWeightAfterMeasure(bodyFatData.getWeight());
  }

  @Override
  protected void getZalvotiaDevice(BluetoothDevice device, int rssi, int format) {

  }

  @Override
  protected void bleOn() {
    CLog.d("isBLEEnabled ON --- ");
  }

  @Override
  protected void bleOff() {
    CLog.d("isBLEEnabled OFF --- ");
    // When Bluetooth turns off, the link is dropped if present, the failure notice and
    // disconnected styling are shown, and the registration is recreated.
    if (isDeviceConnected()) {
      mBinder.disconnect();
    }
    redNoti(sCashinbodyConnectFailed);
    inbodyDisconnectedView();
    deleteRegister();
    addRegister();
  }

  @Override
  protected void networkOn() {
    mIsNetwork = true;
    // Regaining the network re-enables the check request and reloads the home data.
    mPresenter.getHomeData();
  }

  @Override
  protected void networkOff() {
    mIsNetwork = false;
    redNoti(sCashinbodyNetworkEnabledContent);
  }

  @Override
  protected void onServiceBinded(WBYService.WBYBinder binder) {
    mBinder = binder;
  }

  @Override
  protected void onServiceUnbinded() {
    mBinder = null;
  }

  @Override
  protected void onGetResult(int index, String message) {

  }

  @Override
  public void onStateChanged(String deviceAddress, int state) {
    super.onStateChanged(deviceAddress, state);
    // Changes are ignored while paused. States 1 and 2 are only logged.
    if (!mOnResume) return;
    switch (state) {
      case 0:
        CLog.d("!!=> STATE_DISCONNECTED");
        suddenStop();
        break;
      case 1:
        CLog.d("!!=> STATE_CONNECTED");
        break;
      case 2:
        CLog.d("!!=> STATE_SERVICES_DISCOVERED");
        break;
      case 3: // 블루투스 자체 커넥션
        CLog.d("!!=> STATE_INDICATION_SUCCESS");
        CLog.d(deviceAddress);
        // State 3 is confirmed with isDeviceConnected. Success sets mIsConnectedInbody and shows
        // the notice without changing the sync icon, which inbodyConnectedView updates on status
        // 10.
        if (isDeviceConnected()) {
          mIsConnectedInbody = true;
          blackNoti(sCashinbodyConnectNoti);
        } else {
          mIsConnectedInbody = false;
          redNoti(sCashinbodyConnectFailed);
          inbodyDisconnectedView();
        }
        break;
    }
  }

  @Override
  public void syncUserInfo(User user) {
    try {
      // A null binder throws here. The catch below turns that into the failure notice and
      // disconnected view.
      mBinder.syncUser(user);
      // Any earlier timer is cancelled, so only the most recent sync is judged.
      if (mUserSyncTimer != null) {
        mUserSyncTimer.cancel();
      }
      // Waits 3000 ms; the 1000 ms ticks only log. At the end, if a setting status arrived, the
      // screen is not resumed, or mCalledConnectedActivity is true, the status flag is simply
      // cleared for the next sync. Otherwise the sync counts as failed.
      mUserSyncTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          CLog.d("==> cnt down :");
        }

        @Override
        public void onFinish() {
          CLog.d("==> cnt down :" + mCalledSettingStatus);
          if (mCalledSettingStatus || !mOnResume || mCalledConnectedActivity) {
            mCalledSettingStatus = false;
          } else {
            redNoti(sCashinbodyConnectFailed);
            inbodyDisconnectedView();
          }
        }
      }.start();
    } catch (NullPointerException e) {
      redNoti(sCashinbodyConnectFailed);
      inbodyDisconnectedView();
    }
  }

  @Override
  public void setAdviceData(double bmi, CashInbodyMeasureData.MeasureData data) {
    // The trainer thumbnail is loaded into a circular image, with imgMypage passed to the circle
    // option. Name, image URL and profile are kept for TrainerIntroDialog.
    Glide.with(this).load(data.getThumbnailUrl()).apply(ImageRequestOption.circleProfile(imgMypage)).into(ivTrainerProfile);
    tvTrainerName.setText(data.getTrainer());
    tvTrainerAdvice.setText(classifyAdvice(bmi, data.getAdvice()));
    mTrainerName = data.getTrainer();
    mTrainerProfile = data.getImageUrl();
    mTrainerIntro = data.getProfile();
  }

  @Override
  public void showUserBmi(double bmi) {
    tvUserBmi.setText(sCashinbodyBmiLevel + " " + String.valueOf(bmi));
    // setUserBmiContent also recolors the label and moves the BMI text and arrow onto the matching
    // band.
    setUserBmiContent(bmi);
  }

  @Override
  public void showAllAnalysisLayout() {
    inactivateCheckMyBodyButton();
    startInbodyAnim(R.layout.cash_inbody_analysis_after);
  }

  @Override
  public void showSmallAnalysisLayout() {
    inactivateCheckMyBodyButton();
    startInbodyAnim(R.layout.cash_inbody_analysis_map_except);
  }

  @Override
  public void showMissionClearList(CashInbodyHomeData.HomeData data) {
    startAnimator(data);
  }

  @Override
  public void showErrorView() {
    redNoti(sCashinbodyNetworkErrorContent);
  }

  @Override
  public void onUnregisterExe() {
    if (isDeviceConnected()) {
      exeUnregister();
    }
  }

  @Override
  public void showOneStageMissionNoti() {
    blackNoti(sCashinbodyOneStageMissionContent);
  }

  @Override
  public void showTwoStageMissionNoti() {
    blackNoti(sCashinbodyTwoStageMissionContent);
  }

  @Override
  public void showThreeStageMissionNoti() {
    blackNoti(sCashinbodyThreeStageMissionContent);
  }

  @Override
  public void showStampDialog(String date) {
    // The date is passed under "day" and shown with the platform fragment manager.
    InbodyStampDialog dialog = new InbodyStampDialog();

    Bundle args = new Bundle();
    args.putString("day", date);
    dialog.setArguments(args);

    dialog.show(getFragmentManager(), "dialog");
  }

  @Override
  public void pauseWeightAnimation() {
    lavWeightBackground.pauseAnimation();
  }

  private void inactivateCheckMyBodyButton() {
    // Both the background and the text must stop taking clicks, because both are wired to the same
    // check action.
    vCheckMyBodyBackground.setClickable(false);
    tvCheckMyBodyHealth.setClickable(false);
    ivArrowDown.setImageDrawable(icArrowDown40White);
    tvCheckMyBodyHealth.setTextColor(c_968fc8);
  }

  private void activateCheckMyBodyButton() {
    vCheckMyBodyBackground.setClickable(true);
    tvCheckMyBodyHealth.setClickable(true);
    tvCheckMyBodyHealth.setTextColor(c_ffffff);
    ivArrowDown.setImageDrawable(icArrowdownWhite);
  }

  @Override
  public void onClickSaveUserInfoDialog(String age, String gender, String height) {
    User user;
    if (!ObjectUtils.isEmpty(mBinder)) {
      user = new User();
      user.setHeight(Integer.parseInt(height));
      user.setAge(Integer.parseInt(age));
      user.setSex(gender.equals("m") ? 1 : 2);
      user.setId(0);
      user.setAdc(550);
      mIsUserEdit = true;
      mBinder.syncUser(user);
    }
    tvAge.setText(age + sCashinbodyUnitAge);
    tvGender.setText(gender.equals("m") ? male : female);
    tvHeight.setText(height + sCashinbodyUnitHeight);

    mAge = age;
    mGender = gender;
    mHeight = height;
    SSP.openEdit().putString("CASH_INBODY_USER_AGE", mAge).apply();
  }

  private void blackNoti(String content) {
    // blackNoti sets the color and text at once and posts only the slide-in, while redNoti does
    // everything inside the posted runnable. Each call schedules its own revert three seconds
    // later, so an earlier notice's revert can end a later notice early.
    tvInbodyNoti.setBackgroundColor(c_b3000000);
    tvInbodyNoti.setText(content);
    handler.post(() -> {
      startAnim(R.layout.cash_inbody_noti);
      handler.postDelayed(() -> {
        startAnim(R.layout.activity_cash_inbody);
      }, 3000);
    });
  }

  private void redNoti(String content) {
    handler.post(() -> {
      tvInbodyNoti.setBackgroundColor(c_b3ff4141);
      tvInbodyNoti.setText(content);
      startAnim(R.layout.cash_inbody_noti);
      handler.postDelayed(() -> {
        startAnim(R.layout.activity_cash_inbody);
      }, 3000);
    });
  }

  // Constraint Layout 1 애니메이션
  private void startAnim(int layout) {
    // Copies only the constraints of the given layout resource onto clParent. cash_inbody_noti is
    // the notice-visible state, and activity_cash_inbody is the resting state.
    mConstraintSet = new ConstraintSet();
    mConstraintSet.clone(this, layout);
    mConstraintSet.applyTo(clParent);
    TransitionManager.beginDelayedTransition(clParent);
  }

  private void startInbodyAnim(int layout) {
    // Same mechanism for clInbodyParent, switching between the weight-before, weight-after and
    // analysis constraint layouts.
    mInbodyConstraintSet = new ConstraintSet();
    mInbodyConstraintSet.clone(this, layout);
    mInbodyConstraintSet.applyTo(clInbodyParent);
    TransitionManager.beginDelayedTransition(clInbodyParent);
  }

  private void startSyncAnim() {
    // Starts the measuring look: background animation, a rotating sync icon from rotate_anim, no
    // icon background, and the measuring text. invalidateWeightAnim, invalidateBodyData,
    // suddenStop and the success path in onGetFatData undo it.
    lavWeightBackground.playAnimation();
    // 회전 스윙 애니메이션
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
    ivSync.setAnimation(anim);
    ivSync.startAnimation(anim);
    // 스타일 바꾸기
    ivSync.setBackgroundResource(0);
    ivSync.setImageDrawable(icConnectBlack);
    tvSyncStatus.setText(sCashinbodyMeasureWeightContent);
  }

  private boolean inputValidCheck() {
    // Empty text and "." are rejected before parsing. Otherwise 5 and 200 are both accepted, while
    // 4.99 and 200.1 are rejected.
    if (etWeight.getText().toString().length() == 0 || etWeight.getText().toString().equals(".")) return false;
    Double inputWeight = Double.parseDouble(etWeight.getText().toString());
    if (inputWeight < 5 || inputWeight > 200) {
      return false;
    } else {
      return true;
    }
  }

  private void setWeightAfterMeasure(final double weight) {
    // At 3000 ms the measured weight is shown, and at 4000 ms the check button is re-enabled.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        lavMiddleView.pauseAnimation();
        tvSyncStatus.setText(sCashinbodyConnectContent);
        ivSync.setBackgroundResource(R.drawable.shape_c_9dffda);
        // This setText runs the watcher, which calls isMeasure(false) and resets the button.
        // isMeasure(true) must follow it.
        etWeight.setText(String.valueOf(weight));
        startInbodyAnim(R.layout.cash_inbody_weight_before);
        mPresenter.isMeasure(true);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            // mIsError is read when the runnable runs, so a status 21 or 3 arriving during the
            // one-second wait still keeps the button disabled.
            if (mIsError) {
              inactivateCheckMyBodyButton();
            } else {
              activateCheckMyBodyButton();
            }
          }
        }, 1000);
      }
    }, 3000);
  }

  /**
   * Last successful body-fat data, with uvi already scaled. It is null until the first success and
   * is sent by the check button.
   */
  private BodyFatData mBodyFatData;

  private void setGridBodyData(BodyFatData bodyFatData) {
    // uvi 값을 3배로 환산하고 최대 100으로 제한
    int uvi = bodyFatData.getUvi() * 3;
    // The object itself is changed: uvi 20 becomes 60, and 34 becomes 102, which is capped at 100.
    if (uvi >= 100) bodyFatData.setUvi(100);
    else bodyFatData.setUvi(uvi);

    mBodyFatData = bodyFatData;
    setUserBmiContent(bodyFatData.getBmi());
    tvUserBmi.setText(sCashinbodyBmiLevel + " " + bodyFatData.getBmi());

    tvAnalysisBmi.setText(sCashinbodyAnalysisBmi + "\n" + String.valueOf(bodyFatData.getBmi()));
    tvAnalysisFat.setText(sCashinbodyAnalysisFatRate + "\n" + String.valueOf(bodyFatData.getBfr()) + sCashinbodyUnitPercent);
    tvAnalysisMetabolic.setText(sCashinbodyAnalysisMetabolic + "\n" + String.valueOf(bodyFatData.getBmr()) + sCashinbodyUnitKcal);
    tvAnalysisMuscle.setText(sCashinbodyAnalysisMuscle + "\n" + String.valueOf(bodyFatData.getRom()) + sCashinbodyUnitKg);
    tvAnalysisBodywater.setText(sCashinbodyAnalysisBodyWater + "\n" + String.valueOf(bodyFatData.getVwc()) + sCashinbodyUnitPercent);
    tvAnalysisInternalFat.setText(
        sCashinbodyAnalysisInternalFatRate + "\n" + String.valueOf((double) bodyFatData.getUvi()));
    tvAnalysisBoneMass.setText(sCashinbodyAnalysisBoneMass + "\n" + String.valueOf(bodyFatData.getBm()));
    tvAnalysisProtein.setText(sCashinbodyAnalysisProtein + "\n" + String.valueOf(bodyFatData.getPp()) + sCashinbodyUnitPercent);

    // A body age of 0 falls back to the profile age.
    String bodyAge = bodyFatData.getBodyAge() == 0 ? mAge : String.valueOf(bodyFatData.getBodyAge());
    tvAnalysisBodyAge.setText(sCashinbodyAnalysisBodyAge + "\n" + bodyAge);
  }

  private void invalidateBodyData() {
    // Like invalidateWeightAnim, except that the background animation is not paused.
    mIsPlayingWeightAnim = false;
    ivSync.clearAnimation();
    ivSync.setBackgroundResource(R.drawable.shape_c_9dffda);
    tvSyncStatus.setText(sCashinbodyConnectContent);
    startInbodyAnim(R.layout.cash_inbody_weight_before);
  }

  // BMI 측정 결과 문구 표시
  private void setUserBmiContent(double bodyBmi) {
    String sCashinbody_user_bmi_content_result;
    // A missing nickname becomes empty. Newlines are removed, and names longer than four
    // characters are cut, so "abcdefg" becomes "abcd...". The format fills the BMI text and the
    // band label.
    String nickname = SSP.getString("NICKNAME", null);
    if (TextUtils.isEmpty(nickname)) nickname = "";
    if (nickname.contains("\n")) {
      nickname = nickname.replaceAll("\n", "");
    }
    String userBmiContent;
    if (nickname.length() > 4) {
      userBmiContent = nickname.substring(0, 4) + "..." + sCashinbodyUserBmiContent;
    } else {
      userBmiContent = nickname + sCashinbodyUserBmiContent;
    }

    SpannableStringBuilder builder;

    String sCashinbodyUserBmiContentFinal = String.format(userBmiContent, String.valueOf(bodyBmi), classfyBmi(bodyBmi));
    builder = new SpannableStringBuilder(sCashinbodyUserBmiContentFinal);

    try {
      // The label is found in the lowercased text and colored and bolded. Each classfyBmi call
      // here recreates mForegroundColorSpan and re-applies moveGraph. Any exception, such as
      // setSpan with index -1 when the label is absent, is swallowed, leaving plain text.
      String sCashinbodyUserBmiContentLC = sCashinbodyUserBmiContentFinal.toLowerCase();
      sCashinbody_user_bmi_content_result = classfyBmi(bodyBmi);
      int startIndex = sCashinbodyUserBmiContentLC.indexOf(sCashinbody_user_bmi_content_result);
      builder.setSpan(mForegroundColorSpan, startIndex, startIndex + classfyBmi(bodyBmi).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + classfyBmi(bodyBmi).length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
    }
    tvUserBmiDes.setText(builder);
  }

  private String classfyBmi(double bmi) {
    String result = null;
    // Bands: 18.4 gives underweight (1), 18.5 normal (2), 24.0 overweight (3), and 28.0 obesity
    // (4). NaN matches no branch and returns null without moving the graph. Each match also sets
    // the span color and moves the graph.
    if (bmi < 18.5) {
      mForegroundColorSpan = new ForegroundColorSpan(c_68c099);
      result = sCashInbodyBmiUnderweight;
      moveGraph(1);
    } else if (18.5 <= bmi && bmi < 24.0) {
      mForegroundColorSpan = new ForegroundColorSpan(c_698ae6);
      result = sCashinbodyBmiNormal;
      moveGraph(2);
    } else if (24.0 <= bmi && bmi < 28.0) {
      mForegroundColorSpan = new ForegroundColorSpan(c_8172eb);
      result = sCashinbodyBmiOverweight;
      moveGraph(3);
    } else if (28.0 <= bmi) {
      mForegroundColorSpan = new ForegroundColorSpan(c_ff5252);
      result = sCashinbodyBmiObesity;
      moveGraph(4);
    }
    return result;
  }

  private void moveGraph(int state) {
    // Layout params are rebuilt from scratch. The BMI text is wrap-content, centered on the band
    // label and placed 13 dp below tv_user_bmi_des. The arrow is 12×8 dp and placed 4 dp below
    // tv_user_bmi. Replacing the params drops any other constraints these views had.
    ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);
    ConstraintLayout.LayoutParams arrowParams =
        new ConstraintLayout.LayoutParams(Utils.dpToPx(12), Utils.dpToPx(8));

    switch (state) {
      case 1: // 저체중
        param.leftToLeft = R.id.tv_underweight;
        param.rightToRight = R.id.tv_underweight;
        param.topToBottom = R.id.tv_user_bmi_des;
        arrowParams.leftToLeft = R.id.tv_underweight;
        arrowParams.rightToRight = R.id.tv_underweight;
        arrowParams.topToBottom = R.id.tv_user_bmi;
        break;
      case 2: // 정상
        param.leftToLeft = R.id.tv_normal;
        param.rightToRight = R.id.tv_normal;
        param.topToBottom = R.id.tv_user_bmi_des;
        arrowParams.leftToLeft = R.id.tv_normal;
        arrowParams.rightToRight = R.id.tv_normal;
        arrowParams.topToBottom = R.id.tv_user_bmi;
        break;
      case 3: // 과체중
        param.leftToLeft = R.id.tv_overweight;
        param.rightToRight = R.id.tv_overweight;
        param.topToBottom = R.id.tv_user_bmi_des;
        arrowParams.leftToLeft = R.id.tv_overweight;
        arrowParams.rightToRight = R.id.tv_overweight;
        arrowParams.topToBottom = R.id.tv_user_bmi;
        break;
      case 4: // 비만
        param.leftToLeft = R.id.tv_obesity;
        param.rightToRight = R.id.tv_obesity;
        param.topToBottom = R.id.tv_user_bmi_des;
        arrowParams.leftToLeft = R.id.tv_obesity;
        arrowParams.rightToRight = R.id.tv_obesity;
        arrowParams.topToBottom = R.id.tv_user_bmi;
        break;
    }
    param.setMargins(0, Utils.dpToPx(13), 0, 0);
    arrowParams.setMargins(0, Utils.dpToPx(4), 0, 0);
    tvUserBmi.setLayoutParams(param);
    vBmiArrow.setLayoutParams(arrowParams);
  }

  private void startAnimator(CashInbodyHomeData.HomeData data) {
    // The notice area is hidden when there is no data or no winners. A running animator is not
    // restarted, so a new winner list is ignored until it stops.
    if (ObjectUtils.isEmpty(data) || ObjectUtils.isEmpty(data.getWinners())) {
      clInbodyMissionNotiLayout.setVisibility(View.GONE);
      return;
    }
    clInbodyMissionNotiLayout.setVisibility(View.VISIBLE);
    if (!ObjectUtils.isEmpty(mInbodyMissionAnimator) && !mInbodyMissionAnimator.isPlaying()) {
      mInbodyMissionAnimator.setWinnerList(data.getWinners()).start("CashInbodyActivity");
    }
  }

  private void inbodyConnectedView() {
    // The only path that sets both the connected flag and the connected sync styling; it also
    // shows the connected notice.
    mIsConnectedInbody = true;
    ivSync.setImageDrawable(icConnectBlack);
    tvSyncStatus.setText(sCashinbodyConnectContent);
    ivSync.setBackgroundResource(R.drawable.shape_c_9dffda);
    blackNoti(sCashinbodyConnectNoti);
  }

  private void inbodyDisconnectedView() {
    // Changes only the flag and the icon, with no notice; callers add redNoti themselves when
    // needed.
    mIsConnectedInbody = false;
    ivSync.setImageDrawable(icDisconnectBlack);
    ivSync.setBackgroundResource(R.drawable.shape_c_ff6262);
    tvSyncStatus.setText(sCashinbodyDisconnectContent);
  }

  private double getInputWeight() {
    // An empty field yields 0.0, which is what putBodyData receives.
    return ObjectUtils.isEmpty(etWeight.getText().toString().toLowerCase()) ? 0.0
        : Double.parseDouble(etWeight.getText().toString().toLowerCase());
  }

  private void invalidateWeightAnim() {
    // Resets the measuring look but keeps the connected styling, for a sync status that arrives
    // while the field is empty.
    lavWeightBackground.pauseAnimation();
    mIsPlayingWeightAnim = false;
    startInbodyAnim(R.layout.cash_inbody_weight_before);
    ivSync.clearAnimation();
    tvSyncStatus.setText(sCashinbodyConnectContent);
    ivSync.setBackgroundResource(R.drawable.shape_c_9dffda);
  }

  private void suddenStop() {
    // Called for state 0 while resumed; it also clears the connected flag and shows the failure
    // notice.
    startInbodyAnim(R.layout.cash_inbody_weight_before);
    lavWeightBackground.pauseAnimation();
    mIsPlayingWeightAnim = false;
    ivSync.clearAnimation();
    inbodyDisconnectedView();
    redNoti(sCashinbodyConnectFailed);
  }

  private SpannableStringBuilder classifyAdvice(double bmi, String givenAdvice) {
    int startIndex = 0, lastIndex = 0;
    String bmiPhrase = null, fatPhrase = null;

    SpannableStringBuilder builder = new SpannableStringBuilder(givenAdvice);
    // A BMI of exactly 0.0 returns the advice unstyled. Otherwise the BMI bands from classfyBmi
    // pick one BMI phrase and one fat phrase to bold.
    if (bmi == 0.0) return builder;
    if (bmi < 18.5) {
      startIndex = givenAdvice.indexOf(sCashinbodyCoachBoldBmi1);
      lastIndex = givenAdvice.indexOf(sCashinbodyCoachBoldFat1);
      bmiPhrase = sCashinbodyCoachBoldBmi1;
      fatPhrase = sCashinbodyCoachBoldFat1;
    } else if (18.5 <= bmi && bmi < 24.0) {
      startIndex = givenAdvice.indexOf(sCashinbodyCoachBoldBmi2);
      lastIndex = givenAdvice.indexOf(sCashinbodyCoachBoldFat2);
      bmiPhrase = sCashinbodyCoachBoldBmi2;
      fatPhrase = sCashinbodyCoachBoldFat2;
    } else if (24.0 <= bmi && bmi < 28.0) {
      startIndex = givenAdvice.indexOf(sCashinbodyCoachBoldBmi3);
      lastIndex = givenAdvice.indexOf(sCashinbodyCoachBoldFat3);
      bmiPhrase = sCashinbodyCoachBoldBmi3;
      fatPhrase = sCashinbodyCoachBoldFat3;
    } else if (28.0 <= bmi) {
      startIndex = givenAdvice.indexOf(sCashinbodyCoachBoldBmi4);
      lastIndex = givenAdvice.indexOf(sCashinbodyCoachBoldFat4);
      bmiPhrase = sCashinbodyCoachBoldBmi4;
      fatPhrase = sCashinbodyCoachBoldFat4;
    }
    try {
      // A phrase missing from the advice gives index -1, and setSpan throws. The exception is
      // swallowed, so the BMI phrase may already be bold when the fat phrase fails.
      builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + bmiPhrase.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lastIndex, lastIndex + fatPhrase.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
    }
    return builder;
  }

  private void exeUnregister() {
    // Follows the same drop-and-re-register sequence as the connect button and bleOff, and adds
    // the disconnect notice.
    if (isDeviceConnected()) {
      mBinder.disconnect();
    }
    deleteRegister();
    blackNoti(sCashinbodyDisconnectNoti);
    ivSync.setImageDrawable(icDisconnectBlack);
    ivSync.setBackgroundResource(R.drawable.shape_c_ff6262);
    tvSyncStatus.setText(sCashinbodyDisconnectContent);
    addRegister();
  }

  private void checkInbodyWeight(double weight) {
    // A 0.0 weight clears the field and disables the button. Both setText calls also run the
    // watcher, which applies the same mIsError rule.
    if (weight == 0.0) {
      etWeight.setText("");
      inactivateCheckMyBodyButton();
    } else {
      etWeight.setText(String.valueOf(weight));
      if (mIsError) {
        inactivateCheckMyBodyButton();
      } else {
        activateCheckMyBodyButton();
      }
    }
  }
}
