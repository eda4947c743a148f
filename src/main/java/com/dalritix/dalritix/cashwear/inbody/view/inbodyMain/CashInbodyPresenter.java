/*
 * Drives the inbody screen: it builds scale User objects from profile strings, loads mission home
 * data, and uploads a body reading through CashInbodyRepo, then routes each reply to the view and
 * the mission adapter model. attachView and setAdapterModel must be called before getHomeData or
 * putBodyData, because their callbacks call mView and mAdapterModel without checks. putBodyData
 * picks a full measured upload or a BMI-only upload from the flag set by isMeasure, and mIsClick
 * blocks further submissions until the server replies. A measured upload can also fetch the user
 * to refresh the stored point total and show a stage notice.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyMain;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.User;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyMission.CashInbodyMissionAdapterContract;
import com.dalritix.dalritix.data.source.user.UserRepo;
import com.dalritix.dalritix.data.source.user.UserSource;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;

public class CashInbodyPresenter implements CashInbodyContract.Presenter {

    private CashInbodyContract.View mView;
    private CashInbodyMissionAdapterContract.View mAdapterView;
    private CashInbodyMissionAdapterContract.Model mAdapterModel;

    /**
     * Set through isMeasure; when true the next putBodyData uploads the scale's full BodyFatData,
     * and a successful measured upload clears it again.
     */
    private boolean mIsMeasure = false;
    /**
     * Guards against duplicate submissions: set after putBodyData dispatches a request and cleared
     * in every callback of that request, so readings arriving meanwhile return at once.
     */
    private boolean mIsClick = false;

    private String mDeviceAddress;

    /**
     * Quest count from the last successful measured upload, kept as a string because
     * showStampDialog takes one.
     */
    private String mMissionCompleteDayCount = "";

    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private CashInbodyRepo mCashInbodyRepo = CashInbodyRepo.getInstance();
    private UserRepo mUserRepo = UserRepo.getInstance();

    public CashInbodyPresenter() { }


    @Override
    public void attachView(CashInbodyContract.View view) {
        mView = view;
    }

    @Override
    public void setAdapterView(CashInbodyMissionAdapterContract.View view) {
        mAdapterView = view;
    }

    @Override
    public void setAdapterModel(CashInbodyMissionAdapterContract.Model model) {
        mAdapterModel = model;
    }

    @Override
    public void directUserSync(String age, String gender, String height) {

        // Sex is 1 only for exactly "m"; anything else, including "M", becomes 2. A non-numeric
        // age or height makes parseInt throw NumberFormatException to the caller.
        User user = new User();
        user.setAge(Integer.parseInt(age));
        user.setSex(gender.equals("m") ? 1 : 2);
        user.setHeight(Integer.parseInt(height));
        user.setId(0);
        user.setAdc(550);

        mView.syncUserInfo(user);
    }

    @Override
    public void delayUserSync(final String age, final String gender, final String height) {

        // 3초 후에 user sync
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Runs the same build as directUserSync 3000 ms later on the main thread, so a parse
        // failure surfaces there rather than in the caller, and the view must still be attached
        // when it fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                User user = new User();
                user.setAge(Integer.parseInt(age));
                user.setSex(gender.equals("m") ? 1 : 2);
                user.setHeight(Integer.parseInt(height));
                user.setId(0);
                user.setAdc(550);

                mView.syncUserInfo(user);
            }
        }, 3000);
    }

    @Override
    public void getHomeData() {
        String accessToken = userRepository.getAccessToken();
        this.mCashInbodyRepo.getHomeData(accessToken, new CallbackListener<CashInbodyHomeData>() {
            @Override
            public void onSuccess(CashInbodyHomeData homeData) {

                mAdapterModel.setMissionCount(homeData.getHomeData().getQuestCount());
                mView.showMissionClearList(homeData.getHomeData());
            }

            // Failure and error fall through to the base CallbackListener behaviour; this
            // presenter shows no error view for home data.
            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void isMeasure(boolean flag) {
        mIsMeasure = flag;
    }

    @Override
    public void putBodyData(double weight, double height, int age, String gender, BodyFatData bodyFatData) {
        // Ignores the reading while an earlier upload is still awaiting its reply.
        if(mIsClick) return;

        // Heights under 50 are raised to 50, so calcBmi never divides by zero; a height of 0
        // becomes 50, and 70 kg then gives a BMI of 280.0.
        if(height < 50) height = 50;

        if(TextUtils.isEmpty(gender)) gender = "m";

        // The flag is read once here; the measured branch takes weight and BMI from bodyFatData,
        // while the other branch computes BMI from the weight and height passed in.
        boolean isRecord = mIsMeasure;
        if(isRecord) {
            putMeasureData(isRecord, age, gender, bodyFatData);

        } else {
            double bmi = calcBmi(weight, height);
            putNotMeasureData(isRecord, bmi, age, gender);
        }

        mIsClick = true;
    }


    //bmi = 몸무게(kg) / (키(m) * 키(m));
    /**
     * 버림으로 계산
     * @param weight  - kg단위
     * @param height  - cm단위
     * @return bmi - (소수점 1자리까지 계산)
     */
    private double calcBmi(double weight, double height) {
        // Height in cm squared over 10000 gives metres squared, and the quotient is floored to one
        // decimal place. Example: 70 kg at 175 cm gives 70 / 3.0625 = 22.857, times 10 is 228.57,
        // floored to 228, so 22.8. The value is shown before it is returned.
        double bmi = Math.floor((weight / (height * height / 10000)) * 10d) / 10d;
        mView.showUserBmi(bmi);
        return bmi;
    }


    private void putMeasureData(boolean record, int age, String gender, final BodyFatData bodyFatData) {

        String accessToken = userRepository.getAccessToken();

        // All readings come from the scale's BodyFatData; the age and gender arguments are sent
        // alongside them unchanged.
        double weight = bodyFatData.getWeight();
        double bmi = bodyFatData.getBmi();
        double bfr = bodyFatData.getBfr();
        double bmr = bodyFatData.getBmr();
        double rom = bodyFatData.getRom();
        double vwc = bodyFatData.getVwc();
        double uvi = bodyFatData.getUvi();
        double bm = bodyFatData.getBm();
        double pp = bodyFatData.getPp();
        int bodyAge = bodyFatData.getBodyAge();

        // 체내 나이가 없으면 저장된 나이 또는 생일로 계산한 나이를 사용
        if(bodyAge == 0) {
            // A stored age string takes priority over the birthday; a non-numeric one makes
            // parseInt throw NumberFormatException.
            String sAge = SSP.getString("CASH_INBODY_USER_AGE", null);

            if(ObjectUtils.isEmpty(sAge)) {
                bodyAge = Utils.getAge(SSP.getString("BIRTHDAY","0"));
            }else{
                bodyAge = Integer.parseInt(sAge);
            }
        }

        mCashInbodyRepo.putMeasureData(accessToken, record, weight, bmi, bfr, bmr, rom, vwc, uvi, bm, pp,bodyAge, age, gender, new CallbackListener<CashInbodyMeasureData>() {
            @Override
            public void onSuccess(CashInbodyMeasureData measureData) {

                // The quest count is stored as a string for the stamp dialog and parsed back to an
                // int for the adapter model and the stage check.
                mMissionCompleteDayCount = Integer.toString(measureData.getMeasureData().getQuestCount());

                mView.setAdviceData(bmi, measureData.getMeasureData());

                //inbody 측정이 완료되면 인바디 측정화면을 나타내주고 있는 weight circle 에니메이션을 멈춰준다.
                mView.pauseWeightAnimation();

                //manager 업데이트
                mAdapterModel.setMissionCount(Integer.parseInt(mMissionCompleteDayCount));
                // Only counts of 10, 20 or 30 lead to a user fetch and a stage notice.
                isMissionCount(Integer.parseInt(mMissionCompleteDayCount));

                // 미션 완료 일수가 0이 아닐 시 스탬프 dialog 발동
                if(!mMissionCompleteDayCount.equals("0") && mMissionCompleteDayCount != null) {
                    mView.showStampDialog(mMissionCompleteDayCount);
                }

                // Both flags are cleared, so the next reading is a BMI-only upload unless
                // isMeasure(true) is called again.
                mIsMeasure = false;
                mIsClick = false;

                Handler mHandler = new Handler(Looper.getMainLooper());
                // The layout switch and onUnregisterExe wait 500 ms on the main thread, after the
                // advice data and any stamp dialog have been handed to the view.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.showAllAnalysisLayout();
                        mView.onUnregisterExe();
                    }
                }, 500);
            }

            @Override
            public void onFailed() {
                mView.showErrorView();

                mIsClick = false;
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // This override only releases the lock and shows no error view itself, unlike
                // onFailed.
                super.onError(error);

                mIsClick = false;
            }
        });

    }


    private void putNotMeasureData(boolean record, final double bmi, int age, String gender) {

        String accessToken = userRepository.getAccessToken();

        // Only the locally computed BMI, age and gender carry data; weight and every body
        // composition value are sent as 0, and record is false on this path.
        double weight = 0;
        double zero = 0;
        int zero2 = 0;


        mCashInbodyRepo.putMeasureData(accessToken, record, weight, bmi, zero, zero, zero, zero,
                zero, zero, zero, zero2, age, gender, new CallbackListener<CashInbodyMeasureData>() {
                                            @Override
                                            public void onSuccess(CashInbodyMeasureData measureData) {

                                                mView.setAdviceData(bmi, measureData.getMeasureData());

                                                // Unlike the measured path, mIsMeasure is left as is
                                                // and no mission count, stamp or stage notice
                                                // follows; after 500 ms the small analysis layout is
                                                // shown instead.
                                                mIsClick = false;

                                                Handler mHandler = new Handler(Looper.getMainLooper());
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.showSmallAnalysisLayout();
                                                        mView.onUnregisterExe();
                                                    }
                                                }, 500);

                                            }

                                            @Override
                                            public void onFailed() {
                                                mView.showErrorView();

                                                mIsClick = false;
                                            }

                                            @Override
                                            public void onError(com.dalritix.util.network.model.Error error) {
                                                super.onError(error);

                                                mIsClick = false;
                                            }
                                        });

    }

    private void isMissionCount(final int completeDayCount) {

        //1, 2, 3 단계 통과 시 유저의 상태에 따라서 noti를 띄워준다.
        if(completeDayCount == 10 || completeDayCount == 20 || completeDayCount == 30) {

            // For a stage count the user is fetched first, so the latest point total is saved
            // before the matching notice is shown; if the fetch fails, nothing is shown.
            String accessToken = userRepository.getAccessToken();
            mUserRepo.getUser(accessToken, new UserSource.LoadGetUserCallback() {
                @Override
                public void onLoaded(com.dalritix.util.network.model.User.Result userData) {
                    // Same POINT key that UserStorage reads and writes.
                    SSP.openEdit().putInt("POINT", userData.getPoint()).apply();
                    if(completeDayCount == 10) {

                        //1 단계 noti
                        mView.showOneStageMissionNoti();

                    } else if(completeDayCount == 20) {

                        //2 단계 noti
                        mView.showTwoStageMissionNoti();

                    } else if(completeDayCount == 30) {

                        //3 단계 noti
                        mView.showThreeStageMissionNoti();

                    }

                }

                @Override
                public void onFailed() {}
            });
        }
    }
}
