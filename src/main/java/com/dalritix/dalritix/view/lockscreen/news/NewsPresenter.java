/*
 * Presenter for a lock-screen drawer screen. It loads banners, news, weather, cashback programs,
 * attendance, saved app shortcuts and stock holdings through repositories and callbacks. Each
 * result is written into the attached adapter model, and the adapter view is asked to refresh the
 * matching section. The view and adapter references are set and cleared by the caller, and most
 * callbacks check them for null so that late responses are dropped. Weather refresh is throttled
 * by a five-minute window, and both attendance paths first check for a day change and, if one
 * happened, upload the stored step count and reset the day state.
 */
package com.dalritix.dalritix.view.lockscreen.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.data.source.record.RecordRepo;
import com.dalritix.dalritix.model.AppInfo;
import com.dalritix.dalritix.model.StepsDayInfo;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.UpdatePoint;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.WeatherManager;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel;
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse;
import com.dalritix.dalritix.v2.data.api.lockscreen.news.NewsAPI;
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepository;
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepository;
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.lockscreen.news.NewsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper;
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapterContract;
import com.dalritix.preference.LineNewsSSP;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.data.source.news.NewsRepo;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;
import com.dalritix.util.network.model.weather.Weather;
import com.dalritix.util.network.model.weather.WeatherExtensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Also serves as the weather completion listener: loadWeather and forceLoadWeather pass this
 * instance to WeatherManager, and the result comes back through onWeatherCompleted.
 */
public class NewsPresenter implements NewsContract.Presenter, WeatherManager.OnDrawerCompleteListener{

    /**
     * Set by attachView and cleared by detachView. moveToRedirectUrl, loadWeather,
     * requestRefreshWeather and checkAttendance call it without a null check, so they need a view
     * to be attached.
     */
    private NewsContract.View mView;
    private FairyRepository fairyRepository = new FairyRepositoryImpl();

    private NewsAdapterContract.View adapterView = null;
    private NewsAdapterContract.Model<ZumNews.Result> adapterModel = null;
    /**
     * Earliest time after which a manual refresh is allowed. It stays null until the first refresh
     * request.
     */
    private DateTime mWeatherCacheTime;
    /**
     * True while a user-requested refresh is running. loadWeather disables the refresh button
     * while it is true, and onWeatherCompleted clears it and re-enables the button.
     */
    private boolean isRefreshWeather = false;
    /**
     * Counts refused refresh requests since the last allowed one. It only chooses which toast
     * variant to show and goes back to 0 when a refresh is allowed.
     */
    private int refreshCount = 0;

    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private final AnalyticsRepository analyticsRepository = AnalyticsRepositoryImpl.getInstance();
    private final DominoRepository dominoRepository = DominoRepositoryImpl.getInstance();
    /**
     * Built from the two repositories declared above it. Field initializers run in textual order,
     * so those repositories are already assigned here.
     */
    private final FirebaseStepCountEventHandler stepCountEventHandler = FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository);

    /**
     * Type and OS values sent with every attendance request in loadAttendance.
     */
    private static String NEWS_ATTENDANCE_TYPE = "drawer";
    private static String NEWS_ATTENDANCE_OS = "android";

    @Override
    public void attachView(NewsContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void attachAdapterView(NewsAdapterContract.View adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void attachAdapterModel(NewsAdapterContract.Model<ZumNews.Result> adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void detachAdapterView() {
        this.adapterView = null;
    }

    @Override
    public void detachAdapterModel() {
        this.adapterModel = null;
    }

    @Override
    public void loadBannerList(String pageTitle) {
        String version = KotlinUtils.getVersionName();
        // The request carries the app version name and the caller's page title, and the response
        // is turned into a map keyed by the integer slot codes the adapter model reads.
        BannerRepo.getInstance().getBannerList(version, pageTitle, new CallbackListener<BannerList>() {
            @Override
            public void onSuccess(BannerList bannerList) {
                // Only entries that pass the checks below get a key. A slot with no data is simply
                // absent, except for 418, which is sometimes set to null on purpose.
                HashMap<Integer, BannerList.Result> itemList = new HashMap<>();

                // 빈 배너들에 대해서도 처리
                BannerList.Position position = bannerList.getResult();
                // 무비게임 배너 있는지 확인
                ArrayList<BannerList.Result> movigameList = position.getMovigame();
                // Only the first movigame entry is used, and the same first-entry rule applies to
                // the gamen list below.
                if (movigameList != null && !movigameList.isEmpty()) {
                    BannerList.Result result = movigameList.get(0);
                    itemList.put(402, result);
                }

                // 게임 배너 있는지 확인
                ArrayList<BannerList.Result> gamenList = position.getGamen();
                if (gamenList != null && !gamenList.isEmpty()) {
                    BannerList.Result result = gamenList.get(0);
                    itemList.put(404, result);
                }

                // 텍스트 배너 있는지 확인
                ArrayList<BannerList.Result> newsList = position.getNews();
                // Keeps the first news entry whose order is 0. If the list exists but has no
                // order-0 entry, key 418 is left absent. If the list itself is null, 418 is stored
                // with a null value, which is the same map the failure path sends.
                if (newsList != null) {
                    newsList.stream()
                            .filter(result -> result.getOrder() == 0)
                            .findFirst()
                            .ifPresent(result -> itemList.put(418, result));
                } else {
                    itemList.put(418, null);
                }

                // 여기야 배너 있는지 확인
                ArrayList<BannerList.Result> yeogiyaBanner = position.getYeogiya();
                // Each entry is placed by its order: 0 to 405, 1 to 406, 2 to 407, 3 to 408. Other
                // orders are ignored. Repeated orders overwrite each other, so for orders [1, 1]
                // key 406 holds the second entry.
                if (yeogiyaBanner != null && !yeogiyaBanner.isEmpty()) {
                    for (int index = 0; index < yeogiyaBanner.size(); index++) {
                        BannerList.Result result = yeogiyaBanner.get(index);
                        switch (result.getOrder()) {
                            case 0:
                                itemList.put(405, result);
                                break;
                            case 1:
                                itemList.put(406, result);
                                break;
                            case 2:
                                itemList.put(407, result);
                                break;
                            case 3:
                                itemList.put(408, result);
                                break;
                        }
                    }
                }

                // The adapter model may have been detached before the response arrived, in which
                // case the parsed banners are discarded.
                if (adapterModel != null){
                    adapterModel.setBannerResult(itemList);
                }
            }

            @Override
            public void onFailed() {
                // Failure sends only 418 mapped to null, and nothing is sent if no model is
                // attached.
                if (adapterModel != null){
                    HashMap<Integer, BannerList.Result> result = new HashMap<>();
                    result.put(418, null);
                    adapterModel.setBannerResult(result);
                }
            }
        });
    }

    @Override
    public void sendViewBannerLog(String bannerUid) {
        // Posts a "view" log entry for the given banner id. No null or empty check is made here,
        // unlike in clickBanner.
        BannerRepo.getInstance().postBannerLog("view", bannerUid);
    }

    @Override
    public void clickBanner(BannerList.Result bannerItem) {
        // When the item or its id is missing, neither the click log nor the navigation happens.
        if (bannerItem == null) {
            return;
        }

        String bannerUid = bannerItem.getId();
        if (bannerUid == null || bannerUid.isEmpty()) {
            return;
        }

        BannerRepo.getInstance().postBannerLog("click", bannerUid);

        // 배너 링크 이동
        String bannerUrl = bannerItem.getUrl();
        // The banner's webViewLink value is passed to the view as the package name.
        String packageName = bannerItem.getWebViewLink();
        moveToRedirectUrl(bannerUrl, packageName);
    }

    private void moveToRedirectUrl(String redirectUrl, String packageName) {
        // An empty or null URL ends here, after the click has already been logged, so no
        // navigation takes place.
        if (redirectUrl == null || redirectUrl.isEmpty()) {
            return;
        }
        mView.goBannerUrl(redirectUrl, packageName);
    }

    @Override
    public void loadNewsData() {
        NewsRepo.getInstance().getNews(new CallbackListener<Map<String, ArrayList>>() {
            @Override
            public void onSuccess(Map<String, ArrayList> result) {
                // Responses arriving after the adapter is detached are dropped before any parsing.
                if (adapterModel == null || adapterView == null) {
                    return;
                }

                // 전체 뉴스 리스트 모델에 저장
                ArrayList<ZumNews.BestResult> bestNewsList = getBestNewsList(result);
                ArrayList<ZumNews.Result> newsList = categorizeNewsList(result);
                // Null means the result map lacked the expected keys or element types. The model
                // then keeps its previous lists and the adapter is not notified.
                if (newsList == null) {
                    return;
                }
                // Numbers the filtered items before they reach the model.
                addOrderToNewsList(newsList);
                adapterModel.setBestNews(bestNewsList);
                adapterModel.setList(newsList);

                // 어댑터 갱신
                adapterView.notifyAdapter();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Numbering starts at 1 and changes the items in place, so a list of three items gets orders
     * 1, 2 and 3.
     */
    private void addOrderToNewsList(ArrayList<ZumNews.Result> newsList) {
        int order = 0;
        for (ZumNews.Result result: newsList) {
            order++;
            result.setOrder(order);
        }
    }

    private ArrayList<ZumNews.Result> categorizeNewsList(Map<String, ArrayList> result) {
        // The map holds raw ArrayLists, so the code checks the type of the first element of each
        // list before casting. Later elements are not checked.
        if (result.get("NEWS_KEY_TAB_VALUE") == null
                || result.get("NEWS_KEY_TAB_VALUE").isEmpty()
                || !(result.get("NEWS_KEY_TAB_VALUE").get(0) instanceof String)
                || result.get("NEWS_KEY_RESULT") == null
                || result.get("NEWS_KEY_RESULT").isEmpty()
                || !(result.get("NEWS_KEY_RESULT").get(0) instanceof ZumNews.Result)) {
            return null;
        }

        String selectedTabValue = (String) result.get("NEWS_KEY_TAB_VALUE").get(0);
        ArrayList<ZumNews.Result> newsList = result.get("NEWS_KEY_RESULT");
        ArrayList<ZumNews.Result> categorizedList = new ArrayList<>();
        for (ZumNews.Result item: newsList) {
            String category = item.getCategory();
            // Empty categories are skipped because an empty string is contained in any string and
            // would otherwise always match.
            if (TextUtils.isEmpty(category)) {
                continue;
            }
            // Substring match against the selected tab value. For example, a tab value
            // "politics,sports" keeps an item whose category is "sports".
            if (selectedTabValue.contains(category)) {
                categorizedList.add(item);
            }
        }

        return categorizedList;
    }

    private ArrayList<ZumNews.BestResult> getBestNewsList(Map<String, ArrayList> result) {
        // Unchecked read from a raw list. Any non-null list stored under this key is returned as
        // is.
        ArrayList<ZumNews.BestResult> bestNewsList = result.get("NEWS_KEY_BEST_RESULT");
        if (bestNewsList != null) {
            return bestNewsList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void loadWeather() {
        // The button is disabled only for user-requested refreshes, and onWeatherCompleted turns
        // it back on.
        if (isRefreshWeather){
            mView.weatherDisableRefreshButton();
        }

        // The flag is passed as the force argument, so only user-requested refreshes force a
        // reload.
        WeatherManager.getInstance().invoke(this, isRefreshWeather, UpdatePoint.DRAWER);
    }

    @Override
    public void forceLoadWeather(){
        // Always forces a reload but leaves the refresh flag and the button state untouched.
        WeatherManager.getInstance().invoke(this, true, UpdatePoint.DRAWER);
    }

    private void putRecord(int curStepNum, boolean toDayYn) {
        // Counts below 0 or above 400000 are dropped without uploading.
        if (0 > curStepNum || curStepNum > 400000) {
            return;
        }

        // Sends the stored user access token along with the count and today flag.
        RecordRepo.getInstance().putRecord(getAccessToken(), curStepNum, toDayYn, null);
    }

    @Override
    public void loadCashbackPrograms() {
        fairyRepository.fetchCashbackProgramListForJava(new CallbackListener<List<CashbackProgram>>() {
            @Override
            public void onSuccess(List<CashbackProgram> cashbackPrograms) {
                super.onSuccess(cashbackPrograms);
                // Sorts the received list in place with the helper's priority comparator before
                // handing it to the adapter model.
                cashbackPrograms.sort(FairySDKHelper.INSTANCE.getPriorityComparator());
                updateCashbackPrograms(cashbackPrograms);
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
                // Errors are only logged, and the adapter's cashback section keeps its previous
                // content.
                CLog.e(error.toString());
            }
        });
    }

    @Override
    public void loadAttendance() {
        NewsRepositoryImpl repository = NewsRepositoryImpl.getInstance();
        repository.getAttendanceForJava(NewsAPI.getBearerToken(), NEWS_ATTENDANCE_TYPE, NEWS_ATTENDANCE_OS, new CallbackListener<NewsAttendance>() {
            @Override
            public void onSuccess(NewsAttendance items) {
                // Any exception while reading step or day state is logged, and the adapter is then
                // not updated at all.
                try {
                    StepsDayInfo stepsDayInfo = KotlinUtils.getStepsDayInfo();
                    boolean dayChanged = stepsDayInfo.isDayChanged();
                    String curDayStr = stepsDayInfo.getToDay();
                    int execSteps = SSP.getInt("steps", 0);

                    // On a day change, the stored step count is uploaded and sent to the
                    // step-count event handler, the day state is reset, and attendance is shown
                    // with 0 steps.
                    if (dayChanged) {
                        // 날짜 변경일 경우
                        putRecord(execSteps, true);
                        stepCountEventHandler.firebaseStepCountEventIfInRange("NewsFragment", "loadAttendance", "PUT", execSteps, true, true);

                        KotlinUtils.resetAfterDayChanged(curDayStr);
                        // 날짜 변경 체크이니까 0으로 업데이트 해줌
                        CLog.d("uploadSteps::날짜 변경 후 걸음 수 최초 업로드");
                        updateAttendance(items, 0);

                    } else {
                        // 날짜 변경이 없을 경우
                        updateAttendance(items, execSteps);
                    }
                } catch (Exception e) {
                    CLog.e(e.getMessage());
                }
            }

            @Override
            public void onFailed() {
                // Failure and error both hide the attendance section by sending a null item.
                hideAttendance();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                hideAttendance();
                CLog.e(error.toString());
            }
        });
    }

    @Override
    public void hideAttendance() {
        // With a null item, updateAttendance skips saving the count but still passes null to the
        // model and refreshes the section.
        updateAttendance(null, 0);
    }

    @Override
    public void getAttendanceRewardDialog(NewsAttendance items, int attendanceCount) {
        // Returns early without a view because checkAttendance reports its outcome only through
        // mView.
        if (mView == null) {
            return;
        }

        try {
            StepsDayInfo stepsDayInfo = KotlinUtils.getStepsDayInfo();
            boolean dayChanged = stepsDayInfo.isDayChanged();
            String curDayStr = stepsDayInfo.getToDay();
            int execSteps = SSP.getInt("steps", 0);

            // Same day-change handling as loadAttendance. In addition, a step update of 0 is
            // broadcast and the lock screen service is started before the check runs with 0 steps.
            if (dayChanged) {
                // 날짜 변경일 경우
                putRecord(execSteps, true);
                stepCountEventHandler.firebaseStepCountEventIfInRange("NewsFragment", "getAttendanceRewardDialog", "PUT", execSteps, true, true);

                KotlinUtils.resetAfterDayChanged(curDayStr);
                // 날짜 변경 체크이니까 0으로 업데이트 해줌
                CLog.d("uploadSteps::날짜 변경 후 걸음 수 최초 업로드");

                Context context = DalriTixApp.getGlobalApplicationContext();
                if(context != null) {
                    Intent intent = new Intent("ACTION_SERVICE_STEP_UPDATE");
                    // Setting the package limits delivery of the broadcast to receivers in this
                    // app's own package.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("EXTRA_STEP_UPDATE", 0);
                    context.sendBroadcast(intent);
                    Utils.startLockScreenService(context);
                }

                checkAttendance(items, attendanceCount, 0);
            } else {
                // 날짜 변경이 없을 경우
                checkAttendance(items, attendanceCount, execSteps);
            }
        } catch (Exception e) {
            // Exceptions, including those from checkAttendance, are only logged, and no dialog is
            // shown.
            CLog.e(e.getMessage());
        }
    }

    private void checkAttendance(NewsAttendance items, int attendanceCount, int execSteps) {
        // Builds a copy whose count is one more than the count in items. The winner point and step
        // thresholds are kept as they are.
        NewsAttendance attendance = new NewsAttendance(items.getAttendanceCount() + 1, items.getWinnerPoint(), items.getAttendanceSteps());
        ArrayList<Integer> attendanceSteps = attendance.getAttendanceSteps();

        // With fewer than three step thresholds, no reward is checked and the view is told to
        // reset.
        if (attendanceSteps.size() < 3) {
            mView.resetAttendanceWithDialog();
            return;
        }

        // attendanceCount is a 1-based index into the thresholds and must lie in 1..size. Example:
        // items count 1, attendanceCount 2, thresholds [3000, 5000, 7000]. Steps of 5200 meet 5000
        // and 2 equals 2, so the dialog shows. Steps of 4000 lead to a reset instead.
        if (execSteps >= attendanceSteps.get(attendanceCount - 1) && attendance.getAttendanceCount() == attendanceCount) {
            mView.showAttendanceRewardDialog(attendance);
        } else {
            mView.resetAttendanceWithDialog();
        }
    }

    @Override
    public void requestRefreshWeather() {
        // The first request after construction is refused: isEnabledRefresh sets the window to now
        // plus five minutes and then finds that now is not after it.
        if (isEnabledRefresh()){
            refreshCount = 0;
            isRefreshWeather = true;
            loadWeather();
        }else{
            // The first refusal shows the toast with true, and later refusals show it with false
            // until a refresh is allowed again.
            if (refreshCount == 0){
                refreshCount++;
                mView.showWeatherTooMuchRefreshToast(true);
            }else{
                mView.showWeatherTooMuchRefreshToast(false);
            }
        }
    }

    private boolean isEnabledRefresh(){
        // A missing window is started rather than treated as expired.
        if(mWeatherCacheTime == null){
            mWeatherCacheTime = new DateTime().plusMinutes(5);
        }

        // Each allowed refresh pushes the window five more minutes ahead, so refreshes are at
        // least five minutes apart.
        if (new DateTime().isAfter(mWeatherCacheTime)){
            mWeatherCacheTime = new DateTime().plusMinutes(5);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onWeatherCompleted(Weather.Result result, UpdatePoint updatePoint) {
        if (mView == null) {
            return;
        }

        // A null result shows the false-variant toast along with a data error on the weather item.
        if (result != null){
            mView.onSuccessWeather();
        }else{
            mView.showWeatherTooMuchRefreshToast(false);
            mView.showWeatherError(NewsTypeWeatherViewHolder.Error.DATA);
        }

        if (isRefreshWeather){
            isRefreshWeather = false;
            mView.weatherEnableRefreshButton();
        }

        // Location is collected only for results from the drawer update point and only when the
        // result is non-null.
        if (result != null && !isRefreshWeather && updatePoint == UpdatePoint.DRAWER) {
            mView.collectLocation(WeatherExtensions.getFullAddress(result));
        }
    }

    private AppInfo getApplicationInfo(Context context, String packageName, String linkName, String url, Drawable appIcon) {
        if (context == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }

        // Null when the package has no launch activity or is not installed. The AppInfo is still
        // built with it.
        Intent packageLauncherIntent = packageManager.getLaunchIntentForPackage(packageName);

        ApplicationInfo packageInfo = null;
        try {
            // If the package is not found, packageInfo stays null and the label stays as passed
            // in, which is null for packages read from the saved list.
            packageInfo = KotlinUtils.getApplicationInfoCompat(packageManager, packageName, 0);
            if (linkName == null || linkName.isEmpty()) {
                // 외부 앱은 이름이 없으니 로드해서 붙임
                linkName = packageInfo.loadLabel(packageManager).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // icon이 null이면 아이콘 새로 로드하고 아니면 그대로 사용
        Drawable icon = null;
        // A supplied icon is preferred. Otherwise the icon is loaded from the installed app, and
        // it stays null if neither is available.
        if (appIcon == null && packageInfo != null) {
            icon = packageInfo.loadIcon(packageManager);
        } else if (appIcon != null) {
            icon = appIcon;
        }

        // Returns null only when the context or package manager is missing, so packages that are
        // not installed still produce an entry.
        return new AppInfo(icon, packageName, linkName, packageLauncherIntent, url);
    }

    @Override
    public void loadFavoriteApps(Context context) {
        if (context == null) {
            return;
        }

        // Filled in order: the four built-in shortcuts first, then the saved packages appended by
        // the worker thread.
        ArrayList<AppInfo> list = new ArrayList<>();

        // 기본 앱 shortcut 담고
        AppInfo naver = getApplicationInfo(
                context,
                "com.nhn.android.search",
                DalriTixApp.string(R.string.naver),
                "https://m.naver.com",
                DalriTixApp.drawable(R.drawable.img_app_naver)
                );

        AppInfo daum = getApplicationInfo(
                context,
                "net.daum.android.daum",
                DalriTixApp.string(R.string.daum),
                "https://m.daum.net",
                DalriTixApp.drawable(R.drawable.img_app_daum)
                );

        AppInfo nate = getApplicationInfo(
                context,
                "com.nate.android.portalmini",
                DalriTixApp.string(R.string.nate),
                "https://m.nate.com",
                DalriTixApp.drawable(R.drawable.img_app_nate)
        );

        AppInfo youtube = getApplicationInfo(
                context,
                "com.google.android.youtube",
                DalriTixApp.string(R.string.youtube),
                "https://m.youtube.com",
                DalriTixApp.drawable(R.drawable.img_app_youtube)
        );

        if (naver != null) {
            list.add(naver);
        }

        if (daum != null) {
            list.add(daum);
        }

        if (nate != null) {
            list.add(nate);
        }

        if (youtube != null) {
            list.add(youtube);
        }


        // 저장된 package list 사용하여 앱 shortcut 등록
        String packageNameList = SSP.getString("LOCKSCREEN_DRAWER_ADD_APP_LIST", "");
        // Saved packages are a "/"-separated string. Splitting "a//b" or the default "" yields
        // empty parts, which the loop skips.
        String[] packageNames = packageNameList.split("/");

        // Launcher Intent 등록할 때 앱 아이콘 불러오기 위한 I/O 부하 때문에 오래걸림 백그라운드에서 처리
        Thread thread = new Thread(() -> {
            // The worker thread appends to the same list that already holds the built-in
            // shortcuts.
            if (context == null) {
                return;
            }
            for (String packageName : packageNames) {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                try {
                    // Label, URL and icon are passed as null, so they are loaded from the
                    // installed package. Each entry's exception is caught on its own, so one bad
                    // package does not stop the rest.
                    AppInfo info = getApplicationInfo(context, packageName, null, null, null);
                    if (info != null) {
                        list.add(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The adapter is updated on the main thread by posting the result to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // Checked at post time, since the adapter may have been detached while the icons
                // were loading.
                if (adapterModel == null || adapterView == null) {
                    return;
                }

                adapterModel.setFavoriteApps(list);
                adapterView.refreshShortcuts();
            });
        });

        thread.start();
    }

    @Override
    public void loadMyStocks() {
        // Uses the bearer token from the user repository for the stock request.
        dominoRepository.getMyStocks(userRepository.getBearerToken(), new CallbackListener<MyStocksResponse>() {
            @Override
            public void onSuccess(MyStocksResponse result) {
                // When detached, onFailed is called instead. It passes nulls, so updateMyStocks
                // returns without changes either way.
                if (adapterModel == null || adapterView == null) {
                    onFailed();
                } else {
                    updateMyStocks(
                            result.getMaxPoint(),
                            result.getPointReceivableCount(),
                            result.toStockItemUiModelList()
                    );
                }
            }

            @Override
            public void onFailed() {
                updateMyStocks(null, null, null);
            }
        });
    }

    @Override
    public void reloadMyStocksWhenChanged() {
        // Reloads only when the flag is set, and the key is removed through the preference editor
        // before the reload.
        if (LineNewsSSP.getBoolean("DRAWER_STOCK_LIST_RElOAD", false)) {
            LineNewsSSP.edit().remove("DRAWER_STOCK_LIST_RElOAD");
            loadMyStocks();
        }
    }

    private void updateMyStocks(Integer maxPoint, Integer pointReceivableCount, List<DominoMyStockItemUiModel> stockList) {
        // A null stock list, as sent on failure, leaves the previously shown stocks in place.
        if (adapterView == null || adapterModel == null || stockList == null) {
            return;
        }

        adapterModel.setMyStocks(maxPoint, pointReceivableCount, stockList);
        adapterView.refreshDomino();
    }

    private void updateAttendance(NewsAttendance attendanceItem, int curStepNum) {
        if (adapterView == null || adapterModel == null) {
            return;
        }

        if (attendanceItem != null) {
            // Saves the server's attendance count under NEWS_ATTENDANCE_TODAY, but only for a
            // non-null item.
            SSP.edit().putInt("NEWS_ATTENDANCE_TODAY", attendanceItem.getAttendanceCount()).apply();
        }

        adapterModel.setAttendance(attendanceItem, curStepNum);
        adapterView.refreshAttendance();
    }

    private void updateCashbackPrograms(List<CashbackProgram> programList) {
        if (adapterView == null || adapterModel == null) {
            return;
        }

        // The list is passed to the model already sorted by loadCashbackPrograms.
        adapterModel.setCashbackPrograms(programList);
        adapterView.refreshCashbackPrograms();
    }

    private String getAccessToken() {
        // Supplies the access token used by putRecord for step uploads.
        return userRepository.getAccessToken();
    }
}
