/*
 * Cycles through a list of raffle winners in a set of views, sliding each entry out and the next
 * one in. The animator listens to both of its own animations. When the slide-out ends, it fills
 * the views with the next entry and starts the slide-in. When the slide-in ends, it starts the
 * slide-out again, which waits 3000 ms, so each entry stays still for about three seconds. The
 * view setters must be called before setWinnerList, because that fills the views at once, and the
 * root view must be set before start.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.RaffleWinner;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RaffleWinnerAnimator implements Animation.AnimationListener {
	private Context mContext;
	private View mRootView;
	private TextView mBeforeTimeTextView;
	private ImageView mIconImageView;
	private TextView mRaffleMsg;
	private Animation mAnimationBye;
	private Animation mAnimationHi;
	private ArrayList<RaffleWinner.Result> mWinnerList;
	private RequestManager mGlide;
	
	/**
	 * True means the slide-out has just ended, so the next end event should load data and slide
	 * in; it flips after every handled end.
	 */
	private boolean mAnimSwitch = true;
	private boolean mAnimPlay = false;
	/**
	 * Index of the entry to show next, not of the one on screen.
	 */
	private int mCurrPosition = 0;
	private String mTag;
	
	public RaffleWinnerAnimator(Context context) {
		mContext = context;
		mGlide = Glide.with(context);
		mAnimationBye = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
		mAnimationHi = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
		// Only the slide-out is delayed, so the delay is the time an entry stays still; the
		// slide-in runs as soon as the new data is set.
		mAnimationBye.setStartOffset(3000);
		mAnimationBye.setAnimationListener(this);
		mAnimationHi.setAnimationListener(this);
	}
	
	public RaffleWinnerAnimator setRootView(View view) {
		mRootView = view;
		return this;
	}
	
	public RaffleWinnerAnimator setViewIcon(ImageView view) {
		mIconImageView = view;
		return this;
	}
	
	public RaffleWinnerAnimator setViewBeforeTime(TextView view) {
		mBeforeTimeTextView = view;
		return this;
	}
	
	public RaffleWinnerAnimator setViewUserName(TextView view) {
		mRaffleMsg = view;
		return this;
	}
	
	/**
	 * Shows an entry at once, continuing from the current position rather than from the start of
	 * the new list.
	 */
	public RaffleWinnerAnimator setWinnerList(ArrayList<RaffleWinner.Result> list) {
		mWinnerList = list;
		changeData();
		return this;
	}
	
	public void start(String tag) {
		mTag = tag;
		mAnimPlay = true;
		mAnimSwitch = true;
		mRootView.startAnimation(mAnimationBye);
	}
	
	public void stop() {
		// Only clears the flag, so the running animation still finishes; its end event then starts
		// nothing and the loop halts.
		mAnimPlay = false;
	}
	
	public boolean isPlaying() {
		return mAnimPlay;
	}
	
	private void changeData() {
		// An empty list leaves the views showing whatever they showed before.
		if (mWinnerList.size() == 0) return;
		// Wraps to the first entry after the last; this also catches a position left past the end
		// when a shorter list replaces a longer one.
		if (mCurrPosition >= mWinnerList.size()) mCurrPosition = 0;
		RaffleWinner.Result todayWinner = mWinnerList.get(mCurrPosition);
		mGlide.load(todayWinner.getImageUrl()).into(mIconImageView);
		DateTime dateTime = new DateTime(todayWinner.getCreated());
		String beforeTime = Utils.getAgoString(mContext, dateTime);
		mBeforeTimeTextView.setText(beforeTime);
		String winnerListMsg = mContext.getString(R.string.bridge_winner_list_msg);
		String callWinnerMsg = String.format(winnerListMsg, todayWinner.getNickname(), todayWinner.getTitle());
		mRaffleMsg.setText(callWinnerMsg);
		mCurrPosition++;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (!mAnimPlay) return;
		// After start, the sequence is slide-out, new data plus slide-in, slide-out, and so on.
		if (mAnimSwitch) { // hi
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
