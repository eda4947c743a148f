package com.dalritix.dalritix.view.splash

import android.content.Context
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.CashInbodyAlarmUtil

/**
 * Contract between the splash screen and its presenter; the presenter drives the screen through
 * the View methods.
 */
interface SplashContract {

    /**
     * startLoginActivity defaults isError to false, so plain calls take the normal login path.
     */
    interface View {

        /** 스플래시 초기화 메소드 */
        fun initSplash()

        /** 네트워크 에러를 처리하는 메소드 */
        fun showNetworkError()

        /**
         * 에러가 발생할 경우 처리하는 메소드
         *
         * @param errorCode 에러 코드
         */
        fun showErrorDialog(errorCode: String)

        /** 루트 기기 사용자에게 알리는 메소드 */
        fun showDeviceRootDialog()

        /** 로그인 화면으로 이동하는 메소드 */
        fun startLoginActivity(isError: Boolean=false)

        /** 메인화면으로 이동하는 메소드 */
        fun startMainActivity()
    }

    /**
     * checkEmulatorAndInitSplash needs a Context for the device check and then calls
     * View.initSplash.
     */
    interface Presenter {

        /**
         * 기기가 에뮬레이터 기기인지 판단하고, 스플래시 초기화 메소드 [SplashContract.View.initSplash] 호출
         */
        fun checkEmulatorAndInitSplash(context: Context)


        /** 전면 광고 정보를 가져오기 위한 메소드 */
        fun loadFullScreenAdInfo()

        /** 캐시인바디 알람 정보를 불러오는 메소드 */
        fun loadCashInbodyAlarm(alarmUtil: CashInbodyAlarmUtil)

        /** 사용자 정보를 가져오기 위한 메소드 */
        fun loadUserData()

        /**
         * 버전 확인을 하기위한 메소드
         */
        fun loadVersion()

        /**
         *  사용자의 광고 ID를 설정하는 메소드
         *
         *  @param adId 사용자의 광고 ID
         */
        fun putUserAdId(adId: String)

        /**
         *  위치 권한 확인 결과를 처리하는 메소드
         *
         *  @param isGranted 권한 허용 여부
         */
        fun checkLocationPermissions(isGranted: Boolean)
    }
}
