/*
 * Defines the view and presenter sides of a numeric captcha, where the presenter pushes a number
 * to show and reports whether typed input matched.
 */
package com.dalritix.dalritix.dialog.captcha;

interface CaptchaContract {

    interface View {
        void setRandomNumber(int randomNumber);

        void onSuccessCaptcha();

        void onFailedCaptcha();
    }

    interface Presenter {
        void attachView(View view);
        void requestRandomNumber();
        void checkInputNumber(String inputNumber);
        void detachView();
    }
}
