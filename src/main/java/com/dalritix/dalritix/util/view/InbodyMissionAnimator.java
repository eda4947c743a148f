/*
 * Cycles a text line through a list of winners with slide animations: the line slides out, its
 * text changes to the next winner, it slides in, stays for three seconds, and then the cycle
 * repeats. The animator is the listener for both animations and tells them apart only by the
 * alternating mAnimSwitch flag. The root view, text view and list must be set through the chained
 * setters before start. stop lets the current step finish and halts the cycle at the next
 * animation end.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dalritix.dalritix.R;
import com.dalritix.util.network.model.CashInbodyHomeData;

import java.util.ArrayList;

public class InbodyMissionAnimator implements Animation.AnimationListener {
    private final int COUNT_MILLIS = 3 * 1000;
    /**
     * True means the next animation end belongs to the slide-out; false means it belongs to the
     * slide-in.
     */
    private boolean mAnimSwitch = true;

    private Animation mAnimationBye;
    private Animation mAnimationHi;

    private boolean mAnimPlay = false;
    /**
     * Kept across start calls, so a restart resumes with the next winner.
     */
    private int mCurrPosition = 0;

    private View mRootView;
    private TextView mRaffleMsg;
    private ArrayList<CashInbodyHomeData.Winners> mWinnerList;
    private Context mContext;
    private String mTag;

    public InbodyMissionAnimator(Context ctx) {
        mContext = ctx;
        mAnimationBye = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_to_top);
        mAnimationHi = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_from_bottom);
        mAnimationBye.setAnimationListener(this);
        mAnimationHi.setAnimationListener(this);
    }

    public InbodyMissionAnimator setRootView(final View v) {
        mRootView = v;
        return this;
    }

    public InbodyMissionAnimator setViewUserName(final TextView tv) {
        mRaffleMsg = tv;
        return this;
    }

    public InbodyMissionAnimator setWinnerList(final ArrayList<CashInbodyHomeData.Winners> list) {
        mWinnerList = list;
        return this;
    }

    public void start(String tag) {
        mTag = tag;
        mAnimPlay = true;
        mAnimSwitch = true;
        mRootView.startAnimation(mAnimationBye);
    }

    public void stop() {
        mAnimPlay = false;
    }

    public boolean isPlaying() {
        return mAnimPlay;
    }

    private void changeData() {
        // Wraps back to the first winner once the end of the list is passed; the list must not be
        // empty.
        if (mCurrPosition >= mWinnerList.size()) {
            mCurrPosition = 0;
        }

        CashInbodyHomeData.Winners winner = mWinnerList.get(mCurrPosition);

        if (TextUtils.isEmpty(winner.getNickname())) {
            winner.setNickname("");
        }

        String nickname =  winner.getNickname();
        nickname = nickname.replaceAll("\n", "");
        // Newlines are removed first, then names over five characters are cut, e.g. "abcdefgh"
        // becomes "abcde...".
        if (nickname.length() > 5) {
            nickname = nickname.substring(0, 5) + "...";
        }

        final String userName = String.format(mContext.getString(R.string.s_cashinbody_mission_noti_content), nickname, String.valueOf(winner.getPoint()));
        mRaffleMsg.setText(userName);

        mCurrPosition++;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!mAnimPlay) {
            return;
        }

        if (mAnimSwitch) {
            changeData();
            mRootView.startAnimation(mAnimationHi);
        } else {
            // After the slide-in, waits COUNT_MILLIS (3000 ms) on the main thread before sliding
            // out again.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    mRootView.startAnimation(mAnimationBye);
                }
            }, COUNT_MILLIS);
        }

        mAnimSwitch = !mAnimSwitch;
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
