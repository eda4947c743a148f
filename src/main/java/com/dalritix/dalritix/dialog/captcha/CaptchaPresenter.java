/*
 * Holds the expected captcha number and judges user input against it. requestRandomNumber draws a
 * new number and pushes it to the attached view. checkInputNumber parses the text and reports
 * success or failure back to that same view.
 */
package com.dalritix.dalritix.dialog.captcha;

import java.util.Random;

public class CaptchaPresenter implements CaptchaContract.Presenter {

    private CaptchaContract.View mView;
    /**
     * Stays 0 until requestRandomNumber runs, and is replaced on every later request.
     */
    private int mCaptchaNumber = 0;

    public CaptchaPresenter() {
    }

    @Override
    public void attachView(CaptchaContract.View view) {
        mView = view;
    }

    @Override
    public void requestRandomNumber() {
        Random random = new Random();
        // nextInt(9000) gives 0 to 8999, so adding 1000 yields 1000 to 9999, always four digits.
        mCaptchaNumber= random.nextInt(9000) + 1000;
        mView.setRandomNumber(mCaptchaNumber);
    }

    @Override
    public void checkInputNumber(String inputNumber) {
        int inputNum = 0;
        try {
            // Empty, non-numeric or out-of-int-range text throws here and is reported as a failure
            // instead of a mismatch.
            inputNum = Integer.parseInt(inputNumber);
        } catch (Exception e) {
            //number format 예외
            mView.onFailedCaptcha();
            return;
        }

        if (mCaptchaNumber == inputNum) {
            mView.onSuccessCaptcha();
        } else {
            mView.onFailedCaptcha();
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
