package com.dalritix.dalritix.view.lockscreen.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.adsbynimbus.render.AdController;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.dalritix.AppPreference;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.lockscreen.LockScreenCenterFragment;
import com.dalritix.dalritix.lockscreen.LockScreenService;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.Phone;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.util.view.CustomCaulyView;
import com.dalritix.dalritix.v2.extension.FlutterExtensionsForJavaKt;
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity;
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel;
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent;
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.dalritix.view.lockscreen.stock.LineStockUiModel;
import com.dalritix.dalritix.workmanager.LineNewsLogRequestWorker;
import com.dalritix.preference.SSP;
import com.igaworks.ssp.AdPopcornSSP;
import com.kakao.adfit.ads.ba.BannerAdView;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {
    private TextView tvStockName, tvStockPrice, tvStockPriceChange, tvStockPriceChangeRate, tv_news, tv_news_icon;
    private ConstraintLayout clLineStock, cl_news;
    private View li_update_dialog;
    private ImageView iv_background, iv_bottom_message_feedback, ivProfile;
    private ScrollView sv_log;
    private TextView logTextView;
    private int logClickCount = 0;

    private TextView tvSspName;
    private Button buttonLockScreen, buttonAdRequest, buttonSquareBanner, buttonInAppAdOrder, buttonMediationAdOrder;

    private AdController nimbusController;
    private CustomCaulyView mCaulyAdView;
    private BannerAdView mAdfitView;
    private boolean mIsNewsVisible;
    private LockScreenMainContract.Presenter mPresenter;
    private final LineContentSequencer bottomLineContentSequencer;
    private boolean isUpdateNews = false;
    private boolean isFillProfileNews = false;
    private MinuteBroadcastReceiver receiver;
    private BroadcastReceiver actionReceiver;

    @Override
    public void landingEveryMain(boolean isDisabledKeyguard) {
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        if (activity != null) {
            EveryMainViewModel.preWarmEngine();
            FlutterExtensionsForJavaKt.moveToFlutterFragmentActivity(activity, EveryMainActivity.class, EveryMainViewModel.getEngineId(), isDisabledKeyguard);
        }
    }

    @Override
    public void landingCashTalk(int tabIndex, boolean isDisabledKeyguard) {
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        if (activity != null) {
            Intent intent = MessengerFlutterActivity.getMessengerIntent(activity);
            if (intent != null) {
                intent.putExtra("EXTRA_MOVE_TAB_IDX", tabIndex);
                intent.putExtra("EXTRA_IS_DISABLED_KEYGUARD", isDisabledKeyguard);
                intent.putExtra("EXTRA_FROM_SCREEN", "lockScreen");
            }
            activity.startActivity(intent);
        }
    }

    private void uploadPhoneNumber() {
        Phone phone = Utils.getPhoneNumber(getActivity());
        User user = new User();
        if (phone != null) {
            user.phone = phone.number;
            user.countryCode = phone.countryCode;
            JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject jo) {
                    SSP.edit()
                            .put("SAVE_PLAYER_ID", true)
                            .put("SAVE_PHONE_NUMBER", true)
                            .apply();
                    DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;

                }
            });
            ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
        } else {
            // With no phone number, the flag is still set so the upload is not attempted again.
            // With a number, it is set only after the server responds.
            DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true;
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered. The exception is caught
        // so the rest of teardown still runs.
        try {
            if (actionReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DalriTixApp.liveDataMessengerChatAlarm.removeObservers(this);
        stopTimeout();
        destroyAllAdView();
        AdPopcornSSP.destroy();
        mPresenter.jobCancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        initRequestAdBlocked();
        try {
            // Same pairing as in onResume. The exception is caught so the ad views below are still
            // paused.
            if (receiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCaulyAdView != null) {
            mCaulyAdView.pause();
        }
        if (mAdfitView != null) {
            mAdfitView.pause();
        }
        if (nimbusController != null) {
            nimbusController.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The version check and tooltip refresh run only while the screen is on.
        if (KotlinUtils.isScreenOn(getActivity())) {
            mPresenter.requestUpdateVersion(mIsNewsVisible);
            mPresenter.updateTooltipIfChanged();
        }

        showProfileImage();
        refreshDateTime();

        setAdTestInfoView();
        Activity activity = getActivity();
        if (activity != null) {
            // A new receiver is registered on every resume and unregistered in onPause.
            // ACTION_TIME_TICK can only be received by a receiver registered at runtime.
            receiver = new MinuteBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            activity.registerReceiver(receiver, filter);
        }
        if (mCaulyAdView != null) {
            mCaulyAdView.resume();
        }
        if (nimbusController != null) {
            nimbusController.start();
        }
        mPresenter.initializeWearOsByConnectState();
    }

    /**
     * Runs only while sv_log is GONE, so repeated resumes do not rebind the listener.
     */
    private void setAdTestInfoView() {
        // 테스터 또는 디버그 빌드일 경우에만 로그창
        if ((SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug())
                && sv_log.getVisibility() == View.GONE) {
            tvSspName.setVisibility(View.VISIBLE);
            buttonAdRequest.setVisibility(View.VISIBLE);
            buttonLockScreen.setVisibility(View.VISIBLE);
            buttonSquareBanner.setVisibility(View.VISIBLE);
            buttonInAppAdOrder.setVisibility(View.VISIBLE);
            buttonMediationAdOrder.setVisibility(View.VISIBLE);

            sv_log.setVisibility(View.VISIBLE);
            logTextView.setVisibility(View.VISIBLE);
            logTextView.setOnClickListener(v -> {
                logClickCount++;
                // The sixth tap hides the log and clears the tester flag. In a debug build the log
                // comes back on the next resume.
                if (logClickCount > 5) {
                    logClickCount = 0;
                    sv_log.setVisibility(View.GONE);
                    SSP.edit().putBoolean(AppPreference.DALRITIX_TESTER, false).apply();
                }
            });
        }
    }


    @Override
    public void hideUpdateView() {
        li_update_dialog.setVisibility(View.GONE);
    }

    @Override
    public void showUpdateRequire() {
        // The update and profile-feedback states exclude each other. A required update keeps the
        // dialog hidden and animates the touch hint. A forced update shows the dialog and stops
        // the hint.
        isUpdateNews = true;
        isFillProfileNews = false;
        tv_news.setText(DalriTixApp.string(R.string.lockscreen_require_update_msg));
        li_update_dialog.setVisibility(View.GONE);
        tv_news_icon.setVisibility(View.GONE);
        showTouchMsgFeedBack();
    }

    @Override
    public void showUpdateForce() {
        isUpdateNews = true;
        isFillProfileNews = false;
        tv_news.setText(DalriTixApp.string(R.string.lockscreen_require_update_msg));
        li_update_dialog.setVisibility(View.VISIBLE);
        tv_news_icon.setVisibility(View.GONE);
        hideTouchMsgFeedBack();
    }

    @Override
    public void showProfileFeedback() {
        isUpdateNews = false;
        isFillProfileNews = true;

        SpannableStringBuilder boldSpan = new SpannableStringBuilder(DalriTixApp.string(R.string.lockscreen_profile_feedback_msg));
        // Offsets 15 to 22 are character positions in the resource string. Every translation of
        // lockscreen_profile_feedback_msg must be at least 22 characters long, or setSpan throws.
        boldSpan.setSpan(new StyleSpan(Typeface.BOLD), 15, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_news.setText(boldSpan);
        tv_news_icon.setVisibility(View.GONE);
        ivProfile.setImageResource(R.drawable.img_report_red);
    }

    private void showTouchMsgFeedBack() {
        if (iv_bottom_message_feedback != null) {
            iv_bottom_message_feedback.setVisibility(View.VISIBLE);
            ((AnimationDrawable) iv_bottom_message_feedback.getBackground()).start();
        }
    }

    private void hideTouchMsgFeedBack() {
        if (iv_bottom_message_feedback != null) {
            iv_bottom_message_feedback.setVisibility(View.GONE);
            ((AnimationDrawable) iv_bottom_message_feedback.getBackground()).stop();
        }
    }

    private void showProfileImage() {
        if (getActivity() != null && isAdded()) {
            // An empty profile path shows the default image without a Glide load. Otherwise that
            // image is the placeholder while the circle-cropped photo loads.
            if (TextUtils.isEmpty(UserStorage.getProfileImage())) {
                ivProfile.setImageResource(R.drawable.img_mypage);
            } else {
                RequestOptions options = RequestOptions
                        .centerCropTransform()
                        .placeholder(R.drawable.img_mypage)
                        .circleCrop();
                Glide
                        .with(this)
                        .load(UserStorage.getProfileImage())
                        .apply(options)
                        .into(ivProfile);
            }
        }
    }

    @Override
    public void showNewsView() {
        if (cl_news.getVisibility() != View.VISIBLE) {
            cl_news.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNewsView() {
        // Hiding the bar also drops the sequencer's data, so it has to be supplied again before
        // content can be shown.
        bottomLineContentSequencer.clearData();
        if (cl_news.getVisibility() != View.INVISIBLE) {
            cl_news.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNewsData(List<LineContent.News> arr, int suppleNewsCountPerCycle, int urlNewsCountPerCycle) {
        isUpdateNews = false;
        isFillProfileNews = false;

        bottomLineContentSequencer.setNewsData(arr, suppleNewsCountPerCycle, urlNewsCountPerCycle);
    }

    @Override
    public void setStocksData(List<LineContent.Stock> arr) {
        isUpdateNews = false;
        isFillProfileNews = false;
        bottomLineContentSequencer.setStockData(arr);
    }

    @Override
    public void registerLineNewsLogWorker() {
        LineNewsLogRequestWorker.Companion.register(getActivity());
    }

    @Override
    public void unRegisterLineNewsLogWorker() {
        LineNewsLogRequestWorker.Companion.unRegister(getActivity());
    }

    private void checkPermission() {
        if (getActivity() == null) {
            return;
        }
        PermissionAdapter permissionAdapter = new PermissionAdapter(getActivity());
        permissionAdapter.checkPhoneAndRecognition(new PermissionAdapter.OnPermissionListener() {
            @Override
            public void isGranted() {
                checkOverlayPermission();
            }
        });
    }

    /**
     * 하루에 한 번 overlay 권한을 요청한다.
     */
    private void checkOverlayPermission() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PermissionAdapter permissionAdapter = new PermissionAdapter(context);

        // Runs at most once per calendar day. The stored value is the next check time, not the
        // last request. Example: a check at 15:30 on day D stores 00:00 of D+1 in the default time
        // zone, so the next request can come any time after that midnight. The default of 0 means
        // the first check always asks.
        long prevLong = SSP.getLong("PREF_LOCKSCREEN_OVERLAY_REQUEST_TIME", 0L);
        long nowLong = DateTime.now().getMillis();
        if (nowLong > prevLong) {
            // 다음 체크 시간 설정
            DateTime dateTime = new DateTime(nowLong);
            long nextCheckTime = dateTime.toLocalDate().plusDays(1).toDate().getTime();
            // The next check time is saved before the dialog is shown, so a denied or dismissed
            // request still waits until the next day.
            SSP.edit().putLong("PREF_LOCKSCREEN_OVERLAY_REQUEST_TIME", nextCheckTime).apply();
            permissionAdapter.checkOverlay(getChildFragmentManager(), new PermissionAdapter.OnPermissionListener() {
                @Override
                public void isGranted() {
                    // Once overlay permission is granted, LockScreenActivity is started with
                    // CLEAR_TOP so the existing instance is brought to the top.
                    Intent intent = new Intent(getActivity(), LockScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, false, null, null);
        }
    }

    private class MinuteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Action_TIME_TICK
            // 기기의 시간 설정이 변경되었을 때를 제외하고 매 분마다 작동합니다.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                refreshDateTime();
                // The midnight upload happens only if the 00:00 tick is received. The receiver
                // exists only between onResume and onPause, so a tick missed while paused skips
                // that day's upload.
                if (mTodayDateTime.getHourOfDay() == 0 && mTodayDateTime.getMinuteOfHour() == 0) {
                    uploadSteps(SSP.getInt("steps", 0));
                }
            }
        }
    }

    private void setNextLineContentSafeTime(int secs) {
        safeNextLineContentTime = new DateTime().plusSeconds(secs);
    }

    private void clearNextLineContentSafeTime() {
        safeNextLineContentTime = new DateTime();
    }

    private DateTime safeNextLineContentTime;
    private boolean isNextLineContentEnabled;

    @Override
    public boolean isLineContentDataAvail() {
        if(bottomLineContentSequencer == null) return false;
        return bottomLineContentSequencer.isLineContentDataAvail();
    }

    @Override
    public void setNextLineContentEnabled(boolean isEnabled) {
        isNextLineContentEnabled = isEnabled;
    }

    @Override
    public void nextLineContent() {
        // With news turned off, any request to advance hides the bar instead.
        if(mIsNewsVisible == false) {
            /*
             * JUST IN CASE
             */
            hideNewsView();
            return;
        }

        // Two gates must both pass: the enabled flag, and the safe time having elapsed.
        if(isNextLineContentEnabled == false || safeNextLineContentTime.isAfterNow() == true) return;
        if(bottomLineContentSequencer.isLineContentDataAvail() == true) {
            // When data exists, each advance locks the next one for one second. It also disables
            // advancing until setNextLineContentEnabled(true) is called again. With no data
            // nothing is locked, so the null placeholder can be shown.
            setNextLineContentSafeTime(1);
            setNextLineContentEnabled(false);
        }
        mPresenter.setLineInfoUiDataWhenLineStock(
                bottomLineContentSequencer.nextLineContent(),
                lineContentItem -> {
                    setLineInfo(lineContentItem);
                    return null;
                },
                () -> {
                    onFailedStockUiData();
                    return null;
                });
    }

    @Override
    public void makeLineContents() {
        bottomLineContentSequencer.makeLineContents();
    }

    private void onFailedStockUiData() {
        // Presenter callbacks can arrive after the activity is gone, so views are not touched
        // then.
        if(getActivity() == null || getActivity().isDestroyed()) return;
        // A stock that fails to map removes the lock and moves straight on to the next item, so
        // the bar is never left waiting on a failed stock.
        clearNextLineContentSafeTime();
        setNextLineContentEnabled(true);
        nextLineContent();
    }

    private void setLineInfo(LineContent lineContent) {
        if(getActivity() == null || getActivity().isDestroyed()) return;
        showNewsView();
        if(lineContent != null) {
            // Logging is skipped for the null placeholder.
            sendLineInfoLog(false);
        }
        tv_news_icon.setVisibility(View.VISIBLE);
        if(lineContent instanceof LineContent.News){
            LineContent.News news = (LineContent.News)lineContent;
            tv_news.setVisibility(View.VISIBLE);
            clLineStock.setVisibility(View.INVISIBLE);
            if(news.getType() == LineContent.Type.NEWSPICK){
                tv_news_icon.setText(DalriTixApp.string(R.string.news));
            }else if(news.getType() == LineContent.Type.URLNEWS){
                tv_news_icon.setText(DalriTixApp.string(R.string.info));
            }
            tv_news.setText(news.getTitle());
        } else if(lineContent instanceof LineContent.Stock){
            LineContent.Stock lineStock = (LineContent.Stock) lineContent;
            tv_news_icon.setText(DalriTixApp.string(R.string.stock));
            setLineStockInfo(lineStock);
        } else { // null case
            tv_news.setVisibility(View.VISIBLE);
            clLineStock.setVisibility(View.INVISIBLE);
            tv_news_icon.setText(DalriTixApp.string(R.string.linecontents_null_tag));
            tv_news.setText(DalriTixApp.string(R.string.linecontents_null_text));
        }
    }

    private void setLineStockInfo(LineContent.Stock lineStock) {
        Context context = getContext();
        LineStockUiModel lineStockUiData = LineStockUiModel.mapToUiModel(context, lineStock);
        // Returns without touching the views when the stock cannot be mapped.
        if (lineStockUiData == null) return;
        // Posted so clLineStock has been laid out. Before layout getWidth() returns 0, and every
        // name would count as too wide.
        clLineStock.post(() -> {
            resizeLineStockInfo(lineStockUiData);

            tvStockName.setText(lineStockUiData.getName());
            tvStockPrice.setText(lineStockUiData.getPrice());
            tvStockPriceChange.setText(lineStockUiData.getPriceChange());
            tvStockPriceChangeRate.setText(lineStockUiData.getPriceChangeRate());
            tvStockPrice.setTextColor(DalriTixApp.color(lineStockUiData.getColorResId()));
            tvStockPriceChange.setTextColor(DalriTixApp.color(lineStockUiData.getColorResId()));
            tvStockPriceChangeRate.setTextColor(DalriTixApp.color(lineStockUiData.getColorResId()));

            tv_news.setVisibility(View.INVISIBLE);
            clLineStock.setVisibility(View.VISIBLE);
            // The price change can be null here, either from the model or after removePriceChange
            // in resizeLineStockInfo.
            if (lineStockUiData.getPriceChange() == null) {
                tvStockPriceChange.setVisibility(View.GONE);
            } else {
                tvStockPriceChange.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fits one stock line into clLineStock's width. If the name plus the other parts is at least
     * the container width, a shortened name is tried first. If there is none, or it still does not
     * fit, the price change is dropped. The name view then gets whatever width is left. Example:
     * container 300, name 180, others 140 gives 320, which is too wide. A shortened name of 120
     * gives 260, which fits, so the name gets 300 - 140 = 160.
     */
    private void resizeLineStockInfo(LineStockUiModel stockUiData) {
        float nameWidth = getLineStockNameWidth(stockUiData.getName());
        float markedWidth = getLineStockNameOthersWidth(stockUiData);
        int minWidth = (int) (nameWidth + markedWidth);
        if (minWidth >= clLineStock.getWidth()) {
            String shortenedName = stockUiData.shortenNameOrNull();
            if (shortenedName != null) {
                minWidth = (int) (getLineStockNameWidth(shortenedName) + markedWidth);
                if (minWidth >= clLineStock.getWidth()) {
                    stockUiData.removePriceChange();
                }
            } else {
                stockUiData.removePriceChange();
            }
        }
        // Others are measured again here because removePriceChange may have made them narrower.
        tvStockName.setWidth((int) (clLineStock.getWidth() - getLineStockNameOthersWidth(stockUiData)));
    }

    private float getLineStockNameWidth(String nameMarked) {
        return tvStockPrice.getPaint().measureText(nameMarked);
    }

    /**
     * Width of everything on the line except the name: price, change rate, the end margins of the
     * name and price views, and the price change with its margin only when it is present.
     */
    private float getLineStockNameOthersWidth(LineStockUiModel stockUiData) {
        float accumulatedWidth = 0;
        accumulatedWidth += tvStockPrice.getPaint().measureText(stockUiData.getPrice()) +
                tvStockPriceChangeRate.getPaint().measureText(stockUiData.getPriceChangeRate()) +
                ((ViewGroup.MarginLayoutParams) tvStockName.getLayoutParams()).getMarginEnd() +
                ((ViewGroup.MarginLayoutParams) tvStockPrice.getLayoutParams()).getMarginEnd();
        if (stockUiData.getPriceChange() != null) {
            accumulatedWidth += ((ViewGroup.MarginLayoutParams) tvStockPriceChange.getLayoutParams()).getMarginEnd() +
                    tvStockPriceChange.getPaint().measureText(stockUiData.getPriceChange());
        }
        return accumulatedWidth;
    }

    @SuppressLint("CheckResult")
    private void initBackgroundImage() {
        Context context = getContext();
        if (context != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            String backgroundPath = KotlinUtils.getBackgroundPath(SSP.getString("LOCKSCREEN_BACKGROUND_PATH", null));
            // Decoding is limited to the display size. The wallpaper_01 drawable is both the
            // placeholder and the fallback when the load fails.
            Glide.with(context)
                    .load(backgroundPath)
                    .override(width, height)
                    .error(R.drawable.wallpaper_01)
                    .placeholder(R.drawable.wallpaper_01)
                    .centerCrop()
                    .into(iv_background);
        }
    }

    private void uploadSteps(int steps) {
        // Step counts outside 0 to 400000 are not sent.
        if (steps < 0 || steps > 400000) {
            return;
        }
        JsonObjectRequest request = RestClient.updateSteps(steps, true, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject jo) {
                try {
                    // Counters are reset only for a response without an "error" key. On failure
                    // the local counts are kept for the next upload.
                    if (jo != null && !jo.has("error")) {

                        // Any exception in this block, such as the fragment no longer being
                        // attached when the response arrives, is caught. The counters then stay
                        // unreset.
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof LockScreenCenterFragment) {
                                int verifiedStep = ((LockScreenCenterFragment) fragment).getStep();
                                HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(getActivity(), null);
                                harvestedReportDBHelper.insertStep(
                                        verifiedStep,
                                        SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", -1),
                                        SSP.getInt("CURRENT_WATCH_HARVEST_STEPS", -1),
                                        "#mf-us");
                            }
                        }

                        // commit() writes synchronously, so the zeroed preferences are stored
                        // before the service's static counters are reset below.
                        SSP.edit()
                                .putInt("LOCKSCREEN_HARVESTED_STEPS", 0)
                                .putInt("CURRENT_WATCH_HARVEST_STEPS", 0)
                                .putInt("steps", 0)
                                .putInt("CASHBAND_TOTAL_STEPS", 0)
                                .putString("LOCKSCREEN_UNLOCK_DATE", new DateTime().toString("yyyyMMdd")).commit();

                        LockScreenService.stepDiff = 0;
                        LockScreenService.lastMillis = System.currentTimeMillis();

                        LockScreenService.steps = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getActivity().getApplication()).requestQueue().add(request);
        // The event is logged when the request is queued, whatever the response turns out to be.
        mPresenter.firebaseStepCountEventIfInRange("LockScreenMainFragment", "MinuteBroadcastReceiver,uploadSteps", "PUT", steps, true, true);
    }
}
