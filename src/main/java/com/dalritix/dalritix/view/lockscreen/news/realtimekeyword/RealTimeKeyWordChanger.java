/*
 * Cycles one keyword at a time through a rank text view and a title text view, posting itself on a
 * Handler every 2.5 seconds and wrapping from index 9 back to 0. startAnimation begins at index 0
 * and does nothing while the cycle is already playing; stopAnimation clears the flag and removes
 * the pending step. The text views and the list must be set before the cycle starts.
 */
package com.dalritix.dalritix.view.lockscreen.news.realtimekeyword;

import android.os.Handler;
import android.widget.TextView;

import com.dalritix.util.network.model.RealTimeKeyword;

import java.util.ArrayList;

public class RealTimeKeyWordChanger {

    private TextView tv_none_issue_rank;
    private TextView tv_none_issue_word;

    private final int LIVE_WORD_MAX_INDEX = 9;
    private final int CHANGE_SPEED_MILLI = 2500;

    private ArrayList<RealTimeKeyword.Result> mLiveWords;

    private int   mNowIndex = 0;
    private boolean mIsPlay = false;

    private Handler  mAnimHandler = new Handler();
    private Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the next keyword and schedules the one after it, so the chain
            // continues only while mIsPlay is true.
            if (mIsPlay) nextPlay(mNowIndex);
        }
    };

    public RealTimeKeyWordChanger(){
    }

    public void setRankTextView(TextView mRankTextView){
        this.tv_none_issue_rank = mRankTextView;
    }

    public void setWordTextView(TextView mWordTextView){
        this.tv_none_issue_word = mWordTextView;
    }

    public void setLiveWord(ArrayList<RealTimeKeyword.Result> keywordList){
        this.mLiveWords = keywordList;
    }

    public void startAnimation(){
        if(mIsPlay) return;
        mIsPlay = true;
        play(0);
    }

    public void stopAnimation(){
        mIsPlay = false;
        mAnimHandler.removeCallbacks(mAnimRunnable);
    }

    private void play(int startIndex){
        if (mLiveWords == null) return;
        mNowIndex = startIndex;
        tv_none_issue_rank.setText(mLiveWords.get(mNowIndex).getRank());
        tv_none_issue_word.setText(mLiveWords.get(mNowIndex).getTitle());
        mAnimHandler.postDelayed(mAnimRunnable, CHANGE_SPEED_MILLI);
    }

    /**
     * At nowIndex 9 the cycle returns to 0; otherwise it advances by one, for example from 4 to 5.
     */
    private void nextPlay(int nowIndex){
        if(LIVE_WORD_MAX_INDEX <= nowIndex) play(0);
        else play(nowIndex + 1);
    }

    /**
     * Returns null instead of throwing when no list is set or when mNowIndex lies outside the
     * list.
     */
    public RealTimeKeyword.Result getOnClickKeyword(){
        try {
            return mLiveWords.get(mNowIndex);
        }catch (Exception  e){
        }
        return null;
    }
}
