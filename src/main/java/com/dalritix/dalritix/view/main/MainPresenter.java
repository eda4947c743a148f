/*
 * Drives the main screen's start-up work: it reads and writes SSP preferences, local databases and
 * several singleton repositories, and hands results back through the attached View. Most loaders
 * are asynchronous and their callbacks call mView, so attachView must come before them, and the
 * Context given to the constructor must be an Activity for loadIntentData. setBaseEnvironment
 * creates the shared steps DB helper that dayStepUploadCheck reads. The review check chooses
 * between a review dialog and the notice chain, and that chain falls back to the live-broadcast
 * check when the notice request fails.
 */
package com.dalritix.dalritix.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizSchedule;
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase;
import com.dalritix.dalritix.data.source.record.RecordRepo;
import com.dalritix.dalritix.data.source.record.RecordSource;
import com.dalritix.dalritix.data.source.user.UserRepo;
import com.dalritix.dalritix.data.source.user.UserSource;
import com.dalritix.dalritix.model.StepsDayInfo;
import com.dalritix.dalritix.util.DeepLinkUtils;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.QuizBoxClickLogManager;
import com.dalritix.dalritix.util.S3BucketUtilsKt;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper;
import com.dalritix.dalritix.util.db.ReportDBHelper;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.util.network.model.User;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.ReviewManager;
import com.dalritix.dalritix.view.main.coupon.CouponArrivalTooltipHandler;
import com.dalritix.dalritix.view.main.coupon.CouponArrivalTooltipHandlerImpl;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo;
import com.dalritix.util.network.data.source.game.GameRepo;
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo;
import com.dalritix.util.network.data.source.notice.NoticeRepo;
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo;
import com.dalritix.util.network.data.source.teamwalk.TeamWalkRepoImpl;
import com.dalritix.util.network.model.CpqQuizBox;
import com.dalritix.util.network.model.LiveBroadcastCurrently;
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse;
import com.dalritix.util.network.model.NoticeMain;
import com.dalritix.util.network.model.S3Version;
import com.dalritix.util.network.model.SettingBucket;
import com.dalritix.util.network.model.WalkStatistics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Shared with the coupon tooltip handler and the step-count event handler below, and the
     * source of the access token for every server call here.
     */
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private final CouponArrivalTooltipHandler couponArrivalTooltipHandler = new CouponArrivalTooltipHandlerImpl(userRepository);
    private final AnalyticsRepository analyticsRepository = AnalyticsRepositoryImpl.getInstance();
    /**
     * Receives step-count events from setBaseEnvironment, uploadSteps and dayStepUploadCheck, each
     * tagged with a caller class name and function name.
     */
    private final FirebaseStepCountEventHandler stepCountEventHandler = FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository);
    private Context mContext;
    /**
     * Null until attachView runs; every view call below dereferences it.
     */
    private MainContract.View mView;

    private RecordRepo mRecordRepo;
    private TeamWalkRepoImpl mTeamWalkRepo;
    private UserRepo mUserRepo;
    /**
     * Set by loadCpqData before its request and then used from the background insert thread.
     */
    private QuizScheduleDataBase mQuizScheduleDataBase;

    /**
     * Only stores the Context and fetches repository singletons; no I/O starts until a contract
     * method is called.
     */
    public MainPresenter(Context context) {
        mContext = context;
        mRecordRepo = RecordRepo.getInstance();
        mUserRepo = UserRepo.getInstance();
        mTeamWalkRepo = TeamWalkRepoImpl.getInstance();
    }

    @Override
    public void attachView(MainContract.View view) {
        mView = view;
    }

    @Override
    public void setBaseEnvironment() {
        Utils.startLockScreenService(mContext);
        boolean isLazyStartActivity = Utils.isLazyStartActivity(mContext);
        SSP.edit().put("LOCKSCREEN_LAZY_OPEN", isLazyStartActivity).apply();

        // The steps DB helper is shared through DalriTixApp and created only if absent.
        // dayStepUploadCheck reads it, so this method must run first.
        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = new StepsDBHelper(mContext, null);
        }
        // Both report tables are emptied on every call, so report rows from an earlier session are
        // discarded at start-up.
        HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(mContext, null);
        harvestedReportDBHelper.clearData();
        ReportDBHelper reportDBHelper = new ReportDBHelper(mContext, null);
        reportDBHelper.clearData();

        BandDBHelper bandDBHelper = new BandDBHelper(mContext, null, BandDBHelper.DB_VERSION);
        // Copies local step data into the band database; the step event is sent only when this
        // reports that a sync happened, using the value last stored under steps (0 if none).
        boolean isSynced = Utils.syncLocalDbToBandDb(mContext, DalriTixApp.StepsDBHelper, bandDBHelper);
        if (isSynced) {
            final String className = "MainActivity";
            final String functionName = "setBaseEnvironment";
            final int currentSteps = SSP.getInt("steps", 0);
            stepCountEventHandler.firebaseStepCountEventWithWatch(className, functionName, currentSteps);
        }
    }

    @Override
    public void loadUserData() {

        // The request is asynchronous and onFailed is empty, so on failure the stored profile,
        // login flag and push ID keep their previous values.
        mUserRepo.getUser(getAccessToken(), new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result user) {

                CashBandAuthUtil.getInstance().setAuthTime(new DateTime(user.getWatch()));

                //데이터 저장
                SSP.edit()
                        .put("POINT", user.getPoint())
                        .put("CODE", user.getCode())
                        .put("KEY_MY_TEAM_ID", user.getTeam())
                        .put("KEY_MY_TEAM_NAME", user.getTeamName())
                        .apply();

                UserStorage.updateProfileImage(user.getProfileUrl());

                //익명자인 경우
                if ((TextUtils.isEmpty(user.getKakao())) && (TextUtils.isEmpty(user.getFb())) &&
                        !TextUtils.isEmpty(user.getUid())) {
                    // A user counts as anonymous only when both social IDs are empty and a uid
                    // exists; a user with all three empty falls into the logged-in branch.
                    CLog.d("#### 비로그인 사용자");
                    SSP.edit().put("IS_LOGIN", false).apply();
                    //로그인 한 경우
                } else {
                    CLog.d("#### 로그인 사용자");
                    SSP.edit().put("IS_LOGIN", true).apply();
                    // The coupon tooltip is resolved from the coupon label end date and shown only
                    // to logged-in users.
                    boolean couponArrivalTooltipVisibility = couponArrivalTooltipHandler.resolveCouponStatus(user.getCouponLabelEndDate());
                    mView.showCashDealFreeCouponTooltip(couponArrivalTooltipVisibility);
                }

                //Push ID 업데이트 호출
                updatePushId(user.getPushId());
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Fetches the current Firebase instance token, always saves it as PUSH_ID, and sends it to the
     * server only when it differs from pushId, the value the server returned. For example, a
     * server value equal to the fresh token ends after the local save. Any exception in the
     * listener, including one from getResult on a failed task, is caught and ignored.
     */
    private void updatePushId(final String pushId) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {

                try {

                    if (task.getResult() == null) {
                        return;
                    }

                    String newPush = task.getResult().getToken();
                    SSP.edit().put("PUSH_ID", newPush).apply(); //PUSH ID 갱신

                    if (newPush.equals(pushId)) {
                        return;
                    }

                    Map<String, String> userInfo = new HashMap<>();
                    userInfo.put("access_token", getAccessToken());
                    userInfo.put("pushId", newPush);
                    // With a null callback, the outcome of this update is not observed.
                    mUserRepo.putUser(userInfo, null);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void loadIntentData() {

        // The cast throws ClassCastException if the presenter was built with a Context that is not
        // an Activity.
        Intent intent = ((Activity) mContext).getIntent();

        int startPosition = 0;
        boolean inputBridgeVisibility = false;
        if (intent != null) {
            // Both extras fall back to defaults when absent: page 0 and no input bridge.
            startPosition = intent.getIntExtra("MAIN_START_POSITION", 0);
            inputBridgeVisibility = intent.getBooleanExtra("MAIN_START_INPUT_BRIDGE", false);
            mView.onInputBridgeMenu(inputBridgeVisibility);
            //홈 탭 비노출 시에는 1씩 뺀다.
            if (startPosition > 0 && !SSP.getBoolean("PREF_VISIBLE_HOME_TAB", false)) {
                // Positions assume the home tab comes first, so when it is hidden every later tab
                // shifts left. For example, MAIN_START_POSITION 2 with PREF_VISIBLE_HOME_TAB false
                // (also its default) opens page 1, while 0 stays 0.
                startPosition = startPosition - 1;
            }
        }

        //해당 아이템으로 이동 처리
        mView.setViewPagerPage(startPosition);
    }

    @Override
    public void checkInduceReviewAndLoadNotice() {
        // The default is false, so the review dialog needs the remote flag to have been stored as
        // true.
        boolean isFireBaseReviewEnable = SSP.getBoolean("REMOTE_APP_REVIEW_ENABLE", false);
        //인앱리뷰가 준비되었는지 보고
        if (ReviewManager.isReady() && isFireBaseReviewEnable) {
            // Notices are not loaded in this branch; only one of the two dialogs is started from
            // here.
            mView.showInduceReviewDialog();
        } else {
            loadNoticeData();
        }
    }

    @Override
    public void loadNoticeData() {
        // On success the list goes straight to the view; on failure the chain moves on to the
        // live-broadcast check instead.
        NoticeRepo.getInstance().getNoticeMain(new CallbackListener<ArrayList<NoticeMain.Result>>() {
            @Override
            public void onSuccess(ArrayList<NoticeMain.Result> noticeData) {
                mView.showNoticeDialog(noticeData);
            }

            @Override
            public void onFailed() {
                super.onFailed();
                loadLiveBroadcastData();
            }
        });
    }

    @Override
    public void loadCpqData(Context context) {
        mQuizScheduleDataBase = QuizScheduleDataBase.getInstance(context);

        // Only onSuccess is overridden, so a failed request leaves the existing quiz schedule
        // table untouched.
        CpqQuizRepo.getInstance().getQuizBox(new CallbackListener<ArrayList<CpqQuizBox.Result>>() {
            @Override
            public void onSuccess(ArrayList<CpqQuizBox.Result> resultArrayList) {

                // Database work runs on a new plain thread; the table is cleared first, so the
                // inserted list fully replaces the previous schedule.
                new Thread(() -> {
                    mQuizScheduleDataBase.DAO().clear();

                    // The click log is a string, and splitting it on runs of brackets, commas and
                    // quotes yields its IDs. For example, ["3","7"] splits into an empty token, 3
                    // and 7, so a result with ID 7 is skipped.
                    String clickItem = new QuizBoxClickLogManager().getClickItems();
                    List<QuizSchedule> list = new ArrayList<>();
                    for (CpqQuizBox.Result result : resultArrayList) {
                        //잠긴 퀴즈나 이미 클릭한 퀴즈는 제외
                        if (result.getLock() ||
                                Arrays.asList(clickItem.split("[\\[\\],\"]+")).contains(String.valueOf(result.getId()))) {
                            continue;
                        }
                        QuizSchedule quizSchedule = new QuizSchedule();
                        quizSchedule.setId(result.getId());
                        quizSchedule.setTargetId(result.getTargetId());
                        quizSchedule.setImageUrl(result.getImageUrl());
                        quizSchedule.setType(result.getType());
                        quizSchedule.setStartDate(new DateTime(result.getStartDate()).getMillis());
                        quizSchedule.setEndDate(new DateTime(result.getEndDate()).getMillis());
                        // Ensures every stored row has a category, with COMMON used for null or
                        // empty values.
                        String category = result.getCategory();
                        if ((category != null) && (!category.isEmpty())) {
                            quizSchedule.setCategory(category);
                        } else {
                            quizSchedule.setCategory("COMMON");
                        }

                        int tpsRate = result.getTpsRate();
                        // TPS fields are set only for a positive rate; the random value lies
                        // between 0 and 99 and is drawn once per quiz each time the schedule is
                        // rebuilt.
                        if (tpsRate > 0) {
                            quizSchedule.setTpsRate(tpsRate);
                            quizSchedule.setTpsEndDate(new DateTime(result.getTpsEndDate()).getMillis());
                            Random randomValue = new Random();
                            quizSchedule.setTpsRandomValue(randomValue.nextInt(100));
                        }

                        list.add(quizSchedule);
                    }

                    // All filtered rows are inserted in one call, and the connect-minute
                    // preference is reset to 0 afterwards.
                    mQuizScheduleDataBase.DAO().insert(list);
                    SSP.edit().putLong("PREF_QUIZ_DB_REQUIRE_CONNECT_MINUTE", 0L).apply();
                }).start();
            }
        });
    }

    @Override
    public void loadLiveBroadcastData() {
        // Only success is handled; the menu is switched when the on-air list has at least one
        // entry, and nothing here switches it back.
        LiveBroadcastRepo.getInstance().getLiveBroadcastOnAirList(getAccessToken(), new CallbackListener<LiveBroadcastOnAirResponse.Result>() {
            @Override
            public void onSuccess(LiveBroadcastOnAirResponse.Result result) {

                ArrayList<LiveBroadcastCurrently.LiveInfo> liveList = result.getLiveList();
                //라이브 방송이 있을 경우 메뉴 변경
                if (liveList != null && liveList.size() > 0) {
                    mView.changeLiveBroadcastMenu();
                }
            }
        });
    }

    @Override
    public void followDalriTixChannel() {
    }

    @Override
    public void checkFirstLunch() {
        // An absent key reads as true, so a fresh install counts as first launch; the deep-link
        // helper gets the flag on every call, and the flag is cleared only after the view has been
        // told.
        boolean isFirstLunch = SSP.getBoolean("FIRST_LAUNCH", true);
        DeepLinkUtils.INSTANCE.setFirstLunch(isFirstLunch);
        if (isFirstLunch) {
            mView.isFirstLunch();
            SSP.edit()
                    .put("FIRST_LAUNCH", false)
                    .apply();
        }
    }

    @Override
    public void uploadSteps() {
        try {

            // The day-change decision and today's value come from KotlinUtils, and the step value
            // is the last one saved under steps.
            final StepsDayInfo stepsDayInfo = KotlinUtils.getStepsDayInfo();
            final boolean isDayChanged = stepsDayInfo.isDayChanged();
            final String toDay = stepsDayInfo.getToDay();
            final int currentStep = SSP.getInt("steps", 0);

            if (isDayChanged) {
                // On a day change the count is sent flagged as the first record after midnight and
                // logged before the per-day state is reset to today.
                putRecord(currentStep, true);
                //걸음수 업데이트
                final String className = "MainActivity";
                final String functionName = "uploadSteps";
                final boolean isFirstRecord = true;
                final boolean isMorning = true;
                stepCountEventHandler.firebaseStepCountEventIfInRange(className, functionName, "PUT", currentStep, isFirstRecord, isMorning);
                KotlinUtils.resetAfterDayChanged(toDay);
                CLog.d("uploadSteps::날짜 변경 후 걸음 수 최초 업로드");
            } else {
                // On the same day, the unlock date preference is refreshed to today and the count
                // is sent as an ordinary record.
                SSP.edit().putString("LOCKSCREEN_UNLOCK_DATE", toDay).apply();
                putRecord(currentStep, false);
                CLog.d("uploadSteps::일반 업로드");
            }
        } catch (Exception e) {
            // Any exception in either branch is reported to Crashlytics and does not propagate.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Silently drops values outside 0 to 400000 inclusive, so -1 or 400001 sends nothing while 0
     * and 400000 are sent; the record request passes a null callback.
     */
    private void putRecord(final int currentStep, final boolean isMidNightFirstRecord) {
        if (currentStep < 0) return; //0보다는 작은 값은 처리하지 않음.
        if (400000 < currentStep) return; //400000보다 큰 값은 처리하지 않음.
        String accessToken = getAccessToken();
        mRecordRepo.putRecord(accessToken, currentStep, isMidNightFirstRecord, null);
    }

    @Override
    public void dayStepUploadCheck() {

        // Needs setBaseEnvironment to have created the shared helper first; otherwise this line
        // throws NullPointerException.
        final ArrayList<StepsTableModel> stepsList = DalriTixApp.StepsDBHelper.getYesterdaySteps();

        if (stepsList.size() == 0) {
            CLog.d("#### 동기화할 전일 걸음 수 없음");
            return;
        }

        //Array to String
        StringBuilder builder = new StringBuilder();
        // Joins the rows' step values with commas and sums them, so rows 100, 250 and 0 give the
        // list "100,250,0" and a total of 350.
        int totalStep = 0;
        for (int i = 0; i < stepsList.size(); i++) {
            builder.append(stepsList.get(i).steps);
            totalStep += stepsList.get(i).steps;
            if (i != stepsList.size() - 1) {
                builder.append(",");
            }
        }

        // Only the first row's createAt sets the date: it is padded with six zeros and parsed as
        // yyyyMMddHHmmss, so it is expected in yyyyMMdd form, then reformatted as yyyy-MM-dd. If
        // parsing fails, the date is sent as an empty string.
        SimpleDateFormat originFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy-MM-dd");

        String convertData = "";
        try {
            convertData = convertFormat.format(originFormat.parse(stepsList.get(0).createAt + "000000"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CLog.d("#### 결과 리스트 => " + builder.toString());
        CLog.d("#### 결과 총걸음수 => " + totalStep);
        CLog.d("#### 결과 기준날짜 => " + convertData);

        Map<String, String> stepList = new HashMap<>();
        stepList.put("list", builder.toString());
        stepList.put("total", String.valueOf(totalStep));
        stepList.put("date", convertData);
        stepList.put("access_token", getAccessToken());

        // Captured for the success callback, which deletes that day's rows only after the server
        // accepts them, so a failed upload keeps them for the next check.
        final String yesterdayString = stepsList.get(0).createAt;

        mRecordRepo.postRecord(stepList, new RecordSource.OnSuccessCallback() {
            @Override
            public void onSuccess() {
                //업로드 성공하면 업로드 한 리스트 삭제
                DalriTixApp.StepsDBHelper.deleteDay(yesterdayString);
            }
        });
        //걸음수 업데이트 파베에 기록 남김
        String className = "MainActivity";
        String functionName = "dayStepUploadCheck";
        // The step event is sent right after the upload starts, without waiting for its result,
        // and the day-change flag is read again here.
        StepsDayInfo stepsDayInfo = KotlinUtils.getStepsDayInfo();
        final boolean isFirstRecord = stepsDayInfo.isDayChanged();
        final boolean isMorning = false;
        stepCountEventHandler.firebaseStepCountEvent(className, functionName, "POST", totalStep, isFirstRecord, isMorning);
    }

    @Override
    public void requestMoviGameId() {
        // The game ID is fetched once and cached; any non-empty stored value skips the request.
        if (!TextUtils.isEmpty(SSP.getString("MOVI_GAME_ID", null))) {
            return;
        }

        GameRepo gameRepo = GameRepo.getInstance();
        gameRepo.getMoviGameId(getAccessToken(), new CallbackListener<String>() {
            @Override
            public void onSuccess(String movigameId) {
                SSP.edit().put("MOVI_GAME_ID", movigameId).apply();
            }
        });
    }

    @Override
    public void checkVersion() {

        // Only success is handled, so a failed request shows no update dialog.
        S3BucketRepo.getInstance().getDalriTixRecentVersion(new CallbackListener<S3Version>() {
            @Override
            public void onSuccess(S3Version s3VersionResult) {

                // A non-empty URL from the version file replaces the global store URL; an empty
                // one keeps the current value.
                if (!TextUtils.isEmpty(s3VersionResult.getUrl())) {
                    AppConstants.DALRITIX_STORE_URL = s3VersionResult.getUrl();
                }

                // Results other than force update and require update lead to no dialog.
                Enum versionResult = Utils.appVersionChecker(mContext, s3VersionResult);

                if (versionResult == Utils.Version.VERSION_FORCE_UPDATE) {   //무조건 업데이트
                    //강제 업데이트
                    mView.showVersionUpdateDialog(true);
                } else if (versionResult == Utils.Version.VERSION_REQUIRE_UPDATE) {

                    // The optional dialog is skipped when the saved cancel string contains today's
                    // date in MMdd form and shown when nothing is saved; contains is a substring
                    // test, so those four digits anywhere in the string count.
                    String cancelDate = SSP.getString("UPDATE_POPUP_CANCEL_DATE", null);
                    if (!TextUtils.isEmpty(cancelDate)) {
                        String today = new DateTime().toString("MMdd");
                        if (!cancelDate.contains(today)) {
                            //매일 업데이트 확인창 노출
                            mView.showVersionUpdateDialog(false);
                        }
                    } else {
                        mView.showVersionUpdateDialog(false);
                    }
                }
            }
        });
    }

    @Override
    public void loadBannerOrder() {
        // Two chained requests: the settings file picks the home ad version and limit, which name
        // the order file, so version 3 with limit 5 gives ads_home_3_5.json.
        S3BucketRepo.getInstance().getSettings(true, new CallbackListener<SettingBucket>() {
            @Override
            public void onSuccess(SettingBucket settings) {
                SettingBucket.AdTypes.Info adTypeInfo = S3BucketUtilsKt.selectVersion(settings.getAdTypes().getHome());
                String fileName = "ads_home_" + adTypeInfo.getVersion() + "_" + S3BucketUtilsKt.selectLimit(adTypeInfo) + ".json";
                S3BucketRepo.getInstance().getAdSettingOrder(fileName, new CallbackListener<WalkStatistics>() {
                    @Override
                    public void onSuccess(WalkStatistics walkStatistics) {
                        // A null response or result leaves the banner unset; otherwise the order
                        // string becomes ad types and is passed with the refresh value from the
                        // same settings entry.
                        if (walkStatistics != null && walkStatistics.getResult() != null) {
                            mView.setAdBanner(MediationBannerView.stringToAdTypeArray(walkStatistics.getResult()), adTypeInfo.getRefresh());
                        }
                    }
                });
            }
        });
    }

    /**
     * Read from the shared user repository on each call rather than cached here.
     */
    private String getAccessToken() {
        return userRepository.getAccessToken();
    }

    private String getBearerToken() {
        return userRepository.getBearerToken();
    }
}
