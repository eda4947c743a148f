/*
 * Shows a dialog that displays a random four-digit number and asks the user to type it back.
 * Checking is delegated to a CaptchaPresenter, which calls back into this dialog through the View
 * methods. A match is forwarded to the listener set with setOnSuccessCaptcha, and a mismatch
 * shakes an error label. The dialog sets up its window, finds its views, attaches the presenter
 * and only then requests the number, because the presenter writes straight back into the number
 * label.
 */
package com.dalritix.dalritix.dialog.captcha;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritix.dalritix.R;

/**
 * The dialog also shows over the lock screen and turns the screen on, because of the window flags
 * set before the layout is inflated.
 */
public class CaptchaDialog extends Dialog implements CaptchaContract.View {

    private Context mContext;

    private CaptchaContract.Presenter mPresenter;
    private OnSuccessCaptchaListener mOnSuccessCaptchaListener;

    private TextView tvCaptchaNumber;
    private TextView tvCaptchaError;
    private TextView tvCancelBtn;
    private TextView tvSubmitBtn;
    private EditText etCaptchaInput;

    public interface OnSuccessCaptchaListener {
        void onSuccess();
    }

    /**
     * Only one listener is kept, and a later call replaces it. If none is set, a correct answer
     * has no visible effect.
     */
    public void setOnSuccessCaptcha(OnSuccessCaptchaListener listener) {
        mOnSuccessCaptchaListener = listener;
    }

    public CaptchaDialog(Context context) {
        super(context);
        mContext = context;

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features requested after content is added.
        setDialogBaseSetting();

        setContentView(R.layout.dialog_captcha);

        initView();
        initPresenter();
        // This must come after initView and initPresenter. requestRandomNumber immediately calls
        // setRandomNumber, which needs both the attached view and the number label.
        initRandomCaptchaNumber();
    }

    private void setDialogBaseSetting() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);//외부 설정
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
            lpWindow.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getWindow().setAttributes(lpWindow);
        }
    }

    private void initPresenter() {
        mPresenter = new CaptchaPresenter();
        mPresenter.attachView(this);
    }

    private void initView() {
        tvCaptchaNumber = (TextView) findViewById(R.id.tv_captcha_number);
        tvCaptchaError = (TextView) findViewById(R.id.tv_captcha_error);
        tvCancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);
        tvSubmitBtn = (TextView) findViewById(R.id.tv_submit_btn);
        etCaptchaInput = (EditText) findViewById(R.id.et_captcha_input);
        tvCancelBtn.setOnClickListener((View v) -> onClickCancelBtn());
        tvSubmitBtn.setOnClickListener((View v) -> onClickSubmitBtn());
    }

    private void initRandomCaptchaNumber() {
        mPresenter.requestRandomNumber();
    }

    @Override
    public void setRandomNumber(int randomNumber) {
        tvCaptchaNumber.setText(String.valueOf(randomNumber));
    }

    @Override
    public void onSuccessCaptcha() {
        // The dialog stays open on success, so closing it is left to the listener.
        if (mOnSuccessCaptchaListener != null) {
            mOnSuccessCaptchaListener.onSuccess();
        }
    }

    @Override
    public void onFailedCaptcha() {
        //show error text
        tvCaptchaError.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.error_shake);
        tvCaptchaError.setVisibility(View.VISIBLE);
        tvCaptchaError.startAnimation(animation);
    }

    public void onClickCancelBtn() {
        // The cancel button goes through the overridden dismiss, so the presenter is detached here
        // as well.
        dismiss();
    }

    public void onClickSubmitBtn() {
        mPresenter.checkInputNumber(etCaptchaInput.getText().toString());
    }

    @Override
    public void dismiss() {
        // Detaching first drops the presenter's reference to this dialog before the window goes
        // away.
        mPresenter.detachView();
        super.dismiss();
    }
}
