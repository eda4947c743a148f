/*
 * Rotates a banner between a fixed basic message and one winner at a time, sliding the text out
 * upward and in from below. The fluent setters supply the root view, both text views and the
 * winner list. start() then shows the basic text and queues the exit animation. After that, each
 * animation end starts the next one through onAnimationEnd, which swaps the text between the exit
 * and the entry. The root view's tag records which message is showing, and stop() ends the chain.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dalritix.dalritix.R;
import com.dalritix.util.common.CommonUtils;
import com.dalritix.util.network.model.SearchZumPoint;

import java.util.ArrayList;

public class SearchZumPointAnimator implements Animation.AnimationListener {
    /**
     * mAnimationBye slides the content out and mAnimationHi slides the new content in; this object
     * listens to both, so the end of one starts the other.
     */
    private Animation mAnimationBye, mAnimationHi;
    private View mRootView;
    private TextView mTextViewPrevious, mTextViewNext;
    private ArrayList<SearchZumPoint.Winner> mWinnerList;

    /**
     * mAnimSwitch is true while the exit animation runs, so its end means new text must be set
     * before the entry; mAnimPlay gates the whole callback chain.
     */
    private boolean mAnimSwitch = true, mAnimPlay = false;
    /**
     * Index of the next winner to show; it only moves forward and wraps in changeData.
     */
    private int mCurrPosition = 0;
    /**
     * Stored in the root view's tag to tell which message is on screen.
     */
    private int TYPE_BASIC = 0, TYPE_WINNER = 1;

    private String s_search_zum_basic_previous;
    private String s_search_zum_basic_next;
    private String s_search_zum_winner_previous;
    private String s_search_zum_winner_next;

    public SearchZumPointAnimator(Context context) {
        s_search_zum_basic_previous = context.getString(R.string.s_search_zum_basic_previous);
        s_search_zum_basic_next = context.getString(R.string.s_search_zum_basic_next);
        s_search_zum_winner_previous = context.getString(R.string.s_search_zum_winner_previous);
        s_search_zum_winner_next = context.getString(R.string.s_search_zum_winner_next);

        mAnimationBye = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        mAnimationHi = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);

        // The exit waits 3000 ms before moving, which is how long each message stays visible.
        mAnimationBye.setStartOffset(3000);
        mAnimationBye.setAnimationListener(this);
        mAnimationHi.setAnimationListener(this);
    }

    public SearchZumPointAnimator setRootView(View rootView) {
        mRootView = rootView;
        return this;
    }

    public SearchZumPointAnimator setViewPrevious(TextView textView) {
        mTextViewPrevious = textView;
        return this;
    }

    public SearchZumPointAnimator setViewNext(TextView textView) {
        mTextViewNext = textView;
        return this;
    }

    public SearchZumPointAnimator setWinnerList(ArrayList<SearchZumPoint.Winner> winnerList) {
        mWinnerList = winnerList;
        return this;
    }

    /**
     * The root view and both text views must be set first; the winner list is read only when the
     * first exit ends.
     */
    public void start() {
        mCurrPosition = 0;
        mAnimSwitch = true;

        initView();
        mRootView.startAnimation(mAnimationBye);
        mAnimPlay = true;
    }

    public void stop() {
        // Cleared before clearAnimation so that any end callback arriving afterwards returns early
        // instead of starting another animation.
        mAnimPlay = false;

        mRootView.clearAnimation();
    }

    public boolean isPlaying() {
        return mAnimPlay;
    }

    private void initView() {
        mTextViewPrevious.setText(s_search_zum_basic_previous);
        mTextViewNext.setText(s_search_zum_basic_next);

        mRootView.setTag(TYPE_BASIC);
    }

    private void changeData() {
        // The tag was set by initView in start() or by an earlier call here.
        int type = (Integer) mRootView.getTag();

        if (type == TYPE_BASIC) {
            // With no winners the tag stays basic, so the basic text slides in again this round.
            if (mWinnerList.isEmpty()) {
                return;
            }

            // Wraps to the first winner.
            if (mCurrPosition >= mWinnerList.size()) {
                mCurrPosition = 0;
            }

            SearchZumPoint.Winner winner = mWinnerList.get(mCurrPosition);

            // A null entry is skipped: the index advances but the tag stays basic, so the basic
            // text slides in again and the following winner waits for the next round.
            if (winner == null) {
                mCurrPosition++;
                return;
            }

            // Fills a null or empty nickname with "" on the shared winner object so the string
            // calls below don't fail.
            if (TextUtils.isEmpty(winner.getNickname())) {
                winner.setNickname("");
            }

            // Newlines are removed, then names over five characters are cut, e.g. "abcdefg"
            // becomes "abcde...", while "abcde" is kept whole.
            String singleLineNickname = winner.getNickname().replaceAll("\n", "");

            String nickname = "";
            if (singleLineNickname.length() > 5) {
                nickname = singleLineNickname.substring(0, 5) + "...";
            } else {
                nickname = singleLineNickname;
            }

            mTextViewPrevious.setText(String.format(s_search_zum_winner_previous, nickname));
            mTextViewNext.setText(String.format(s_search_zum_winner_next, CommonUtils.numberFormat(winner.getPoint())));

            mCurrPosition++;

            mRootView.setTag(TYPE_WINNER);
        } else {
            // After a winner, the next entry brings back the basic text, so basic and winner
            // messages alternate.
            initView();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!mAnimPlay) return;

        // After the exit ends the text is swapped and the entry starts; after the entry ends only
        // the delayed exit starts, so the text changes only while it is hidden.
        if (mAnimSwitch) {
            changeData();
            mRootView.startAnimation(mAnimationHi);
        } else {
            mRootView.startAnimation(mAnimationBye);
        }

        mAnimSwitch = !mAnimSwitch;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
