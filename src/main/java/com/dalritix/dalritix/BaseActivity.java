/*
 * Base activity that other screens extend. It optionally inflates a layout passed to its
 * constructor and lets the window show over the lock screen. It reads an intent extra saying
 * whether it was opened from a drawer, and finish() turns that into RESULT_OK. It also offers UI
 * helpers: a slide-in, slide-out message on a given TextView, a centred Snackbar, and a
 * full-screen spinner that blocks touches. The message animations are loaded in onCreate, so
 * showSnackbarCustom works only after onCreate. showProgressBar and hideProgressBar work as a pair
 * through the window's FLAG_NOT_TOUCHABLE.
 */
package com.dalritix.dalritix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.v2.util.CLog;
import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends AppCompatActivity {
    /**
     * Intent extra key read by checkOpenedForDrawer; when a caller sets it to true, this activity
     * finishes with RESULT_OK.
     */
    public static final String IS_OPENED_DRAWER = "IS_OPENED_DRAWER";
    public static final int DRAWER_REQUEST_CODE = 1421;
    /**
     * Both animations stay null until onCreate loads them; they are shared by every call to
     * showSnackbarCustom.
     */
    private Animation mUpAnimation = null;
    private Animation mDownAnimation = null;

    /**
     * -1 means no layout was given, so onCreate skips setContentView and the subclass sets its own
     * content.
     */
    private int mLayoutRes = -1;
    private boolean mIsOpenedForDrawer = false;

    /**
     * Read once in onCreate; a subclass must clear it before calling super.onCreate to stop the
     * window showing over the lock screen.
     */
    public boolean lockFlag;

    /**
     * Created on the first showProgressBar call and reused afterwards.
     */
    private ProgressBar mProgressBar;

    public BaseActivity() {
        mLayoutRes = -1;
        lockFlag = true;
    }
    public BaseActivity(int layoutRes){
        mLayoutRes = layoutRes;
        lockFlag = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(mLayoutRes != -1){
            setContentView(mLayoutRes);
        }

        /**
         * >>>>> 아래 부분은 자물쇠 화면 위로 앱이 올라 오도록 설정.
         */
        if(lockFlag) {
            // setShowWhenLocked exists only from API 27, so older devices get the window flags. On
            // API 27 and above, LG-branded devices still use the flags, which also dismiss the
            // keyguard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if (Build.BRAND.toLowerCase().startsWith("lg")) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                }else{
                    setShowWhenLocked(true);
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        checkOpenedForDrawer();
        initToastAnimation();
        CLog.d(getClass().getName());
    }

    private void initToastAnimation() {
        mUpAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_in_top);
        mDownAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_out_top);

    }

    private void checkOpenedForDrawer() {
        Intent intent = getIntent();
        if(intent==null){
            return;
        }else{
            mIsOpenedForDrawer = intent.getBooleanExtra(IS_OPENED_DRAWER, false);
        }
    }

    public boolean getIsOpenedForDrawer() {
        return mIsOpenedForDrawer;
    }

    public void showSnackbarCustom(final TextView snackBarView, String msg){
        // Cancels any run still in progress, so a repeated call starts again from the slide-in.
        snackBarView.clearAnimation();
        snackBarView.setText(msg);

        // Delays the slide-out by 1000 ms, keeping the message on screen about one second after it
        // has slid in.
        mDownAnimation.setStartOffset(1000);

        snackBarView.setVisibility(View.VISIBLE);
        snackBarView.startAnimation(mUpAnimation);

        // 애니매이션 추가
        mUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                snackBarView.startAnimation(mDownAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 애니매이션 추가
        mDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                snackBarView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void finish() {
        // The result is set only when the drawer extra was true; otherwise the result is left as
        // it was.
        if( getIsOpenedForDrawer() ){
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    public void showSnackbarCenterText(String msg) {
        final Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);

        // snackbar_text is the Material Snackbar's own message TextView.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);

        // setTextAlignment is available only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        // 구버전에서는 핸들러를 통해 스낵바를 표시
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            final int DELAY = 0;

            // With a delay of 0, show() is queued on the current thread's looper and runs after
            // the work already pending.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    snackbar.show();
                }
            }, DELAY);
        } else {
            snackbar.show();
        }



    }

    public void showProgressBar() {
        // On the first call, builds a transparent RelativeLayout that fills the content view and
        // centres an indeterminate spinner tinted with colorAccent.
        if(mProgressBar == null) {
            mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setBackgroundResource(android.R.color.transparent);


            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setGravity(Gravity.CENTER);
            relativeLayout.setBackgroundResource(android.R.color.transparent);
            relativeLayout.addView(mProgressBar);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) findViewById(android.R.id.content)).addView(relativeLayout, params);
            mProgressBar.setIndeterminate(true);
        }


        // Stops the window from taking touches while the spinner is up; hideProgressBar clears the
        // flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // Does nothing if showProgressBar was never called.
        if(mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
