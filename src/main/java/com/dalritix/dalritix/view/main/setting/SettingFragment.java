/*
 * Runs the settings screen: it wires a list of menu rows and switches, shows the installed and
 * latest app version, and sends taps either to the presenter or straight to other screens.
 * onCreateView sets things up in a fixed order: presenter, view model, observer, view lookup,
 * stored switch states, version check, profile dot, then data loading. Later steps rely on the
 * fields filled by earlier ones. The presenter answers through the SettingContract.View callbacks
 * (version results and the move* methods), while the view model sends events that show or hide the
 * invite and referral rows. Each switch is backed by a boolean field that a tap flips and writes
 * back under the same key it was read from.
 */
package com.dalritix.dalritix.view.main.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity;
import com.dalritix.dalritix.activity.backgroundselect.LockScreenBackgroundSelectActivity;
import com.dalritix.dalritix.cashwear.inbody.view.CashWearActivity;
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestUseCase;
import com.dalritix.dalritix.dialog.tos.TOSDialog;
import com.dalritix.dalritix.lockscreen.LockScreenCenterFragment;
import com.dalritix.dalritix.lockscreen.OffDialog;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.livedata.JavaEventObserver;
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.TooltipEditActivity;
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity;
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.dalritix.view.main.setting.push.SettingPushActivity;
import com.dalritix.dalritix.view.mypage.MyPageActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.AndroidUtils;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.common.UrlUtils;

import org.joda.time.DateTime;

public class SettingFragment extends Fragment implements SettingContract.View, View.OnClickListener {

    /**
     * Request code for MyPageActivity; onActivityResult matches it to refresh the profile red dot
     * after the user returns with RESULT_OK.
     */
    public static final int MOVE_MY_PAGE_ACTIVITY = 100;

    private Button btn_update;

    private SettingContract.Presenter mPresenter;
    
    private TextView tv_current_version_num;
    private TextView tv_latest_version_num;
    private TextView tv_using_latest_version;
    private ProgressBar pb_update;

    private View menu_profile_btn;
    private ImageView menu_profile_new;
    private View menu_cash_history_btn;
    private View menu_caswatch_btn;
    private View menuInviteFriendsBtn;
    private View menuReferralCodeBtn;
    private TextView tvReferralCodeBtn;
    private View menu_change_background_btn;
    private View menuTooltipShortcutEditBtn;
    private View menu_captcha_btn;
    private View menu_use_lock_screen_btn;
    private View menu_use_sound_btn;
    private View menu_use_vibrator_btn;
    private View menu_faq_btn;
    private View menu_cs_btn;
    private View menu_tos_btn;
    private View menu_private_security_btn;
    private View rlLocationPrivacyPolicy;
    private View menu_developer_mode_btn;
    private View menu_use_lock_screen_news_btn;
    private View menu_push_alarm_btn;
    private SwitchCompat sw_use_captcha;
    private SwitchCompat sw_use_lock_screen;
    private SwitchCompat sw_use_sound;
    private SwitchCompat sw_use_vibrator;
    private SwitchCompat sw_use_lock_screen_news;

    /**
     * Set from the package manager in initVersions and passed to the presenter; it stays null if
     * that lookup throws.
     */
    private String mCurrentVersion;
    /**
     * The switch fields start as true but are replaced by stored values in initSwitch. Taps flip
     * these fields instead of reading the switch, so each field must match its switch's checked
     * state.
     */
    private boolean mSwitchCaptcha = true;
    private boolean mSwitchLockScreen = true;
    private boolean mSwitchSound = true;
    private boolean mSwitchVibrator = true;
    private boolean mSwitchLockScreenNews = true;
    
    /**
     * Stays empty until the presenter reports a successful version check; while it is empty the
     * update button does nothing.
     */
    private String mStoreUrl = "";
    /**
     * Counts delayed getVersion attempts and is never reset. However many times getVersion is
     * called before resume, at most two delayed presenter requests run for this fragment instance.
     */
    private int mRecallCount = 0;

    /**
     * Braze custom event setting
     */
    private boolean isBrazeEventSetting = false;
    /**
     * Both dialogs are kept in fields only so onDestroy can dismiss them; each new dialog replaces
     * the previous reference.
     */
    private TOSDialog tosDialog;
    private OffDialog offDialog;
    private SettingViewModel viewModel;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments back.
     */
    public static SettingFragment getInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle argument = new Bundle();
        fragment.setArguments(argument);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_setting, container, false);
        initPresenter();
        initViewModel();
        initObserve();
        initView(view);
        initQAMode();
        initSwitch();
        initVersions();
        checkProfileRedDot();
        loadData();
        return view;
    }

    /**
     * Attaching this fragment as the view is what lets the presenter's callbacks, such as
     * onSuccessGetVersion and the move* methods, reach it.
     */
    private void initPresenter() {
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Scoped to this fragment, so the view model outlives configuration changes, while the
     * observer below is tied to the view lifecycle.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SettingViewModel.class);
    }

    private void initObserve() {
        // Only the two SettingEvent types are handled; any other event is ignored. Observing with
        // the view lifecycle owner stops delivery once the view is destroyed.
        viewModel.getViewEvent().observe(getViewLifecycleOwner(), new JavaEventObserver<>(event -> {
            if (event instanceof SettingEvent.SetInviteFriendsEnable) {
                setInviteFriendEnable(((SettingEvent.SetInviteFriendsEnable) event).isEnable());
            } else if (event instanceof SettingEvent.SetRefererCodeEnable) {
                SettingEvent.SetRefererCodeEnable refererCodeEnable = (SettingEvent.SetRefererCodeEnable) event;
                setRefererCodeEnable(refererCodeEnable.isEnable(), refererCodeEnable.getRewardPoint());
            }
        }));

    }

    /**
     * Every lookup must finish before initSwitch, initVersions or checkProfileRedDot run, since
     * those steps write to these views.
     */
    private void initView(View view) {
        btn_update = view.findViewById(R.id.btn_update);
        tv_current_version_num = view.findViewById(R.id.tv_current_version_num);
        tv_latest_version_num = view.findViewById(R.id.tv_latest_version_num);
        tv_using_latest_version = view.findViewById(R.id.tv_using_latest_version);
        pb_update = view.findViewById(R.id.pb_update);
        menu_profile_btn = view.findViewById(R.id.menu_profile_btn);
        menu_profile_new = view.findViewById(R.id.menu_profile_new);
        menu_cash_history_btn = view.findViewById(R.id.menu_cash_history_btn);
        menu_caswatch_btn = view.findViewById(R.id.menu_caswatch_btn);
        menuInviteFriendsBtn = view.findViewById(R.id.menuInviteFriendsBtn);
        menuReferralCodeBtn = view.findViewById(R.id.menuReferralCodeBtn);
        tvReferralCodeBtn = view.findViewById(R.id.tvReferralCodeBtn);
        menu_change_background_btn = view.findViewById(R.id.menu_change_background_btn);
        menuTooltipShortcutEditBtn = view.findViewById(R.id.menuTooltipShortcutEditBtn);
        menu_captcha_btn = view.findViewById(R.id.menu_captcha_btn);
        menu_use_lock_screen_btn = view.findViewById(R.id.menu_use_lock_screen_btn);
        menu_use_sound_btn = view.findViewById(R.id.menu_use_sound_btn);
        menu_use_vibrator_btn = view.findViewById(R.id.menu_use_vibrator_btn);
        menu_faq_btn = view.findViewById(R.id.menu_faq_btn);
        menu_cs_btn = view.findViewById(R.id.menu_cs_btn);
        menu_tos_btn = view.findViewById(R.id.menu_tos_btn);
        menu_private_security_btn = view.findViewById(R.id.menu_private_security_btn);
        rlLocationPrivacyPolicy = view.findViewById(R.id.rlLocationPrivacyPolicy);
        menu_developer_mode_btn = view.findViewById(R.id.menu_developer_mode_btn);
        menu_use_lock_screen_news_btn = view.findViewById(R.id.menu_use_lock_screen_news_btn);
        menu_push_alarm_btn = view.findViewById(R.id.menu_push_alarm_btn);
        sw_use_captcha = view.findViewById(R.id.sw_use_captcha);
        sw_use_lock_screen = view.findViewById(R.id.sw_use_lock_screen);
        sw_use_sound = view.findViewById(R.id.sw_use_sound);
        sw_use_vibrator = view.findViewById(R.id.sw_use_vibrator);
        sw_use_lock_screen_news = view.findViewById(R.id.sw_use_lock_screen_news);

        // All rows and switches route to onClick below, except the developer-mode row, which gets
        // its own listener in initQAMode.
        btn_update.setOnClickListener(this);
        menu_profile_btn.setOnClickListener(this);
        menu_cash_history_btn.setOnClickListener(this);
        menu_caswatch_btn.setOnClickListener(this);
        menuInviteFriendsBtn.setOnClickListener(this);
        menuReferralCodeBtn.setOnClickListener(this);
        menu_change_background_btn.setOnClickListener(this);
        menuTooltipShortcutEditBtn.setOnClickListener(this);
        menu_use_lock_screen_btn.setOnClickListener(this);
        menu_use_lock_screen_news_btn.setOnClickListener(this);
        menu_push_alarm_btn.setOnClickListener(this);
        menu_use_sound_btn.setOnClickListener(this);
        menu_use_vibrator_btn.setOnClickListener(this);
        menu_faq_btn.setOnClickListener(this);
        menu_cs_btn.setOnClickListener(this);
        menu_tos_btn.setOnClickListener(this);
        menu_private_security_btn.setOnClickListener(this);
        rlLocationPrivacyPolicy.setOnClickListener(this);

        // The captcha row and its switch get separate branches in onClick: the row must set the
        // switch itself, while a tapped switch has already toggled.
        menu_captcha_btn.setOnClickListener(this);
        sw_use_captcha.setOnClickListener(this);
        sw_use_lock_screen.setOnClickListener(this);
        sw_use_lock_screen_news.setOnClickListener(this);
        sw_use_sound.setOnClickListener(this);
        sw_use_vibrator.setOnClickListener(this);
    }

    /**
     * Both requests return their results as SettingEvent values through the observer registered in
     * initObserve, not as return values.
     */
    private void loadData() {
        viewModel.checkInviteFriendEnable();
        viewModel.loadRewardCashAndRefererEnablePeriod();
    }

    private void setInviteFriendEnable(boolean isInviteFriendEnable) {
        menuInviteFriendsBtn.setVisibility(isInviteFriendEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * When the row is hidden the label text is left as it was. Otherwise the reward passed through
     * Utils.numberFormat fills the placeholder in the string resource.
     */
    private void setRefererCodeEnable(boolean isFriendRefererCodeEnable, int rewardPoint) {
        menuReferralCodeBtn.setVisibility(isFriendRefererCodeEnable ? View.VISIBLE : View.GONE);
        if (isFriendRefererCodeEnable) {
            String format = getString(R.string.input_referer_code_txt);
            tvReferralCodeBtn.setText(String.format(format, Utils.numberFormat(rewardPoint)));
        }
    }

    /**
     * Only the QA flavor makes the developer row visible and wires it to an ACTION_VIEW intent for
     * a custom-scheme URI. Otherwise the row keeps its layout visibility and has no listener.
     */
    private void initQAMode() {
        if (AndroidUtils.isIsQaFlavor()) {
            menu_developer_mode_btn.setVisibility(View.VISIBLE);
            menu_developer_mode_btn.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("dalritix://qa"));
                startActivity(intent);
            });
        }
    }

    /**
     * Every key defaults to true, so a flag that was never written shows as on. The same keys are
     * written back in onClick.
     */
    private void initSwitch() {
        mSwitchCaptcha = SSP.getBoolean("PREF_SETTINGS_USE_CAPTCHA", true);
        mSwitchLockScreen = SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true);
        mSwitchSound = SSP.getBoolean("SETTINGS_LOCKSCREEN_SOUND", true);
        mSwitchVibrator = SSP.getBoolean("SETTINGS_LOCKSCREEN_VIBRATION", true);
        mSwitchLockScreenNews = SSP.getBoolean("SETTINGS_LOCKSCREEN_NEWS", true);

        sw_use_captcha.setChecked(mSwitchCaptcha);
        sw_use_lock_screen.setChecked(mSwitchLockScreen);
        sw_use_sound.setChecked(mSwitchSound);
        sw_use_vibrator.setChecked(mSwitchVibrator);
        sw_use_lock_screen_news.setChecked(mSwitchLockScreenNews);
    }

    /**
     * The installed version name comes from the package manager and goes to the presenter, which
     * compares it with the latest version. Failing to find the package info takes the failure
     * display path.
     */
    private void initVersions() {

        try {
            // getActivity() is used without a null check; this runs inside onCreateView, while the
            // fragment is attached.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            mCurrentVersion = pInfo.versionName;
            tv_current_version_num.setText(mCurrentVersion);

            mPresenter.setCurrentVersion(mCurrentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            tv_current_version_num.setText("...");
            tv_latest_version_num.setText("...");
            onFailedGetVersion();
        }
    }

    @Override
    public void onSuccessGetVersion(SettingPresenter.VersionStatus versionStatus, String latestVersion, String storeUrl) {
        mStoreUrl = storeUrl;

        pb_update.setVisibility(View.GONE);

        if (versionStatus == SettingPresenter.VersionStatus.USING_OLD_VERSION) {
            tv_latest_version_num.setText(latestVersion);
            btn_update.setVisibility(View.VISIBLE);
            tv_using_latest_version.setVisibility(View.GONE);
        } else if (versionStatus == SettingPresenter.VersionStatus.USING_LATEST_VERSION) {
            tv_latest_version_num.setText(latestVersion);
            tv_using_latest_version.setVisibility(View.VISIBLE);
            btn_update.setVisibility(View.GONE);
            tv_using_latest_version.setTextColor(DalriTixApp.color(R.color.c_007aff));
        } else if (versionStatus == SettingPresenter.VersionStatus.USING_LATEST_VERSION_SERVER_NOT_UPDATED) {
            tv_latest_version_num.setText(mCurrentVersion);
            tv_using_latest_version.setVisibility(View.VISIBLE);
            tv_using_latest_version.setTextColor(DalriTixApp.color(R.color.black));
            btn_update.setVisibility(View.GONE);
        } else { // fail
            onFailedGetVersion();
        }
    }

    @Override
    public void onFailedGetVersion() {
        pb_update.setVisibility(View.GONE);
        tv_latest_version_num.setText(mCurrentVersion);
        tv_using_latest_version.setVisibility(View.VISIBLE);
        tv_using_latest_version.setTextColor(DalriTixApp.color(R.color.black));
        btn_update.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is null until onCreateView has run; the stored flag is re-read on each
        // resume, into the field that a tap flips as well.
        if (sw_use_lock_screen != null) {
            mSwitchLockScreen = SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true);
            sw_use_lock_screen.setChecked(mSwitchLockScreen);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        
        if (menuVisible) {
            if (!isBrazeEventSetting && BrazeEventUtil.trackEventOnceInDay("tap click - setting", "BRAZE_MAIN_TAB_SETTING")) {
                isBrazeEventSetting = true;
            }        
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // An empty store URL, the state before a successful version check, makes the
                // button a no-op.
                if (!ObjectUtils.isEmpty(mStoreUrl)) {
                    OutLink.INSTANCE.start(getActivity(), Uri.parse(mStoreUrl));
                }
                break;

            case R.id.menu_profile_btn:
                mPresenter.onClickProfile();
                break;

            case R.id.menu_cash_history_btn:
                mPresenter.onClickCashHistory();
                break;

            case R.id.menu_caswatch_btn:
                mPresenter.onClickCashWatch();
                break;

            case R.id.menuInviteFriendsBtn:
                moveInviteFriends();
                break;

            case R.id.menuReferralCodeBtn:
                moveRefererCode();
            	break;

            case R.id.menu_change_background_btn:
                mPresenter.onClickChangeBackground();
                break;

            case R.id.menuTooltipShortcutEditBtn:
                mPresenter.onClickTooltipShortcutEdit();
                break;

            case R.id.menu_captcha_btn:
                // The row does not toggle the switch, so after flipping and storing the flag it
                // sets the switch's checked state.
                mSwitchCaptcha = !mSwitchCaptcha;
                SSP.edit().put("PREF_SETTINGS_USE_CAPTCHA", mSwitchCaptcha).apply();
                sw_use_captcha.setChecked(mSwitchCaptcha);
                break;

            case R.id.sw_use_captcha:
                // the switch toggles itself, so only the stored value is updated
                mSwitchCaptcha = !mSwitchCaptcha;
                SSP.edit().put("PREF_SETTINGS_USE_CAPTCHA", mSwitchCaptcha).apply();
                break;

            case R.id.menu_use_lock_screen_btn:
            // The row and the switch share this branch. The flag is flipped and stored before any
            // dialog appears, so turning it off is already saved while the user chooses in
            // OffDialog.
            case R.id.sw_use_lock_screen:
                mSwitchLockScreen = !mSwitchLockScreen;
                sw_use_lock_screen.setChecked(mSwitchLockScreen);

                SSP.edit().put("SETTINGS_SHOW_ON_LOCKSCREEN", mSwitchLockScreen).apply();
                if (!mSwitchLockScreen) {
                    OffDialog dialog = new OffDialog(getActivity(), new OffDialog.OnClickOffDialogListener() {
                        @Override
                        public void onClick(int mins) {
                            // The flag, switch and stored value all go back to true, so the
                            // earlier off-write is undone. No off datetime and no analytics event
                            // are recorded.
                            if (mins == -1) {
                                mSwitchLockScreen = true;
                                sw_use_lock_screen.setChecked(mSwitchLockScreen);
                                SSP.edit().put("SETTINGS_SHOW_ON_LOCKSCREEN", mSwitchLockScreen).apply();
                                sendLockScreenStatusToWearOs();

                            } else if (mins == 0) {
                                // A choice made at 10:00 stores the epoch millis for 11:00 the
                                // same day.
                                SSP.edit().put("LOCKSCREEN_OFF_DATETIME", new DateTime().plusHours(1).getMillis()).apply();

                                Bundle bundle = new Bundle();
                                bundle.putString("event_label", "dalritix_lockscreen_setting_off");
                                bundle.putString("type", "1");
                                FirebaseEventUtils.event("dalritix_event", bundle);
                                sendLockScreenStatusToWearOs();

                            } else if (mins == 1) {
                                SSP.edit().put("LOCKSCREEN_OFF_DATETIME", new DateTime().plusHours(4).getMillis()).apply();

                                Bundle bundle = new Bundle();
                                bundle.putString("event_label", "dalritix_lockscreen_setting_off");
                                bundle.putString("type", "4");
                                FirebaseEventUtils.event("dalritix_event", bundle);
                                sendLockScreenStatusToWearOs();

                            } else if (mins == 2) {
                                SSP.edit().put("LOCKSCREEN_OFF_DATETIME", new DateTime().plusHours(8).getMillis()).apply();

                                Bundle bundle = new Bundle();
                                bundle.putString("event_label", "dalritix_lockscreen_setting_off");
                                bundle.putString("type", "8");
                                FirebaseEventUtils.event("dalritix_event", bundle);
                                sendLockScreenStatusToWearOs();

                            } else if (mins == 3) {
                                // withTime keeps today's date and replaces the time of day: a
                                // choice made at 14:20 stores 23:59:59.000 of that same local day.
                                SSP.edit().put("LOCKSCREEN_OFF_DATETIME", new DateTime().withTime(23, 59, 59, 0).getMillis()).apply();

                                Bundle bundle = new Bundle();
                                bundle.putString("event_label", "dalritix_lockscreen_setting_off");
                                bundle.putString("type", "today");
                                FirebaseEventUtils.event("dalritix_event", bundle);
                                sendLockScreenStatusToWearOs();

                            } else if (mins == 4) {
                                // This is the only off branch that also sets the lockscreen user
                                // attribute to false.
                                SSP.edit().put("LOCKSCREEN_OFF_DATETIME", -1L).apply();
                                BrazeEventUtil.setCustomUserAttr("lockscreen", false);

                                Bundle bundle = new Bundle();
                                bundle.putString("event_label", "dalritix_lockscreen_setting_off");
                                bundle.putString("type", "restart");
                                FirebaseEventUtils.event("dalritix_event", bundle);
                                sendLockScreenStatusToWearOs();
                            }
                        }
                    });
                    // Back presses and outside taps cannot close the dialog, so it is closed
                    // through its own listener paths rather than by cancel.
                    dialog.setCancelable(false);
                    dialog.show();
                    offDialog = dialog;
                } else {
                    // Turning the flag on writes 0L, replacing any off datetime stored by an
                    // earlier dialog choice. It then updates the watch, the user attribute and
                    // analytics.
                    SSP.edit().put("LOCKSCREEN_OFF_DATETIME", 0L).apply();
                    sendLockScreenStatusToWearOs();
                    BrazeEventUtil.setCustomUserAttr("lockscreen", true);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "setting");
                    FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_setting_on", bundle));
                }
                break;

            case R.id.menu_use_sound_btn:
            case R.id.sw_use_sound:
                // The sound and news branches only store the flag; the vibration branch also
                // pushes the new value into LockScreenFragment and the static
                // LockScreenCenterFragment.bVibration.
                mSwitchSound = !mSwitchSound;
                sw_use_sound.setChecked(mSwitchSound);
                SSP.edit().put("SETTINGS_LOCKSCREEN_SOUND", mSwitchSound).apply();
                break;

            case R.id.menu_use_vibrator_btn:
            case R.id.sw_use_vibrator:
                mSwitchVibrator = !mSwitchVibrator;
                sw_use_vibrator.setChecked(mSwitchVibrator);
                SSP.edit().put("SETTINGS_LOCKSCREEN_VIBRATION", mSwitchVibrator).apply();
                // Both lock-screen classes get the new value directly, not only through the stored
                // key.
                LockScreenFragment.Companion.setVibrationMode(mSwitchVibrator);
                LockScreenCenterFragment.bVibration = mSwitchVibrator;
                break;

            case R.id.menu_use_lock_screen_news_btn:
            case R.id.sw_use_lock_screen_news:
                mSwitchLockScreenNews = !mSwitchLockScreenNews;
                sw_use_lock_screen_news.setChecked(mSwitchLockScreenNews);
                SSP.edit().put("SETTINGS_LOCKSCREEN_NEWS", mSwitchLockScreenNews).apply();
                break;


            case R.id.menu_push_alarm_btn:
                mPresenter.onClickPush();
                break;

            case R.id.menu_faq_btn:
                mPresenter.onClickFAQ();
                break;

            case R.id.menu_cs_btn:
                // The customer-service action needs the stored FAQ agreement flag. Without it, a
                // FAQ-type TOSDialog is shown, and its click listener continues to the same
                // presenter call.
                if(SSP.getBoolean("TOS_AGREEMENT_FAQ", false)) {
                    mPresenter.onClickCS();

                } else {
                    tosDialog = new TOSDialog(getActivity(), TOSDialog.TOSType.FAQ);
                    tosDialog.setOnClickListener(view -> mPresenter.onClickCS());
                    tosDialog.show();
                }
                break;

            case R.id.menu_tos_btn:
                mPresenter.onClickTOS();
                break;

            case R.id.menu_private_security_btn:
                mPresenter.onClickPrivateSecurity();
                break;

            case R.id.rlLocationPrivacyPolicy:
                mPresenter.onClickLocationPrivacyPolicy();
                break;
        }
    }

    private void sendLockScreenStatusToWearOs() {
        // Each call builds a new use case on the application context's WorkManager and queues one
        // one-time work request. Every branch of the lock-screen toggle ends here.
        LockScreenStatusWorkRequestUseCase lockScreenStatusWorkRequestUseCase = new LockScreenStatusWorkRequestUseCase(WorkManager.getInstance(getContext().getApplicationContext()));
        lockScreenStatusWorkRequestUseCase.workOneTimeLockScreenStatus();
    }

    @Override
    public void moveProfileActivity() {
        Intent intent = new Intent(getActivity(), MyPageActivity.class);
        // Started for a result with MOVE_MY_PAGE_ACTIVITY so the profile red dot can be rechecked
        // when the page returns.
        startActivityForResult(intent, MOVE_MY_PAGE_ACTIVITY);
    }

    @Override
    public void moveCashHistoryActivity() {
        Intent intent = new Intent(getActivity(), PointHistoryActivity.class);
        // The history screen gets the point-history URL from UrlUtils under the EXTRA_URL key.
        intent.putExtra("EXTRA_URL", UrlUtils.getPOINT_HISTORY());
        startActivity(intent);
    }

    private void moveInviteFriends() {
        // A null intent leaves the tap without effect. The same null check guards moveRefererCode.
        Intent intent = MessengerBlankWebActivity.getInviteIntentOrNull(getContext());
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void moveRefererCode() {
        Intent intent = MessengerBlankWebActivity.getFriendRefererCodeIntentOrNull(getContext());
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void moveSelectBackgroundImage() {
        Intent intent = new Intent(getActivity(), LockScreenBackgroundSelectActivity.class);
        startActivity(intent);
    }

    @Override
    public void moveTooltipEditActivity() {
        Intent intent = new Intent(getActivity(), TooltipEditActivity.class);
        startActivity(intent);
    }

    @Override
    public void moveFQA() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://sites.google.com/stepapp.example/faq");
        intent.putExtra("title", getString(R.string.setting_faq));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return rechecks the dot, so backing out of the page leaves it as it
        // was.
        if(requestCode == MOVE_MY_PAGE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            checkProfileRedDot();
        }
    }

    private void checkProfileRedDot() {
        // The red dot shows while the stored CITY value is empty; a missing key reads as "" and
        // also shows the dot.
        String city = SSP.getString("CITY", "");

        if(city.isEmpty()) {
            menu_profile_new.setVisibility(View.VISIBLE);
        } else {
            menu_profile_new.setVisibility(View.GONE);
        }
    }

    @Override
    public void moveCS() {
        // The dialog builder needs the activity as its context, so a detached fragment shows
        // nothing.
        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.coinbox_help_msg));
        // The two buttons both dismiss the dialog and call Utils.sendCsEmail; they differ only in
        // the boolean passed (false here, true for the positive button).
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Utils.sendCsEmail(getActivity(), false);
            }
        });

        builder.setPositiveButton(getString(R.string.cs_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Utils.sendCsEmail(getActivity(), true);
            }
        });

        builder.show();
    }

    @Override
    public void moveTOS() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://stepapp.example/privacy/service.html");
        intent.putExtra("title", getString(R.string.tos));
        startActivity(intent);
    }

    @Override
    public void movePrivateSecurity() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://stepapp.example/privacy/privacy.html");
        intent.putExtra("title", getString(R.string.privacy));
        startActivity(intent);
    }

    @Override
    public void moveCashWatch() {
        Intent intent = new Intent(getActivity(), CashWearActivity.class);
        startActivity(intent);
    }

    @Override
    public void movePushActivity() {
        Intent intent = new Intent(getActivity(), SettingPushActivity.class);
        startActivity(intent);
    }

    @Override
    public void moveLocationPrivacyPolicy() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://stepapp.example/privacy/location.html");
        intent.putExtra("title", getString(R.string.location_privacy_policy));
        startActivity(intent);
    }

    /**
     * If the fragment is resumed, the presenter is asked at once. Otherwise one attempt is posted
     * for 2000 ms later. That attempt does not check isResumed again and runs only while
     * mRecallCount is below 2. For example, three calls before resume post three attempts: the
     * first two call the presenter and the third does nothing.
     */
    public void getVersion() {

        if(isResumed()) {
            mPresenter.getVersion();
        } else {
            // not resumed yet: retry later, at most twice
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check covers a runnable that runs after the presenter field was
                    // never set. The count is raised only after a request is made.
                    if(mPresenter != null && mRecallCount < 2) {
                        mPresenter.getVersion();
                        mRecallCount++;
                    }
                }
            }, 2000L);
        }
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so neither stays showing after the
        // fragment is gone; either field may be null if that dialog was never opened.
        if (tosDialog != null) {
            tosDialog.dismiss();
        }
        if (offDialog != null) {
            offDialog.dismiss();
        }

        super.onDestroy();
    }
}
