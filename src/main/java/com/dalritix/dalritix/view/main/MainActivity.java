/*
 * Hosts the main bottom-tab screen. It sets up a pager whose first page, a home tab, exists only
 * when a stored flag is on, along with a mediation banner, Firebase and Braze push setup, and
 * routing from launch extras and dynamic links. It then starts MainActivity2 as the last step of
 * onCreate. MainPresenter does the loading and calls back through the MainContract.View overrides
 * to show dialogs, the banner, topic changes and page moves. The field mIsVisibleHomeTab decides
 * how pager positions map to shop, coupon and setting in the click views, the title,
 * invalidatePage and the tooltip check. onCreate finds the views first and creates the presenter
 * before the ads and data steps. It builds the tabs before it reads launch extras.
 */
package com.dalritix.dalritix.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.braze.Braze;
import com.braze.enums.NotificationSubscriptionType;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.MainTabAdapter;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.dialog.UpdateRequireDialog;
import com.dalritix.dalritix.dialog.notice.main.ImageNoticeDialog;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.DeepLinkUtils;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.util.LockServiceAlarmUtil;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.UserActionLogManager;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger;
import com.dalritix.dalritix.util.mediationad.AdTypeInfo;
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.FixViewPager;
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository;
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl;
import com.dalritix.dalritix.v2.dialog.induceReview.InduceReviewDialog;
import com.dalritix.dalritix.v2.extension.FlutterExtensionsForJavaKt;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl;
import com.dalritix.dalritix.v2.view.community.main.CommunityMainActivity;
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity;
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel;
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity;
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper;
import com.dalritix.dalritix.v2.view.honeytip.HoneyTipActivity;
import com.dalritix.dalritix.v2.view.main.MainActivity2;
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity;
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity;
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity;
import com.dalritix.dalritix.view.main.setting.SettingFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.model.NoticeMain;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Implements MainContract.View so the presenter can drive this screen. TabLayout selection and
 * pager page changes are linked both ways. ViewPagerSwipeListener lets pages turn pager swiping on
 * or off through setViewPagerSwipe.
 */
@Deprecated
public class MainActivity extends BaseActivity implements MainContract.View, TabLayout.OnTabSelectedListener, ViewPagerSwipeListener {

	/**
	 * Read only by checkFairyServiceRestart, to decide whether the Fairy SDK needs reinitializing.
	 */
	private FairyRepository fairyRepository = new FairyRepositoryImpl();

	/**
	 * Null until initPresenter runs. Every onCreate step that calls it, and the live broadcast
	 * receiver, must come after initPresenter.
	 */
	private MainContract.Presenter mPresenter;

	private TextView tvMainTitle;

	private TabLayout tlMain;

	private FixViewPager vpMain;

	private MainTabAdapter mPagerAdapter;

	private MediationBannerView mbv;

	private ImageView ivLockscreenOn;
	private ImageView ivLockscreenOnMsg;
	private ImageView ivHoneTip;
	private ImageView ivFreeCouponTooltip;

	private View vClickHome;
	private View vClickShop;
	private View vClickCoupon;
	private View vClickSetting;

	/**
	 * Changed only by onTabSelected and setViewPagerPage. onBackPressed reads it to decide between
	 * jumping to item 0 and finishing.
	 */
	private int mCurrTabPosition = 0;
	/**
	 * Set by the presenter through onInputBridgeMenu. When true, back finishes the activity at
	 * once instead of returning to the first tab.
	 */
	private boolean mInputBridgeMenu = false;
	/**
	 * Replaced on every showVersionUpdateDialog call, so onDestroy can dismiss only the most
	 * recent dialog.
	 */
	private UpdateRequireDialog mUpdateDialog;
	/**
	 * Kept so onDestroy can dismiss the notice dialog if it is still showing when the activity
	 * goes away.
	 */
	private ImageNoticeDialog mImageNoticeDialog;

	/**
	 * Set once in initTab from PREF_VISIBLE_HOME_TAB, default false. It must match the flag given
	 * to MainTabAdapter, or page indexes point at the wrong fragments.
	 */
	private boolean mIsVisibleHomeTab = false;

	/**
	 * Extra keys checked in checkNextActivityFromExtraData: an Intent whose "source" extra equals
	 * the value below and that carries a "uri" extra is routed through LinkUtil.
	 */
	private static final String DEEP_LINK_BRAZE_NAME = "source";
	private static final String DEEP_LINK_BRAZE_VALUE = "Appboy";
	private static final String DEEP_LINK_BRAZE_URI = "uri";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById below depends on
		// it.
		setContentView(R.layout.activity_main);

		initView();
		// The listeners read mIsVisibleHomeTab only when clicked, so setting that flag later in
		// initTab is still in time.
		initClickListener();

		KotlinUtils.setUseMinimalLockScreen(false);

		initPresenter();
		initFCMTopic();
		initAds();
		// initTab must come before checkNextActivityFromExtraData. The start-position jump there
		// posts setCurrentItem to a pager that needs its adapter.
		initTab();

		checkNextActivityFromExtraData();
		setGoToLockScreenMsg();
		initData();
		registerUserActionData();
		registerLiveBroadcastFloatingShow();
		// mCurrTabPosition is still 0 here, so the title starts as home with the home tab shown,
		// or as store without it.
		setTitleText(mCurrTabPosition);
		setFirebaseUserId();
		initBrazePushTokenAndEmail();
		new LockServiceAlarmUtil(this).start();

		// Firebase Dynamic Links
		initFirebaseDynamicLinks();

		// A failure inside the Fairy reinitialization is caught and logged, so onCreate still goes
		// on to start MainActivity2.
		checkFairyServiceRestart();

		// MainActivity2 호출
		startActivity(new Intent(this, MainActivity2.class));
	}

	/**
	 * Only looks up views. Every other method that touches these fields assumes this ran first.
	 */
	private void initView(){
		tvMainTitle = findViewById(R.id.tv_main_title);
		tlMain = findViewById(R.id.tl_main);
		vpMain = findViewById(R.id.vp_main);
		mbv = findViewById(R.id.mbv);
		vClickHome = findViewById(R.id.v_click_home);
		vClickShop = findViewById(R.id.v_click_shop);
		vClickCoupon = findViewById(R.id.v_click_coupon);
		vClickSetting = findViewById(R.id.v_click_setting);
		ivLockscreenOn = findViewById(R.id.iv_lockscreen_on);
		ivLockscreenOnMsg = findViewById(R.id.iv_lockscreen_on_msg);
		ivHoneTip = findViewById(R.id.ivHoneyTip);
		ivFreeCouponTooltip = findViewById(R.id.ivFreeCouponTooltip);
	}

	private void initClickListener(){
		// Pager item numbers shift by one with the home tab: shop is 1 or 0, coupon 2 or 1,
		// setting 3 or 2. These must stay in step with MainTabAdapter, which is built with the
		// same flag.
		vClickHome.setOnClickListener(v -> vpMain.setCurrentItem(0) );
		vClickShop.setOnClickListener(v -> {
			if (mIsVisibleHomeTab) {
				vpMain.setCurrentItem(1);
			} else {
				vpMain.setCurrentItem(0);
			}
		});
		vClickCoupon.setOnClickListener(v -> {
			if (mIsVisibleHomeTab) {
				vpMain.setCurrentItem(2);
			} else {
				vpMain.setCurrentItem(1);
			}
		});
		// Tapping the tooltip acts exactly like tapping the coupon area, including its home-tab
		// index shift.
		ivFreeCouponTooltip.setOnClickListener(v -> vClickCoupon.performClick());
		vClickSetting.setOnClickListener(v -> {
			if (mIsVisibleHomeTab) {
				vpMain.setCurrentItem(3);
			} else {
				vpMain.setCurrentItem(2);
			}
		});
		// Clears the stored lockscreen-off time and turns on the lockscreen setting before opening
		// LockScreenActivity, tagged as started from home.
		ivLockscreenOn.setOnClickListener(v -> {
			SSP.openEdit()
					.putLong("LOCKSCREEN_OFF_DATETIME", 0)
					.putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)
					.apply();
			Intent toLockScreen = new Intent(this, LockScreenActivity.class);
			toLockScreen.putExtra(LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE, LockScreenActivity.LOCK_SCREEN_STARTED_HOME);
			startActivity(toLockScreen);
			// Also hides the hint bubble and stores that it was seen, so it stays hidden on the
			// next start.
			hideGoToLockScreenMsg();
			BrazeEventUtil.setCustomUserAttr("lockscreen", true);
		});
		ivLockscreenOnMsg.setOnClickListener(v -> hideGoToLockScreenMsg());
		ivHoneTip.setOnClickListener(v -> goToHoneyTip());
	}

	/**
	 * attachView must run before setBaseEnvironment and any later presenter call that reports back
	 * to this view.
	 */
	private void initPresenter(){
		mPresenter = new MainPresenter(this);
		mPresenter.attachView(this);
		mPresenter.setBaseEnvironment();
	}

	/**
	 * loadBannerOrder calls back into setAdBanner, which configures and starts the banner. The
	 * full-screen ad is initialized here as the default type.
	 */
	private void initAds() {
		mPresenter.loadBannerOrder();
		FullScreenAdManager.initAd(this, FullScreenAdManager.AdType.AD_TYPE_DEFAULT);
	}

	private void initTab(){

		// Absent preference means no home tab, giving three pages: shop, coupon, setting.
		mIsVisibleHomeTab = SSP.getBoolean("PREF_VISIBLE_HOME_TAB", false);

		if(mIsVisibleHomeTab){
			vClickHome.setVisibility(View.VISIBLE);
			tlMain.addTab(tlMain.newTab().setIcon(R.drawable.tab_home));

			// The limit is the page count minus one for four pages. With three pages it is more
			// than needed. Either way every page stays created, which lets invalidatePage find the
			// setting fragment through the adapter.
			vpMain.setOffscreenPageLimit(4);
		}else{
			vClickHome.setVisibility(View.GONE);
			vpMain.setOffscreenPageLimit(3);
		}
		// Tabs must be added in the same order the adapter places its fragments, or icons and
		// pages disagree.
		tlMain.addTab(tlMain.newTab().setIcon(R.drawable.tab_shop));
		tlMain.addTab(tlMain.newTab().setIcon(R.drawable.tab_coupon));
		tlMain.addTab(tlMain.newTab().setIcon(R.drawable.tab_setting));
		tlMain.setTabGravity(TabLayout.GRAVITY_FILL);
		// Selecting a tab calls onTabSelected, which moves the pager and updates the title.
		tlMain.addOnTabSelectedListener(this);
		mPagerAdapter = new MainTabAdapter(getSupportFragmentManager(), mIsVisibleHomeTab);
		// Moves the tab indicator when the pager changes page. Together with onTabSelected, this
		// keeps tabs and pages in step whichever side moves first.
		vpMain.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlMain));
		vpMain.setAdapter(mPagerAdapter);
		// Only onPageSelected does work: it runs invalidatePage so swiping and the settings
		// version refresh follow the page shown.
		vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				invalidatePage(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Runs every startup load through the presenter. Results come back through the view callbacks,
	 * for example checkVersion leading to showVersionUpdateDialog and the notice check leading to
	 * showNoticeDialog.
	 */
	private void initData(){
		mPresenter.loadUserData();
		mPresenter.loadIntentData();
		mPresenter.checkInduceReviewAndLoadNotice();
		mPresenter.loadCpqData(MainActivity.this);
		mPresenter.checkFirstLunch();
		mPresenter.uploadSteps();
		mPresenter.dayStepUploadCheck();
		mPresenter.requestMoviGameId();
		mPresenter.checkVersion();
		mPresenter.followDalriTixChannel();
	}

	private void registerUserActionData() {
		UserActionLogManager userActionLogManager = new UserActionLogManager();
		userActionLogManager.insertData();
	}

	/**
	 * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver stays registered
	 * until onDestroy.
	 */
	private void registerLiveBroadcastFloatingShow() {
		IntentFilter intentFilter = new IntentFilter("ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW");
		ContextCompat.registerReceiver(this, liveBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	/**
	 * Assigned as a field initializer, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver liveBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again here, even though the filter matches it, so a null or
			// different action is ignored.
			if(intent.getAction()!=null && intent.getAction().equals("ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW")) {
				mPresenter.loadLiveBroadcastData();
			}
		}
	};

	/**
	 * Subscribes to push topics bucketed by a three-digit suffix. If CREATED_DATETIME is missing
	 * or empty, the current time is used, so the bucket can differ between launches. The gender
	 * part defaults to "m".
	 */
	private void initFCMTopic(){
		final String strCreatedDatetime = SSP.getString("CREATED_DATETIME", null);

		final String strGender = SSP.getString("GENDER", "m");
		final String heartMin;
		if(!TextUtils.isEmpty(strCreatedDatetime)){
			final DateTime myDateTime = new DateTime(strCreatedDatetime);
			// The value is the millisecond within its second, 0 to 999. Padding to three digits
			// turns 7 into "007" and 347 into "347".
			final int minOfHour = myDateTime.getMillisOfSecond();
			heartMin = String.format(Locale.KOREA, "%03d", minOfHour);
		}else{
			final DateTime myDateTime = new DateTime();
			final int minOfHour = myDateTime.getMillisOfSecond();
			heartMin = String.format(Locale.KOREA, "%03d", minOfHour);
		}
		// The general topic comes first, then plain, platform and gender variants of both the
		// normal and quiz topics for this bucket.
		final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
		messaging.subscribeToTopic("dalritix_all");
		messaging.subscribeToTopic("dalritix_" + heartMin);
		messaging.subscribeToTopic("dalritix_android_" + heartMin);
		messaging.subscribeToTopic("dalritix_" + strGender + "_" + heartMin);
		messaging.subscribeToTopic("dalritix_android_" + strGender + "_" + heartMin);

		// quiz
		messaging.subscribeToTopic("dalritix_quiz_" + heartMin);
		messaging.subscribeToTopic("dalritix_quiz_android_" + heartMin);
		messaging.subscribeToTopic("dalritix_quiz_" + strGender + "_" + heartMin);
		messaging.subscribeToTopic("dalritix_quiz_android_" + strGender + "_" + heartMin);

		// A user in any bucket other than "012" is removed from every variant of the "012" topics.
		// A user who is in "012" keeps them.
		if(!heartMin.equals("012")){
			messaging.unsubscribeFromTopic("dalritix_012");
			messaging.unsubscribeFromTopic("dalritix_android_012");
			messaging.unsubscribeFromTopic("dalritix_" + strGender + "_012");
			messaging.unsubscribeFromTopic("dalritix_android_" + strGender + "_012");

			// quiz
			messaging.unsubscribeFromTopic("dalritix_quiz_012");
			messaging.unsubscribeFromTopic("dalritix_quiz_android_012");
			messaging.unsubscribeFromTopic("dalritix_quiz_" + strGender + "_012");
			messaging.unsubscribeFromTopic("dalritix_quiz_android_" + strGender + "_012");
		}

		if(Utils.isDebug()){
			// Only the last digit of the bucket is kept, padded back to three places. For example,
			// "347" becomes "7", then "007". This spreads debug builds over ten test topics.
			final String lastDigit = String.format(Locale.KOREA, "%03d", Integer.parseInt(heartMin.substring(heartMin.length() - 1)));

			messaging.subscribeToTopic("dalritix_test_" + lastDigit);
			messaging.subscribeToTopic("dalritix_test_android_" + lastDigit);
			messaging.subscribeToTopic("dalritix_test_" + strGender + "_" + lastDigit);
			messaging.subscribeToTopic("dalritix_test_android_" + strGender + "_" + lastDigit);

			// quiz
			messaging.subscribeToTopic("dalritix_test_quiz_" + lastDigit);
			messaging.subscribeToTopic("dalritix_test_quiz_android_" + lastDigit);
			messaging.subscribeToTopic("dalritix_test_quiz_" + strGender + "_" + lastDigit);
			messaging.subscribeToTopic("dalritix_test_quiz_android_" + strGender + "_" + lastDigit);
		}
	}

	/**
	 * An empty stored push id leaves the Braze token untouched. Push subscription defaults to
	 * opted in when the event-notification setting was never stored.
	 */
	private void initBrazePushTokenAndEmail() {
		String pushId = SSP.getString("PUSH_ID", "");

		if (!TextUtils.isEmpty(pushId)) {
			Braze.getInstance(this).setRegisteredPushToken(pushId);
		}

		if(SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", true)){
			Braze.getInstance(this).getCurrentUser().setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN);
		}else{
			Braze.getInstance(this).getCurrentUser().setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
		}
	}

	/**
	 * Routes a launch Intent to at most one screen. Only the first matching branch below runs. The
	 * start-position jump is handled before that and is independent of it.
	 */
	private void checkNextActivityFromExtraData(){
		Intent intent = getIntent();

		handleMainStartPositionIntent(intent);

		// A Braze link is recognised by its source extra together with a uri extra, and is handed
		// to LinkUtil with the flag true.
		if(TextUtils.equals(intent.getStringExtra(DEEP_LINK_BRAZE_NAME), DEEP_LINK_BRAZE_VALUE) && intent.hasExtra(DEEP_LINK_BRAZE_URI)){
			new LinkUtil(this, "").startActivityForUrl(intent.getStringExtra(DEEP_LINK_BRAZE_URI), true);
		} else if(intent.hasExtra("EXTRA_CASH_REVIEW_EVENT_ID")){
			Intent cpqIntent = new Intent(this, CpqAndCashDealActivity.class);
			cpqIntent.putExtra("EXTRA_CASH_REVIEW_EVENT_ID", intent.getStringExtra("EXTRA_CASH_REVIEW_EVENT_ID"));
			startActivity(cpqIntent);
		} else if(intent.hasExtra("EXTRA_HOSPITAL_EVENT_ID")){
			Intent hospitalIntent = new Intent(MainActivity.this, CashdocMainActivity.class);
			// A missing or negative id still opens CashdocMainActivity, but without an event id or
			// a tab position.
			final int hospitalEventId = intent.getIntExtra("EXTRA_HOSPITAL_EVENT_ID", -1);
			if(hospitalEventId > -1){
				hospitalIntent.putExtra("EXTRA_HOSPITAL_EVENT_ID", hospitalEventId);
				hospitalIntent.putExtra("EXTRA_TAB_POSITION", 1);
			}
			startActivity(hospitalIntent);
		} else if(intent.hasExtra("EXTRA_HOSPITAL_RECEIPT_URL")){
			Intent hospitalIntent = new Intent(MainActivity.this, CashdocMainActivity.class);
			hospitalIntent.putExtra("EXTRA_HOSPITAL_RECEIPT_URL", intent.getStringExtra("EXTRA_HOSPITAL_RECEIPT_URL"));
			hospitalIntent.putExtra("EXTRA_TAB_POSITION", 1);
			startActivity(hospitalIntent);
		} else if (intent.getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false)) {
			String deepLink = intent.getStringExtra("EXTRA_DEEP_LINK");

			// The engine is pre-warmed with the deep link before EveryMainActivity opens on that
			// same engine id. A null link is passed on as it is.
			EveryMainViewModel.preWarmEngineByUri(deepLink);

			FlutterExtensionsForJavaKt.moveToFlutterFragmentActivity(this, EveryMainActivity.class, EveryMainViewModel.getEngineId(), false);
		}  else if (intent.getBooleanExtra("EXTRA_BENEFIT_IS_FROM_NOTIFICATION", false)) {
			Intent toPointHistory = new Intent(this, PointHistoryActivity.class);
			toPointHistory.putExtra("EXTRA_URL", UrlUtils.getPOINT_HISTORY_DETAIL_URL());
			startActivity(toPointHistory);
			// Several branches remove the extra they used, so the same Intent object does not
			// trigger that route a second time.
			intent.removeExtra("EXTRA_BENEFIT_IS_FROM_NOTIFICATION");
		} else if(EveryMainActivity.checkEveryMainInnerSchemeForBraze(intent)){
			new LinkUtil(this, "").startActivityForUrl(intent.getStringExtra(DEEP_LINK_BRAZE_URI), false);
			intent.removeExtra(DEEP_LINK_BRAZE_URI);
		} else if (intent.hasExtra("EXTRA_TRANSACTION_ID")) {
			final String transactionId = intent.getStringExtra("EXTRA_TRANSACTION_ID");

			Intent fairyIntent = new Intent(this, FairyMainActivity.class);
			fairyIntent.putExtra("EXTRA_TRANSACTION_ID", transactionId);
			startActivity(fairyIntent);

			intent.removeExtra("EXTRA_TRANSACTION_ID");
		} else if (intent.hasExtra("EXTRA_COMMENT_NOTIFICATION_URL")) {
			Intent communityIntent = new Intent(this, CommunityMainActivity.class);
			communityIntent.putExtra("EXTRA_COMMENT_NOTIFICATION_URL", intent.getStringExtra("EXTRA_COMMENT_NOTIFICATION_URL"));
			startActivity(communityIntent);

			intent.removeExtra("EXTRA_COMMENT_NOTIFICATION_URL");
		}
	}

	/**
	 * The listeners are tied to this activity, so they are removed once it stops. A link that
	 * resolves after that is not handled.
	 */
	private void initFirebaseDynamicLinks(){
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent())
				.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
						try{
							Uri deepLink = null;
							if (pendingDynamicLinkData != null) {
								deepLink = pendingDynamicLinkData.getLink();
							}
							CLog.d("initFirebaseDynamicLinks = " + deepLink);
							// With no pending dynamic link, an ACTION_VIEW launch falls back to
							// the Intent's data URI.
							if(deepLink == null){
								Intent intent = MainActivity.this.getIntent();
								final String action = intent.getAction();
								CLog.d("initFirebaseDynamicLinks::getIntent = " + intent);
								CLog.d("initFirebaseDynamicLinks::action = " + action);
								if(Intent.ACTION_VIEW.equals(action)){
									deepLink = intent.getData();
								}
							}

							// Only URIs that DeepLinkUtils recognises are handled. Any exception
							// in this callback is logged and ignored.
							if (deepLink != null && DeepLinkUtils.isFirebaseDynamicLinks(deepLink)) {
								DeepLinkUtils.handleUri(MainActivity.this, deepLink);
							}
						}catch (Exception e){
							CLog.e(e.toString());
						}
					}
				})
				.addOnFailureListener(this, new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						CLog.e("getDynamicLink:onFailure" + e);
					}
				});
	}

	private void checkFairyServiceRestart() {
		if (fairyRepository.isFairyServiceStarted()) {
			try {
				FairySDKHelper.reInitializeFairySdk(MainActivity.this);
			} catch (Exception e) {
				CLog.e(e.getMessage(), e);
			}
		}
	}

	// 이미 실행 중인 상태에서 새 Intent 로 전달된 시작 위치를 처리
	@Override
	protected void onNewIntent(Intent intent) {
		// super.onNewIntent does not replace getIntent(), and only the start position is read from
		// the new Intent. The other routing extras in checkNextActivityFromExtraData are not
		// processed again.
		super.onNewIntent(intent);

		// paging
		handleMainStartPositionIntent(intent);
	}

	/**
	 * The position is read before the extra is removed. The posted action runs after pending
	 * layout work, and it skips setCurrentItem when the pager already shows that item.
	 */
	private void handleMainStartPositionIntent(Intent intent) {
		if(intent.hasExtra("MAIN_START_POSITION")){
			final int startPosition = intent.getIntExtra("MAIN_START_POSITION", 0);
			vpMain.post(() -> {
				if(vpMain.getCurrentItem() != startPosition){
					vpMain.setCurrentItem(startPosition);
				}
			});
			intent.removeExtra("MAIN_START_POSITION");
		}
	}

	/**
	 * Only ever shows the hint. When the preference is false, the hint keeps its visibility from
	 * the layout.
	 */
	private void setGoToLockScreenMsg(){
		if(SSP.getBoolean("GO_TO_LOCKSCREEN_MSG", true)){
			ivLockscreenOnMsg.setVisibility(View.VISIBLE);
		}
	}

	private void hideGoToLockScreenMsg(){
		// The preference is written only when the hint was actually visible, so later taps do
		// nothing.
		if(ivLockscreenOnMsg.getVisibility() == View.VISIBLE){
			ivLockscreenOnMsg.setVisibility(View.GONE);
			SSP.openEdit().putBoolean("GO_TO_LOCKSCREEN_MSG", false).apply();
		}
	}

	private void invalidatePage(final int position) {
		// Without the home tab every page sits one lower, as in setTitleText. The shop (1) leaves
		// the swipe state as its page last set it. Every other page turns swiping back on.
		final int page = mIsVisibleHomeTab ? position : position + 1;
		if (page != 1)
			setViewPagerSwipe(true);

		if (page == 3) {
			// The cast holds only while the adapter puts a SettingFragment at this page; a null
			// fragment skips the refresh.
			SettingFragment settingFragment = (SettingFragment) mPagerAdapter.getFragment(position);
			if (settingFragment != null)
				settingFragment.getVersion();
		}
	}

	private void goToHoneyTip(){
		startActivity(new Intent(this, HoneyTipActivity.class));
	}

	@Override
	public void onBackPressed() {
		// Back with the bridge menu active always finishes. Otherwise back on any tab except item
		// 0 moves to item 0 first, and a second back then finishes.
		if(mInputBridgeMenu){
			finish();
		}else{
			if(mCurrTabPosition != 0){
				vpMain.setCurrentItem(0);
			}else{
				finish();
			}
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Pager moves from the click views or swipes select the matching tab through the
		// page-change listener. That lands here too, so this position and the title follow every
		// kind of navigation.
		mCurrTabPosition = tab.getPosition();
		vpMain.setCurrentItem(tab.getPosition());

		setTitleText(mCurrTabPosition);
	}

	/**
	 * With the home tab shown, positions 0 to 3 map to home, store, coupon and setting.
	 */
	private void setTitleText(int position){
		if (mIsVisibleHomeTab) {
			switch (position) {
				case 0:
					tvMainTitle.setText(getString(R.string.main_home));
					break;
				case 1:
					tvMainTitle.setText(getString(R.string.main_store));
					break;
				case 3:
					tvMainTitle.setText(getString(R.string.main_setting));
					break;
				case 2:
					tvMainTitle.setText(getString(R.string.main_coupon));
					break;
			}
		} else {
			// Without the home tab every page sits one lower, so adding 1 lets both layouts share
			// case numbers. For example, shop at 0 maps to case 1. Positions with no case leave the
			// title unchanged.
			switch (position + 1) {
				case 1:
					tvMainTitle.setText(getString(R.string.main_store));
					break;
				case 3:
					tvMainTitle.setText(getString(R.string.main_setting));
					break;
				case 2:
					tvMainTitle.setText(getString(R.string.main_coupon));
					break;
			}
		}
	}

	/**
	 * Firebase user ids are set only when a non-empty CODE is stored. An empty one leaves any
	 * earlier id in place.
	 */
	private void setFirebaseUserId(){
		final String code = SSP.getString("CODE", "");
		if(!TextUtils.isEmpty(code)){
			FirebaseAnalytics.getInstance(this).setUserId(code);
			FirebaseCrashlytics.getInstance().setUserId(code);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	/**
	 ** MainContract.View를 구현한 View에서 하단 MainTab에 있는 Fragment를 이동하는데 필요한 interface
	 **/
	@Override
	public void setViewPagerPage(int position) {
		// Moves the pager for the presenter. The tab-selection path will update this position and
		// the title again.
		mCurrTabPosition = position;
		vpMain.setCurrentItem(position);
	}

	@Override
	public void isFirstLunch() {
		// Sends the Braze "first opened" event when the presenter reports a first launch.
		BrazeEventUtil.trackEvent("first opened");
	}

	@Override
	public void onInputBridgeMenu(boolean isInputBridge) {
		mInputBridgeMenu = isInputBridge;
	}

	@Override
	public void showVersionUpdateDialog(boolean force) {
		// force is passed to the dialog unchanged. Each call creates a new dialog and keeps only
		// the latest reference.
		mUpdateDialog = new UpdateRequireDialog(this);
		mUpdateDialog.show(force);
	}

	@Override
	public void showNoticeDialog(ArrayList<NoticeMain.Result> data) {
		try {
			// Returns without loading live broadcast data when the activity is finishing. Every
			// other path either shows the dialog or loads live broadcast data.
			if(isFinishing()) {
				return;
			}
			// A null list throws on size(), which the catch below turns into a live broadcast load
			// plus a Crashlytics record.
			if (data.size() > 0) {
				ArrayList<NoticeMain.Result> notExposedData = new ArrayList<>();

				String clickList = SSP.getString("PREF_NOTICE_DIALOG_CLICK_LIST", "");
				String highPriorityClosedData = SSP.getString("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", "");
				String closedData = SSP.getString("NOTICE_DIALOG_CLOSED_LIST", "");

				StringBuilder updateNotExposedData = new StringBuilder();
				StringBuilder updateHighPriorityClosedData = new StringBuilder();
				StringBuilder updateClosedData = new StringBuilder();

				String temp = "";
				// Notices with no image or no id are ignored. Closed and clicked ids are matched as whole entries
				// of the stored lists.
				for (NoticeMain.Result result : data) {
					if (!TextUtils.isEmpty(result.getImage())) {
						if (!TextUtils.isEmpty(result.getId())) {
							temp = result.getId();
							// Prefixing ", " lets the first entry match. For example, a stored
							// "12, 34, " becomes ", 12, 34, ", which contains ", 34, " but not ",
							// 3, ", so id 3 does not match id 34.
							if ((", " + highPriorityClosedData).contains(", " + temp + ", "))
								updateHighPriorityClosedData.append(temp).append(", ");
							if ((", " + closedData).contains(", " + temp + ", "))
								updateClosedData.append(temp).append(", ");
							if ((", " + clickList).contains(", " + temp + ", "))
								updateNotExposedData.append(temp).append(", ");
							else
								notExposedData.add(result);
						}
					}
				}

				// The rebuilt lists keep only ids present in this response, so ids that are no
				// longer served drop out. They are saved only when a dialog will show, and an
				// empty list leaves the old value stored.
				if (notExposedData.size() > 0) {

					temp = updateNotExposedData.toString();
					if (!TextUtils.isEmpty(temp)) {
						SSP.edit().put("PREF_NOTICE_DIALOG_CLICK_LIST", temp).apply();
						CLog.d("updateNotExposedData = " + temp);
					}
					temp = updateHighPriorityClosedData.toString();
					if(!TextUtils.isEmpty(temp)) {
						SSP.edit().put("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", temp).apply();
						CLog.d("updateHighPriorityClosedData = " + temp);
					}
					temp = updateClosedData.toString();
					if(!TextUtils.isEmpty(temp)) {
						SSP.edit().put("NOTICE_DIALOG_CLOSED_LIST", temp).apply();
						CLog.d("updateClosedData = " + temp);
					}

					mImageNoticeDialog = new ImageNoticeDialog(this);
					mImageNoticeDialog.setNoticeData(notExposedData);
					mImageNoticeDialog.show();

				} else {
					// When there is nothing new to show, live broadcast data is loaded straight
					// away.
					mPresenter.loadLiveBroadcastData();
				}
			}else{
				mPresenter.loadLiveBroadcastData();
			}
		}catch(Exception e){
			mPresenter.loadLiveBroadcastData();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	@Override
	public void changeLiveBroadcastMenu() {
		// Limiting the broadcast to this app's package keeps it inside the app.
		final Intent intent = new Intent("ACTION_LIVE_BROADCAST_MENU_SHOW");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 ** MainContract.View를 구현한 View에서 하단의 Banner Ad를 원하는 옵션으로 노출하기 위한 interface
	 **/
	@Override
	public void setAdBanner(ArrayList<MediationBannerView.AdType> order, int reloadSecond) {
		// All options must be set before start(). The "home" tag and the logger identify this
		// placement in analytics.
		mbv.setAdTypeOrder(order);
		mbv.setFirebaseTag("home");
		mbv.setRefreshSeconds(reloadSecond);
		mbv.setFirebaseAdEventLogger(new BannerAdEventLoggerImpl("DALRITIX",
				"HOME",
				"BOTTOM"
		));
		mbv.setAdTypeInfo(getAdDetailMap());
		mbv.start();
	}

	private HashMap<MediationBannerView.AdType, AdTypeInfo> getAdDetailMap() {
		// Only these three ad types get unit ids from this screen. Other types in the order
		// receive no entry here.
		HashMap<MediationBannerView.AdType, AdTypeInfo> adTypeInfoHashMap = new HashMap<>();
		adTypeInfoHashMap.put(MediationBannerView.AdType.EXELBID_50, new AdTypeInfo(getString(R.string.s_exelbid_home_banner_native_id), "NATIVE", null));
		adTypeInfoHashMap.put(MediationBannerView.AdType.MOMENTO_NATIVE_50, new AdTypeInfo(getString(R.string.momento_home_native_50_id), "NATIVE", null));
		adTypeInfoHashMap.put(MediationBannerView.AdType.ADPIE_NATIVE_50, new AdTypeInfo(getString(R.string.s_adpie_native_home_ad_id), "NATIVE", null));
		return adTypeInfoHashMap;
	}
	@Override
	public void showInduceReviewDialog() {
		// Shown through the support FragmentManager under a fixed tag.
		InduceReviewDialog dialog = InduceReviewDialog.newInstance();
		dialog.show(getSupportFragmentManager(), "induceReviewDialog");
	}

	/**
	 * Runs on every onResume. Any overlay permission sheet still attached is removed first, so a
	 * new check does not stack a second one.
	 */
	private void checkPermission() {
		dismissShownPreviousDialogFragment(getSupportFragmentManager(), "OverlayPermissionBottomSheet");

		PermissionAdapter permissionAdapter = new PermissionAdapter(this);
		// The overlay check runs only after the phone and recognition check reports granted.
		permissionAdapter.checkPhoneAndRecognition(new PermissionAdapter.OnPermissionListener() {
			@Override
			public void isGranted() {
				permissionAdapter.checkOverlay(getSupportFragmentManager(), new PermissionAdapter.OnPermissionListener() {

					@Override
					public void isGranted() {
						// Starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP clears any activities
						// above an existing MainActivity in the task.
						final Intent intent = new Intent(MainActivity.this, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}, false, null, null);
			}
		});
	}

	private void dismissShownPreviousDialogFragment(@NonNull FragmentManager fragmentManager, @NonNull String dialogFragmentTag) {
		// Does nothing when no fragment has the tag. commitNowAllowingStateLoss removes the
		// fragment at once, even after state is saved.
		final Fragment dialogFragment = fragmentManager.findFragmentByTag(dialogFragmentTag);
		if (dialogFragment != null)
			fragmentManager.beginTransaction().remove(dialogFragment).commitNowAllowingStateLoss();
	}
	@Override
	public void subscribeToTopic(final String topic) {
		// The result arrives later and is only logged. The catch covers exceptions thrown
		// synchronously by the call itself.
		try{
			FirebaseMessaging.getInstance().subscribeToTopic(topic)
					.addOnCompleteListener(task -> CLog.i("topic subscribe = " + task.isSuccessful() + " / " + topic));
		}catch(Exception e){
			CLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void unsubscribeFromTopic(final String topic) {
		try{
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
					.addOnCompleteListener(task -> CLog.i("topic unsubscribe = " + task.isSuccessful() + " / " + topic));
		}catch(Exception e){
			CLog.e(e.getMessage(), e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		FirebaseCrashManger.Companion.log(FirebaseCrashManger.Tag.BANNERFRAGMENT, "MainActivity - OnResume");
		// Braze in-app messages are registered only between onResume and onPause, where they are
		// unregistered again.
		BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this);
		checkPermission();

		if (mbv != null)
			mbv.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FirebaseCrashManger.Companion.log(FirebaseCrashManger.Tag.BANNERFRAGMENT, "MainActivity - OnPause");
		// Unregisters Braze in-app messages to match the registration in onResume.
		BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this);

		if (mbv != null)
			mbv.onPause();
	}

	@Override
	protected void onDestroy() {
		FirebaseCrashManger.Companion.log(FirebaseCrashManger.Tag.BANNERFRAGMENT, "MainActivity - OnDestroy");

		// The banner is destroyed and open dialogs are dismissed before super.onDestroy, so no
		// dialog window outlives the activity.
		if(mbv != null)
			mbv.onDestroy();
		if (mUpdateDialog != null && mUpdateDialog.isShowing())
			mUpdateDialog.dismiss();

		if (mImageNoticeDialog != null && mImageNoticeDialog.isShowing())
			mImageNoticeDialog.dismiss();

		// unregisterReceiver throws if the receiver is not registered, so the failure is caught
		// and only printed.
		try {
			unregisterReceiver(liveBroadcastReceiver);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void setViewPagerSwipe(boolean swipe) {
		// Writes the flag straight into FixViewPager. invalidatePage sets it back to true on every
		// page except the shop.
		vpMain.isSwipeEnabled = swipe;
	}

	// ViewPager 에서 현금프리쿠폰 탭에 있는 경우는 toolTip 을 노출 할 필요 없음
	@Override
	public void showCashDealFreeCouponTooltip(boolean show) {
		// Does nothing when KotlinUtils reports the activity context as not valid. The local copy
		// is needed because the lambda cannot reassign show.
		if (!KotlinUtils.isValidContext(this))
			return;
		if (ivFreeCouponTooltip != null) {
			ivFreeCouponTooltip.post(() -> {
				boolean shownLive = show;
				// Item 2 is the coupon page when the home tab is shown, and the tooltip stays
				// hidden there. The check runs in post, so it sees the current page on the UI
				// thread.
				if (vpMain.getCurrentItem() == (mIsVisibleHomeTab ? 2 : 1))
					shownLive = false;
				ivFreeCouponTooltip.setVisibility(shownLive ? View.VISIBLE : View.GONE);
			});
		}
	}
}
