/*
 * Shared parent for the app's activities. onCreate inflates a layout if the constructor was given
 * one. It lets the window show over the lock screen when lockFlag and the stored setting allow it,
 * records whether the activity was opened from the drawer, and loads the two slide animations that
 * showSnackbarCustom uses. finish reports RESULT_OK for drawer launches. showProgressBar and
 * hideProgressBar put a lazily built spinner overlay over the content and block touches while it
 * is shown.
 */
package com.dalritix.dalritix.base;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.preference.SSP;
import com.google.android.material.snackbar.Snackbar;

/**
 * Activity 공통 부모.
 */
@SuppressWarnings("unused")
public class BaseActivity extends AppCompatActivity {

    /**
     * Intent extra key read by checkOpenedForDrawer; when the extra is true, finish() hands
     * RESULT_OK back to the caller.
     */
    public static final String IS_OPENED_DRAWER     = "EXTRA_IS_OPENED_DRAWER";
    public static final int DRAWER_REQUEST_CODE     = 1421;

    private Animation mUpAnimation;
    private Animation mDownAnimation;

    private ProgressBar mProgressBar;
    /**
     * -1 means no layout was passed (no-arg constructor), so onCreate leaves setContentView to the
     * subclass.
     */
    private int mLayoutRes = -1;
    private boolean mIsOpenedForDrawer = false;

    /**
     * Read in onCreate, so a subclass must set it to false before super.onCreate runs to keep the
     * window from showing over the lock screen.
     */
    public boolean lockFlag = true;

    public BaseActivity(@LayoutRes int res) {
        this.mUpAnimation = null;
        this.mDownAnimation = null;
        mLayoutRes = res;
    }

    public BaseActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mLayoutRes != -1) {
            setContentView(mLayoutRes);
        }

        // The stored setting defaults to true, so the lock-screen behaviour is on unless it was
        // saved as false. API 27 and up use setShowWhenLocked, except brands whose lowercased name
        // starts with the checked prefix, which get the same window flags as older versions.
        if (lockFlag && SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if(Build.BRAND.toLowerCase().startsWith("lg")){
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                    |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    );
                }else{
                    this.setShowWhenLocked(true);
                }
            } else {
                //noinspection deprecation
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                );
            }
        }
        // The drawer flag must be read here before finish() can use it, and the animations must
        // exist before showSnackbarCustom is called.
        checkOpenedForDrawer();
        initToastAnimation();
        CLog.d(getClass().getName());
    }


    private void initToastAnimation(){
        // Loaded once per activity with the application context; every showSnackbarCustom call
        // reuses these two instances.
        mUpAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_in_top);
        mDownAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_out_top);
    }

    private void checkOpenedForDrawer() {
        final Intent intent = getIntent();
        // A missing intent leaves the flag false.
        if( intent == null ){
            return;
        }
        mIsOpenedForDrawer = intent.getBooleanExtra(IS_OPENED_DRAWER, false);
    }

    public boolean getIsOpenedForDrawer() {
        return mIsOpenedForDrawer;
    }

    public void showSnackbarCustom(final TextView snackBarView, String msg) {
        snackBarView.clearAnimation();
        snackBarView.setText(msg);
        // The slide-out waits 1000 ms after the slide-in ends, so the message stays visible for
        // about a second.
        mDownAnimation.setStartOffset(1000);
        snackBarView.setVisibility(View.VISIBLE);
        snackBarView.startAnimation(mUpAnimation);

        // The listeners chain the animations: when the slide-in ends, the slide-out starts, and
        // when it ends, the view becomes GONE. The Animation objects are shared, so each call
        // replaces both listeners, which then act on the most recently passed view.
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
        // Only drawer launches set a result; other launches finish with the default result.
        if( getIsOpenedForDrawer() ){
            setResult(RESULT_OK);
        }
        super.finish();
    }

    public void showSnackbarCenterText(String msg) {
        final View rootview;

        // Build.VERSION_CODES.VANILLA_ICE_CREAM (35)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            rootview = getWindow().getDecorView();
        } else {
            rootview = findViewById(android.R.id.content);
        }
        Snackbar bar = Snackbar.make(rootview, msg, Snackbar.LENGTH_LONG);
        // The message is centred by looking up the Snackbar's own text view inside its layout.
        TextView textView = bar.getView().findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        bar.show();
    }

    public void showProgressBar() {
        // The overlay is built only on the first call: a full-size transparent RelativeLayout that
        // centres the tinted spinner, added on top of the content frame. Later calls just make it
        // visible again.
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(this,null,android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(BaseActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setBackgroundResource(android.R.color.transparent);
            final RelativeLayout layout = new RelativeLayout(BaseActivity.this);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundResource(android.R.color.transparent);
            layout.addView(mProgressBar);

            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup)findViewById(android.R.id.content)).addView(layout, params);
            mProgressBar.setIndeterminate(true);
        }
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while the spinner shows.
        // hideProgressBar clears the flag, so each show needs a matching hide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // Does nothing before the first showProgressBar, since the overlay does not exist yet.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
